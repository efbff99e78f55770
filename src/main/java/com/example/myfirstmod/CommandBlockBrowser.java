/*
 * Serves a client-side command block browser through custom play packets. register() records each
 * payload type with its codec and routes incoming requests to locate, list, open, run, stop and
 * rename, each acting for the sending player. Every handler first requires that the player can use
 * game-master blocks; the handlers acting on one block also require the same dimension and a chunk
 * within the clamped radius of the player's chunk. Failures are reported as translation keys. run
 * and stop share setStopped, which keeps a pause flag reached through CommandBlockControl on the
 * command block's base.
 */
package com.example.myfirstmod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public final class CommandBlockBrowser {
    private CommandBlockBrowser() {}

    /**
     * Each payload type is registered with its codec before the receiver that handles it, and each
     * receiver passes the sending player to the matching handler.
     */
    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.LocateRequest.TYPE, BrowserPackets.LocateRequest.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(BrowserPackets.LocateReply.TYPE, BrowserPackets.LocateReply.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.LocateRequest.TYPE, (payload, context) -> locate(context.player(), payload));
        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.StopRequest.TYPE, BrowserPackets.StopRequest.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.StopRequest.TYPE, (payload, context) -> stop(context.player(), payload));
        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.RunRequest.TYPE, BrowserPackets.RunRequest.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(BrowserPackets.RunReply.TYPE, BrowserPackets.RunReply.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.RunRequest.TYPE, (payload, context) -> run(context.player(), payload));
        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.RenameRequest.TYPE, BrowserPackets.RenameRequest.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.RenameRequest.TYPE, (payload, context) -> rename(context.player(), payload));

        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.ListRequest.TYPE, BrowserPackets.ListRequest.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(BrowserPackets.ListReply.TYPE, BrowserPackets.ListReply.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(BrowserPackets.OpenRequest.TYPE, BrowserPackets.OpenRequest.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(BrowserPackets.OpenReply.TYPE, BrowserPackets.OpenReply.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.ListRequest.TYPE, (payload, context) -> list(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(BrowserPackets.OpenRequest.TYPE, (payload, context) -> open(context.player(), payload));
    }

    /**
     * Scans a square of chunks around the player. The reply counts every command block found but
     * carries markers for only the nearest MAX_MARKERS of them.
     */
    private static void locate(ServerPlayer player, BrowserPackets.LocateRequest request) {
        Identifier dimension = player.level().dimension().identifier();
        if (!player.canUseGameMasterBlocks()) {
            ServerPlayNetworking.send(player, new BrowserPackets.LocateReply(request.requestId(), dimension, 0,
                "browser.myfirstmod.no_permission", List.of()));
            return;
        }
        // The radius is clamped to 0..2, so at most a 5x5 square of 25 chunks is scanned; radius 1
        // scans 3x3.
        int radius = Math.clamp(request.radius(), 0, 2);
        ChunkPos center = player.chunkPosition();
        int total = 0;
        // The queue is a max-heap on squared distance, so poll drops the farthest marker. For
        // example, with a limit of 2 and distances 9, 1 and 4, the third add is followed by a poll
        // that removes 9.
        PriorityQueue<BrowserPackets.Marker> nearest =
            new PriorityQueue<>(Comparator.comparingDouble((BrowserPackets.Marker m) ->
                m.pos().distSqr(player.blockPosition())).reversed());
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                LevelChunk chunk = player.level().getChunk(center.x() + dx, center.z() + dz);
                for (BlockPos pos : chunk.getBlockEntitiesPos()) {
                    if (chunk.getBlockEntity(pos) instanceof CommandBlockEntity block) {
                        total++;
                        nearest.add(new BrowserPackets.Marker(pos.immutable(), block.getMode().name()));
                        if (nearest.size() > BrowserPackets.MAX_MARKERS) nearest.poll();
                    }
                }
            }
        }
        // List.copyOf keeps the queue's iteration order, which is heap order, so the markers are
        // not sorted by distance.
        ServerPlayNetworking.send(player, new BrowserPackets.LocateReply(request.requestId(), dimension, total, "", List.copyOf(nearest)));
    }

    /**
     * The reply's stopped flag is always false here because run always ends with the block
     * unpaused.
     */
    private static void run(ServerPlayer player, BrowserPackets.RunRequest request) {
        String message;
        if (!player.canUseGameMasterBlocks()) {
            message = "browser.myfirstmod.no_permission";
        } else if (!player.level().dimension().identifier().equals(request.dimension()) ||
            !withinRange(player.chunkPosition(), request.pos(), request.radius())) {
            message = "browser.myfirstmod.moved";
        } else if (player.level().getBlockEntity(request.pos()) instanceof CommandBlockEntity block) {
            // Run clears the pause first, then executes the command directly.
            setStopped(player, block, false, true);
            // A blank command still leaves the pause cleared by the call above.
            if (block.getCommandBlock().getCommand().isBlank()) {
                message = "browser.myfirstmod.no_command";
            } else {
                // After execution the block is marked dirty, synced, and its neighbours are
                // notified, so output-signal readers see the new state; the message key tells
                // whether the command actually ran.
                boolean executed = block.getCommandBlock().performCommand(player.level());
                block.setChanged();
                block.getCommandBlock().onUpdated(player.level());
                player.level().updateNeighbourForOutputSignal(request.pos(), block.getBlockState().getBlock());
                message = executed ? "browser.myfirstmod.run_sent" : "browser.myfirstmod.run_skipped";
            }
        } else {
            message = "browser.myfirstmod.missing";
        }
        ServerPlayNetworking.send(player, new BrowserPackets.RunReply(request.requestId(), message, false));
    }

    /**
     * The cast succeeds only if the command block's base object implements CommandBlockControl;
     * otherwise it throws ClassCastException.
     */
    private static CommandBlockControl control(CommandBlockEntity block) {
        return (CommandBlockControl) block.getCommandBlock();
    }

    /**
     * The old flag is read before writing, so a tick is scheduled only on a real
     * stopped-to-running change. Stopping also zeroes the success count so the output signal
     * drops.
     */
    private static void setStopped(ServerPlayer player, CommandBlockEntity block, boolean stopped, boolean runNow) {
        boolean wasStopped = control(block).ccb$isStopped();
        control(block).ccb$setStopped(stopped);
        if (stopped) block.getCommandBlock().setSuccessCount(0);
        block.setChanged();
        block.getCommandBlock().onUpdated(player.level());
        player.level().updateNeighbourForOutputSignal(block.getBlockPos(), block.getBlockState().getBlock());
        // Resuming an automatic or powered non-sequence block schedules a tick for it;
        // when the caller runs the command itself, only AUTO blocks get that tick.
        if (wasStopped && !stopped && block.getMode() != CommandBlockEntity.Mode.SEQUENCE &&
            (block.isAutomatic() || block.isPowered()) &&
            (!runNow || block.getMode() == CommandBlockEntity.Mode.AUTO)) {
            // For example, a powered REDSTONE block resumed through stop gets this tick, but not
            // when resumed through run, which executes it directly. An AUTO block resumed through
            // run gets both.
            block.markConditionMet();
            player.level().scheduleTick(block.getBlockPos(), block.getBlockState().getBlock(), 1);
        }
    }

    /**
     * Toggles the pause. The reply's flag carries the new state and stays false on any failure.
     */
    private static void stop(ServerPlayer player, BrowserPackets.StopRequest request) {
        boolean stopped = false;
        String message;
        if (!player.canUseGameMasterBlocks()) {
            message = "browser.myfirstmod.no_permission";
        } else if (!player.level().dimension().identifier().equals(request.dimension()) ||
            !withinRange(player.chunkPosition(), request.pos(), request.radius())) {
            message = "browser.myfirstmod.moved";
        } else if (player.level().getBlockEntity(request.pos()) instanceof CommandBlockEntity block) {
            stopped = !control(block).ccb$isStopped();
            setStopped(player, block, stopped, false);
            message = stopped ? "browser.myfirstmod.stopped" : "browser.myfirstmod.resumed";
        } else {
            message = "browser.myfirstmod.missing";
        }
        ServerPlayNetworking.send(player, new BrowserPackets.RunReply(request.requestId(), message, stopped));
    }

    /**
     * Returns the custom name or "" when none is set, cut to 64 characters; a 70-character name
     * yields its first 64.
     */
    public static String blockName(CommandBlockEntity block) {
        Component name = block.getCommandBlock().getCustomName();
        String text = name == null ? "" : name.getString();
        return text.substring(0, Math.min(64, text.length()));
    }


    /**
     * The range check uses a fixed radius of 2 rather than a requested one. Success sends nothing
     * back, and errors arrive as a translated chat message rather than a packet.
     */
    private static void rename(ServerPlayer player, BrowserPackets.RenameRequest request) {
        String error = "";
        if (!player.canUseGameMasterBlocks()) error = "browser.myfirstmod.no_permission";
        else if (!player.level().dimension().identifier().equals(request.dimension()) ||
            !withinRange(player.chunkPosition(), request.pos(), 2)) error = "browser.myfirstmod.moved";
        else if (player.level().getBlockEntity(request.pos()) instanceof CommandBlockEntity block) {
            String name = request.name().strip();
            // Names with ISO control characters or the section sign, Minecraft's formatting-code
            // prefix, are dropped silently with no message.
            if (name.chars().anyMatch(c -> Character.isISOControl(c) || c == 0x00A7)) return;
            // A name that is blank after stripping clears the custom name.
            block.getCommandBlock().setCustomName(name.isEmpty() ? null : Component.literal(name));
            block.setChanged();
            block.getCommandBlock().onUpdated(player.level());
            return;
        } else error = "browser.myfirstmod.missing";
        player.sendSystemMessage(Component.translatable(error));
    }
    /**
     * Returns one page of the command blocks around the player, ordered by Y, then X, then Z, with
     * the total count and the player's chunk coordinates.
     */
    private static void list(ServerPlayer player, BrowserPackets.ListRequest request) {
        ChunkPos chunkPos = player.chunkPosition();
        Identifier dimension = player.level().dimension().identifier();
        if (!player.canUseGameMasterBlocks()) {
            ServerPlayNetworking.send(player, new BrowserPackets.ListReply(
                request.requestId(), dimension, chunkPos.x(), chunkPos.z(), 0, 0,
                "browser.myfirstmod.no_permission", List.of()));
            return;
        }
        int radius = Math.clamp(request.radius(), 0, 2);
        List<CommandBlockEntity> blocks = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                LevelChunk chunk = player.level().getChunk(chunkPos.x() + dx, chunkPos.z() + dz);
                for (BlockPos pos : chunk.getBlockEntitiesPos()) {
                    if (chunk.getBlockEntity(pos) instanceof CommandBlockEntity block) blocks.add(block);
                }
            }
        }
        blocks.sort(Comparator.comparingInt((CommandBlockEntity b) -> b.getBlockPos().getY())
            .thenComparingInt(b -> b.getBlockPos().getX())
            .thenComparingInt(b -> b.getBlockPos().getZ()));
        int size = Math.clamp(request.pageSize(), 1, BrowserPackets.MAX_ROWS);
        // The page is clamped to the last one. For example, with 23 blocks and size 10 the last
        // page is 22/10 = 2, so page 5 becomes 2 and returns entries 20..22. With no blocks,
        // (0-1)/10 truncates to 0, giving an empty page 0.
        int page = Math.clamp(request.page(), 0, Math.max(0, (blocks.size() - 1) / size));
        List<BrowserPackets.Entry> entries = blocks.subList(page * size, Math.min((page + 1) * size, blocks.size()))
            .stream()
            .map(block -> {
                // Line breaks become spaces so each preview fits on one line.
                String command = block.getCommandBlock().getCommand().replace('\n', ' ')
                    .replace('\r', ' ');
                // Overlong commands keep PREVIEW_LENGTH-1 characters plus an ellipsis, so they
                // total exactly PREVIEW_LENGTH.
                if (command.length() > BrowserPackets.PREVIEW_LENGTH) command = command.substring(0, BrowserPackets.PREVIEW_LENGTH - 1) + "…";
                return new BrowserPackets.Entry(block.getBlockPos(), block.getMode().name(), command,
                    blockName(block), control(block).ccb$isStopped());
            }).toList();
        ServerPlayNetworking.send(player, new BrowserPackets.ListReply(request.requestId(), dimension,
            chunkPos.x(), chunkPos.z(), page, blocks.size(), "", entries));
    }

    /**
     * Compares chunk coordinates by Chebyshev distance, using a radius clamped to 0..2. The
     * arithmetic shift floors negative coordinates, so x = -17 lies in chunk -2, which is within
     * radius 2 of chunk 0. The long cast keeps the subtraction from overflowing.
     */
    public static boolean withinRange(ChunkPos center, BlockPos pos, int radius) {
        int boundedRadius = Math.clamp(radius, 0, 2);
        return Math.abs((long) (pos.getX() >> 4) - center.x()) <= boundedRadius &&
            Math.abs((long) (pos.getZ() >> 4) - center.z()) <= boundedRadius;
    }

    /**
     * Sends the block's full saved data and state id. A failed check sends id 0, an empty tag and
     * the error key instead.
     */
    private static void open(ServerPlayer player, BrowserPackets.OpenRequest request) {
        String error = "";
        if (!player.canUseGameMasterBlocks()) error = "browser.myfirstmod.no_permission";
        else if (!player.level().dimension().identifier().equals(request.dimension()) ||
            !withinRange(player.chunkPosition(), request.pos(), request.radius())) error = "browser.myfirstmod.moved";
        if (error.isEmpty() && player.level().getBlockEntity(request.pos()) instanceof CommandBlockEntity block) {
            // Only the requesting player receives the block's data.
            ServerPlayNetworking.send(player, new BrowserPackets.OpenReply(
                request.requestId(), request.dimension(), request.pos(),
                Block.getId(block.getBlockState()),
                block.saveWithFullMetadata(player.level().registryAccess()), ""));
            return;
        }
        // Reached when the checks passed but no command block is at the position.
        if (error.isEmpty()) error = "browser.myfirstmod.missing";
        ServerPlayNetworking.send(player, new BrowserPackets.OpenReply(request.requestId(), request.dimension(),
            request.pos(), 0, new CompoundTag(), error));
    }
}
