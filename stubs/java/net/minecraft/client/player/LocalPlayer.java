// Stand-in for Minecraft's LocalPlayer: the client's copy of the player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class LocalPlayer extends Entity {
    /**
     * Minecraft reads this from the player's game mode.
     */
    public boolean creative = true;

    public LocalPlayer(ClientLevel level) { super(EntityType.PLAYER, level); }

    public boolean isCreative() { return creative; }
}
