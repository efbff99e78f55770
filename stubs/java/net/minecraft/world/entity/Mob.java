// Stand-in for Minecraft's Mob: the stand-in runs no AI, so there is none to turn off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /**
     * Ignores the value; Minecraft's Mob stores it as its NoAI flag.
     */
    public void setNoAi(boolean value) { }
}
