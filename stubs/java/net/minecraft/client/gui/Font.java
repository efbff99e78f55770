// Stand-in for Minecraft's Font: every character is 6 pixels wide and 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    /**
     * Fixed 6 per character, unlike Minecraft's per-glyph widths.
     */
    public int width(String text) { return 6 * text.length(); }
    public int width(Component text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.clamp(width / 6, 0, text.length())); }
}
