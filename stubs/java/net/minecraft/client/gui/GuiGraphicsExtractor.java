// Stand-in for Minecraft's GuiGraphicsExtractor: records what a screen draws, one line each, for the game to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void draw(String line) { drawn.add(line); }
    public void text(Font font, String text, int x, int y, int color) { draw("\"" + text + "\""); }
    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color); }
    public void centeredText(Font font, Component text, int x, int y, int color) { text(font, text, x, y, color); }
    public void item(ItemStack stack, int x, int y) { draw("<" + stack.getItem().id() + ">"); }
    /**
     * Fills and scissor clipping are ignored in this stub, so only text and items are recorded.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) { }
    public void enableScissor(int x1, int y1, int x2, int y2) { }
    public void disableScissor() { }
}
