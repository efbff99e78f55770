/*
 * Defines the network payloads for a browser feature as request and reply records, covering
 * listing a page of entries, opening one position's NBT data, renaming, running, stopping and
 * locating markers. Each record pairs a TYPE built from a mod-namespaced id with a StreamCodec
 * whose writer and reader handle the fields in the same order, so reordering one side alone breaks
 * decoding. All payloads except RenameRequest carry a requestId varint. The list and locate reply
 * readers check counts against the limit constants before allocating their lists.
 */
package com.example.myfirstmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Payloads used by the browser. */
public final class BrowserPackets {
    /**
     * Upper bound on rows in one ListReply; the reader rejects a row count above 12, but the
     * writer does not check it, so senders must keep pages within this size.
     */
    public static final int MAX_ROWS = 12;
    /**
     * Character limit for Entry.preview, applied by both writeUtf and readUtf; writeUtf throws if
     * a preview is longer, so callers must trim it first.
     */
    public static final int PREVIEW_LENGTH = 160;
    /**
     * Ceiling for ListReply.total, ListReply.page and LocateReply.total on decode.
     */
    public static final int MAX_BLOCKS = 26_214_400;
    /**
     * Largest marker count a LocateReply reader accepts.
     */
    public static final int MAX_MARKERS = 1_024;

    private BrowserPackets() {
    }

    /**
     * The type argument is inferred from the field it is assigned to. The name, including its
     * version suffix, becomes part of the channel id, so both ends must register the same string.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String name) {
        return new CustomPacketPayload.Type<>(MyFirstMod.id(name));
    }

    public record ListRequest(int requestId, int page, int pageSize, int radius) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ListRequest> TYPE = BrowserPackets.type("list_request_v4");
        /**
         * Four varints in a fixed order; the reader applies no range checks, so radius and
         * pageSize arrive exactly as sent.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ListRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeVarInt(p.page); b.writeVarInt(p.pageSize); b.writeVarInt(p.radius);
        }, b -> new ListRequest(b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt()));
        @Override public Type<ListRequest> type() { return TYPE; }
    }

    /**
     * One listed row; the ListReply codec caps kind at 32 characters, preview at PREVIEW_LENGTH
     * and name at 64.
     */
    public record Entry(BlockPos pos, String kind, String preview, String name, boolean stopped) { }

