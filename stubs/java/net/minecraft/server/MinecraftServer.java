// Stand-in for Minecraft's integrated server: one overworld, one player, and what the game prints.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MinecraftServer {
    public final ServerLevel overworld;
    public final ServerPlayer player;
    private final PrintStream out;

    public MinecraftServer(PrintStream out, Map<BlockPos, BlockState> blocks) {
        this.out = out;
        overworld = new ServerLevel(this, blocks);
        player = new ServerPlayer(overworld);
    }

    public void print(String line) { out.println(line); }

    /** Handles the packets that reached the server, then advances the level. */
    public void tick() {
        Connection.handle(Connection.SERVERBOUND);
        overworld.tick();
    }

    /** What vanilla's set-command-block packet does on the server. */
    public void handleSetCommandBlock(BlockPos pos, String command, boolean trackOutput, boolean automatic) {
        // Vanilla's packet also carries a mode and a conditional flag and can swap the block type,
        // and the server checks that command blocks are enabled; this handler does none of that.
        if (!player.canUseGameMasterBlocks() || !(overworld.getBlockEntity(pos) instanceof CommandBlockEntity block)) return;
        block.getCommandBlock().setCommand(command);
        block.getCommandBlock().setTrackOutput(trackOutput);
        if (!trackOutput) block.getCommandBlock().setLastOutput(null);
        block.setAutomatic(automatic);
        block.getCommandBlock().onUpdated(overworld);
        if (!command.isEmpty()) player.sendSystemMessage(Component.translatable("advMode.setCommand.success", command));
    }
}
