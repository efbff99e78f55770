// Stand-in for Minecraft's Mob: an entity whose AI can be turned off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public void setNoAi(boolean value) { noAi = value; }
}
