// Stand-in for Minecraft's MutableComponent: text that can be given a colour; translations come from locale.Language.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /**
     * Keeps one formatting and replaces any earlier one, whereas Minecraft merges each into the
     * style, so BOLD then RED keeps both.
     */
    public MutableComponent withStyle(ChatFormatting color) { this.color = color; return this; }

    @Override public ChatFormatting getColor() { return color; }

    @Override public MutableComponent copy() { return new MutableComponent(text, key, args).withStyle(color); }

    @Override public String getString() {
        if (key == null) return text;
        String pattern = Language.get(key);
        if (pattern == null) return key;
        return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}
