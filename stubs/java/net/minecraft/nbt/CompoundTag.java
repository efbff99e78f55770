// Stand-in for Minecraft's CompoundTag: named strings, booleans, ints and longs.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String v ? v : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean v ? v : fallback; }
    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer v ? v : fallback; }
    /**
     * A number stored as another type gives the fallback in this stub, while Minecraft converts
     * any numeric tag.
     */
    public long getLongOr(String key, long fallback) { return values.get(key) instanceof Long v ? v : fallback; }
}
