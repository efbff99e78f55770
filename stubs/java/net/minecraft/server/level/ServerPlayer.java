// Stand-in for Minecraft's ServerPlayer: the server's copy of the player, its permission and its chat.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class ServerPlayer extends Entity {
    public boolean op = true, creative = true;

    public ServerPlayer(ServerLevel level) { super(EntityType.PLAYER, level); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    /** As vanilla: an operator in creative mode. */
    public boolean canUseGameMasterBlocks() { return op && creative; }

    public void sendSystemMessage(Component message) { level().getServer().print("[chat] " + message.getString()); }
}
