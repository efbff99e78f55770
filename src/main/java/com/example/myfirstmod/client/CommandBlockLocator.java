/*
 * Shows command blocks near the player as invisible, glowing shulker entities that exist only in
 * the client level. toggle switches the locator on and sends a LocateRequest for the radius chosen
 * in the list screen. accept turns a matching LocateReply into marker entities. tick runs every
 * client tick: it sends a new request when the player changes chunk or the radius changes, drops
 * markers whose block is gone, and switches off on a level change, a missing player, leaving
 * creative, or a reply older than ten seconds. All state is static, and clear bumps requestId so
 * that replies still in flight are ignored.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.CommandBlock;

/**
 * Highlights nearby command blocks by placing local, invisible, glowing shulker markers on them.
 */
public final class CommandBlockLocator {
    /**
     * Entities this class has added to the level. They are removed by id only while that id still
     * maps to the same object.
     */
    private static final List<OutlineMarker> markers = new ArrayList<>();
    private static ClientLevel level;
    private static boolean enabled;
    private static boolean pending;
    private static int requestId;
    /**
     * Marker ids count up from a large negative start, and accept skips any id the level already
     * holds.
     */
    private static int nextEntityId = -2000000000;
    private static int radius;
    /**
     * Chunk the player stood in when the last request was sent; tick re-requests once the player
     * leaves it.
     */
    private static ChunkPos center;
    /**
     * Send time in milliseconds, used by tick for the ten-second reply timeout.
     */
    private static long sentAt;

    private CommandBlockLocator() {
    }

    /**
     * A second call turns the locator off. Turning it on silently does nothing without a level and
     * player, or when the server cannot receive LocateRequest.
     */
    public static void toggle(final Minecraft client) {
        if (enabled) {
            clear();
            return;
        }
        if (client.level == null || client.player == null
                || !ClientPlayNetworking.canSend(BrowserPackets.LocateRequest.TYPE)) {
            return;
        }
        enabled = true;
        level = client.level;
        radius = CommandBlockListScreen.selectedRadius();
        request(client);
    }

    /**
     * Old markers are removed first so that they are never mixed with the new reply. The
     * pre-incremented id marks this as the only request whose reply accept will take.
     */
    private static void request(final Minecraft client) {
        removeMarkers();
        center = client.player.chunkPosition();
        pending = true;
        sentAt = System.currentTimeMillis();
        ClientPlayNetworking.send(new BrowserPackets.LocateRequest(++requestId, radius));
    }

    /**
     * A reply is used only while it is awaited, carries the latest id, and is for the same level
     * object and dimension. Example: requests 5 then 6 go out as the player crosses a chunk, so a
     * late reply 5 fails 6 != 5 and is dropped.
     */
    public static void accept(final BrowserPackets.LocateReply reply) {
        final Minecraft client = Minecraft.getInstance();
        if (!enabled || !pending || requestId != reply.requestId() || client.level != level
                || !reply.dimension().equals(level.dimension().identifier())) {
            return;
        }
        pending = false;
        // Any non-empty error string switches the whole locator off rather than keeping old state.
        if (!reply.error().isEmpty()) {
            clear();
            return;
        }
        for (BrowserPackets.Marker marker : reply.markers()) {
            final OutlineMarker entity = new OutlineMarker(level, marker);
            // Skip ids already taken by entities in the level.
            while (level.getEntity(nextEntityId) != null) nextEntityId++;
            entity.setId(nextEntityId++);
            level.addEntity(entity);
            markers.add(entity);
        }
    }

    /**
     * Work is done in order: validity checks, re-request, marker pruning, then the timeout.
     */
    public static void tick(final Minecraft client) {
        if (!enabled) return;
        if (client.level != level || client.player == null || !client.player.isCreative()) {
            clear();
            return;
        }
        // request clears the current markers at once, so they vanish until the new reply arrives.
        if (!client.player.chunkPosition().equals(center)
                || radius != CommandBlockListScreen.selectedRadius()) {
            radius = CommandBlockListScreen.selectedRadius();
            request(client);
        }
        for (final Iterator<OutlineMarker> iterator = markers.iterator(); iterator.hasNext(); ) {
            final OutlineMarker marker = iterator.next();
            // Only drop a marker when its chunk is loaded and no longer holds a command block;
            // an unloaded chunk reads as air and must not remove a valid marker.
            if (!level.hasChunkAt(marker.blockPosition())
                    || level.getBlockState(marker.blockPosition()).getBlock() instanceof CommandBlock) continue;
            // The marker always leaves the list, but the level entity is discarded only if the id
            // still points at this marker.
            if (level.getEntity(marker.getId()) == marker) {
                level.removeEntity(marker.getId(), Entity.RemovalReason.DISCARDED);
            }
            iterator.remove();
        }
        // 10_000 ms is ten seconds without a reply; the locator then turns itself off.
        if (pending && System.currentTimeMillis() - sentAt > 10_000)
            clear();
    }

    /**
     * level is null after clear, so the guard avoids touching a level when none is held.
     */
    private static void removeMarkers() {
        if (level != null) for (final OutlineMarker marker : markers) if (level.getEntity(marker.getId()) == marker)
            level.removeEntity(marker.getId(), Entity.RemovalReason.DISCARDED);
        markers.clear();
    }

    /**
     * Incrementing requestId makes any reply still on its way fail the id check in accept.
     */
    private static void clear() {
        removeMarkers();
        enabled = false;
        pending = false;
        level = null;
        center = null;
        requestId++;
    }

    /**
     * A shulker fills one block, so its glow outline frames the command block. The overrides make
     * it inert: it has no ticking, picking, pushing or collision.
     */
    private static final class OutlineMarker extends Shulker {
        private final int color;

        OutlineMarker(final ClientLevel level, final BrowserPackets.Marker marker) {
            super(EntityType.SHULKER, level);
            // Outline colour by block kind: AUTO and SEQUENCE have their own colours, and every
            // other kind string falls to 0xFFB14E.
            color = switch (marker.kind()) {
                case "AUTO" -> 0xBE7AFF;
                case "SEQUENCE" -> 0x65FF98;
                default -> 0xFFB14E;
            };
            final BlockPos pos = marker.pos();
            // Centred on x and z with its feet on the block's bottom face. setOldPosAndRot makes
            // the previous position equal the current one, so the entity is not drawn sliding in
            // from elsewhere.
            snapTo(pos.getX() + .5D, pos.getY(), pos.getZ() + .5D);
            setOldPosAndRot();
            setNoAi(true);
            setNoGravity(true);
            setSilent(true);
            setInvisible(true);
            setGlowingTag(true);
        }

        @Override
        public void tick() {}

        @Override
        public boolean isPickable() {
            return false;
        }

        @Override
        public boolean isPushable() {
            return false;
        }

        @Override
        public boolean canBeCollidedWith(final Entity other) {
            return false;
        }

        @Override
        public boolean canCollideWith(final Entity other) {
            return false;
        }

        @Override
        public void push(final Entity other) {}

        /**
         * Forced true so the outline shows no matter how the glowing flag is set; getTeamColor
         * then supplies the outline colour.
         */
        @Override
        public boolean isCurrentlyGlowing() {
            return true;
        }

        @Override
        public int getTeamColor() {
            return color;
        }
    }
}
