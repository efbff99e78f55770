// Stand-in for Minecraft's RegistryFriendlyByteBuf: writes a payload to bytes, or reads it back from them.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public RegistryFriendlyByteBuf() { in = null; }
    public RegistryFriendlyByteBuf(byte[] bytes) { in = ByteBuffer.wrap(bytes); }
    public byte[] toByteArray() { return out.toByteArray(); }

    public void writeByte(int value) { out.write(value); }
    public byte readByte() { return in.get(); }
    public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public void writeInt(int value) { out.writeBytes(ByteBuffer.allocate(4).putInt(value).array()); }
    public int readInt() { return in.getInt(); }
    public void writeLong(long value) { out.writeBytes(ByteBuffer.allocate(8).putLong(value).array()); }
    public long readLong() { return in.getLong(); }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
    }

    public String readUtf(int maxLength) {
        int size = readVarInt();
        if (size < 0 || size > maxLength * 3) throw new IllegalArgumentException("String too big (" + size + " bytes)");
        byte[] bytes = new byte[size];
        in.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    public void writeIdentifier(Identifier id) { writeUtf(id.toString(), 32767); }
    public Identifier readIdentifier() { return Identifier.parse(readUtf(32767)); }
    /**
     * Writes three four-byte ints, twelve bytes in all, where Minecraft packs the position into
     * one long.
     */
    public void writeBlockPos(BlockPos pos) { writeInt(pos.getX()); writeInt(pos.getY()); writeInt(pos.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    /**
     * This layout is the stub's own: a VarInt entry count, then key, type byte and value per
     * entry. Real NBT ends with an end tag instead and gives names a two-byte length.
     */
    public void writeNbt(CompoundTag tag) {
        writeVarInt(tag.values.size());
        for (Map.Entry<String, Object> entry : tag.values.entrySet()) {
            writeUtf(entry.getKey(), 32767);
            switch (entry.getValue()) {
                case Boolean v -> { writeByte(1); writeBoolean(v); }
                case Integer v -> { writeByte(3); writeInt(v); }
                case Long v -> { writeByte(4); writeLong(v); }
                case Object v -> { writeByte(8); writeUtf((String) v, 32767); }
            }
        }
    }

    public CompoundTag readNbt() {
        CompoundTag tag = new CompoundTag();
        for (int n = readVarInt(); n > 0; n--) {
            String key = readUtf(32767);
            tag.values.put(key, switch (readByte()) {
                case 1 -> readBoolean();
                case 3 -> readInt();
                case 4 -> readLong();
                case 8 -> readUtf(32767);
                default -> throw new IllegalArgumentException("Unknown tag type");
            });
        }
        return tag;
    }
}