    public record ListReply(int requestId, Identifier dimension, int chunkX, int chunkZ,
                            int page, int total, String error, List<Entry> entries) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ListReply> TYPE = BrowserPackets.type("list_reply_v4");
        public static final StreamCodec<RegistryFriendlyByteBuf, ListReply> CODEC = StreamCodec.of((b, p) -> {
            // Chunk coordinates go out as fixed four-byte ints, which keeps negative values at
            // four bytes instead of a varint's five.
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeInt(p.chunkX); b.writeInt(p.chunkZ);
            // The entry count precedes the rows so the reader knows how many to read; error must
            // fit in 128 characters or writeUtf throws.
            b.writeVarInt(p.page); b.writeVarInt(p.total); b.writeUtf(p.error, 128); b.writeVarInt(p.entries.size());
            for (Entry e : p.entries) { b.writeBlockPos(e.pos); b.writeUtf(e.kind, 32); b.writeUtf(e.preview, PREVIEW_LENGTH); b.writeUtf(e.name, 64); b.writeBoolean(e.stopped); }
        }, b -> {
            int id = b.readVarInt(); Identifier dimension = b.readIdentifier(); int x = b.readInt(); int z = b.readInt();
            int page = b.readVarInt(); int total = b.readVarInt(); String error = b.readUtf(128); int size = b.readVarInt();
            // Validates before allocating, so a forged size cannot force a large ArrayList; for
            // example size 13 throws immediately. Page is not compared with total.
            if (size < 0 || size > MAX_ROWS || total < 0 || total > MAX_BLOCKS || page < 0 || page > MAX_BLOCKS) throw new IllegalArgumentException("Invalid browser page");
            List<Entry> entries = new ArrayList<>(size);
            for (int i = 0; i < size; i++) entries.add(new Entry(b.readBlockPos(), b.readUtf(32), b.readUtf(PREVIEW_LENGTH), b.readUtf(64), b.readBoolean()));
            // List.copyOf makes the decoded list unmodifiable.
            return new ListReply(id, dimension, x, z, page, total, error, List.copyOf(entries));
        });
        @Override public Type<ListReply> type() { return TYPE; }
    }

    public record OpenRequest(int requestId, Identifier dimension, BlockPos pos, int radius) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<OpenRequest> TYPE = BrowserPackets.type("open_request_v3");
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeBlockPos(p.pos); b.writeVarInt(p.radius);
        }, b -> new OpenRequest(b.readVarInt(), b.readIdentifier(), b.readBlockPos(), b.readVarInt()));
        @Override public Type<OpenRequest> type() { return TYPE; }
    }

    /**
     * Carries the state id and NBT data for one position, along with an error string capped at 128
     * characters on both sides.
     */
    public record OpenReply(int requestId, Identifier dimension, BlockPos pos, int stateId,
                            CompoundTag data, String error) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<OpenReply> TYPE = BrowserPackets.type("open_reply_v3");
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenReply> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeBlockPos(p.pos);
            b.writeVarInt(p.stateId); b.writeNbt(p.data); b.writeUtf(p.error, 128);
        }, b -> new OpenReply(b.readVarInt(), b.readIdentifier(), b.readBlockPos(), b.readVarInt(), b.readNbt(), b.readUtf(128)));
        @Override public Type<OpenReply> type() { return TYPE; }
    }

    /**
     * Has no requestId, and its name shares the 64-character cap used for Entry.name.
     */
    public record RenameRequest(Identifier dimension, BlockPos pos, String name) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RenameRequest> TYPE = BrowserPackets.type("rename_v1");
        public static final StreamCodec<RegistryFriendlyByteBuf, RenameRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeIdentifier(p.dimension); b.writeBlockPos(p.pos); b.writeUtf(p.name, 64);
        }, b -> new RenameRequest(b.readIdentifier(), b.readBlockPos(), b.readUtf(64)));
        @Override public Type<RenameRequest> type() { return TYPE; }
    }

    public record RunRequest(int requestId, Identifier dimension, BlockPos pos, int radius) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RunRequest> TYPE = BrowserPackets.type("run_request_v1");
        public static final StreamCodec<RegistryFriendlyByteBuf, RunRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeBlockPos(p.pos); b.writeVarInt(p.radius);
        }, b -> new RunRequest(b.readVarInt(), b.readIdentifier(), b.readBlockPos(), b.readVarInt()));
        @Override public Type<RunRequest> type() { return TYPE; }
    }

    /**
     * The message is limited to 128 characters when written and when read.
     */
    public record RunReply(int requestId, String message, boolean stopped) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RunReply> TYPE = BrowserPackets.type("run_reply_v2");
        public static final StreamCodec<RegistryFriendlyByteBuf, RunReply> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeUtf(p.message, 128); b.writeBoolean(p.stopped);
        }, b -> new RunReply(b.readVarInt(), b.readUtf(128), b.readBoolean()));
        @Override public Type<RunReply> type() { return TYPE; }
    }

    /**
     * Shares its wire layout with OpenRequest and RunRequest; only its TYPE id tells them apart.
     */
    public record StopRequest(int requestId, Identifier dimension, BlockPos pos, int radius) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<StopRequest> TYPE = BrowserPackets.type("stop_request_v1");
        public static final StreamCodec<RegistryFriendlyByteBuf, StopRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeBlockPos(p.pos); b.writeVarInt(p.radius);
        }, b -> new StopRequest(b.readVarInt(), b.readIdentifier(), b.readBlockPos(), b.readVarInt()));
        @Override public Type<StopRequest> type() { return TYPE; }
    }

    /**
     * Carries only a radius and no dimension or position, unlike the other requests.
     */
    public record LocateRequest(int requestId, int radius) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<LocateRequest> TYPE = BrowserPackets.type("locate_request_v1");
        public static final StreamCodec<RegistryFriendlyByteBuf, LocateRequest> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeVarInt(p.radius);
        }, b -> new LocateRequest(b.readVarInt(), b.readVarInt()));
        @Override public Type<LocateRequest> type() { return TYPE; }
    }

    public record Marker(BlockPos pos, String kind) { }

    public record LocateReply(int requestId, Identifier dimension, int total, String error,
                              List<Marker> markers) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<LocateReply> TYPE = BrowserPackets.type("locate_reply_v1");
        public static final StreamCodec<RegistryFriendlyByteBuf, LocateReply> CODEC = StreamCodec.of((b, p) -> {
            b.writeVarInt(p.requestId); b.writeIdentifier(p.dimension); b.writeVarInt(p.total);
            b.writeUtf(p.error, 128); b.writeVarInt(p.markers.size());
            for (Marker marker : p.markers) { b.writeBlockPos(marker.pos); b.writeUtf(marker.kind, 32); }
        }, b -> {
            int id = b.readVarInt(); Identifier dimension = b.readIdentifier(); int total = b.readVarInt();
            String error = b.readUtf(128); int count = b.readVarInt();
            // total must be at least count, so a reply may report more matches than markers it
            // carries: total 5000 with count 1024 passes, while total 5 with count 6 throws.
            if (count < 0 || count > MAX_MARKERS || total < count || total > MAX_BLOCKS) throw new IllegalArgumentException("Invalid locator reply");
            List<Marker> markers = new ArrayList<>(count);
            for (int i = 0; i < count; i++) markers.add(new Marker(b.readBlockPos(), b.readUtf(32)));
            // Like ListReply, the marker list is copied into an unmodifiable list before the
            // record is built.
            return new LocateReply(id, dimension, total, error, List.copyOf(markers));
        });
        @Override public Type<LocateReply> type() { return TYPE; }
    }
}
