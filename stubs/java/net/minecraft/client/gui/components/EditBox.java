// Stand-in for Minecraft's EditBox: a text field drawn as {value}, or {(hint)} when empty; its message is its title.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component title) { super(x, y, width, height, title); }

    public void setMaxLength(int length) { maxLength = length; setValue(value); }
    /**
     * This stub applies no filter, moves no cursor and calls no responder, all of which
     * Minecraft's setValue does.
     */
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String getValue() { return value; }
    public void setHint(Component hint) { this.hint = hint; }

    @Override protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && hint != null ? "(" + hint.getString() + ")" : value;
        graphics.draw("{" + shown + "}" + off());
    }
}
