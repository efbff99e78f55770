// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private int clicks;

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }

    /**
     * Unlike Minecraft, this constructor does not add the mapping to ALL.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) { this.name = name; this.key = key; }

    /** Presses every registered mapping bound to the key; false when none is. */
    public static boolean click(int key) {
        boolean bound = false;
        for (KeyMapping mapping : ALL) if (mapping.key == key) { mapping.clicks++; bound = true; }
        return bound;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
