// Stand-in for Minecraft's Screen: its widgets, focus, clicks and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    public int width, height;
    private final List<AbstractWidget> children = new ArrayList<>(), renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() { }

    protected <T extends AbstractWidget> T addWidget(T widget) { children.add(widget); return widget; }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { renderables.add(widget); return addWidget(widget); }

    protected void clearWidgets() { children.clear(); renderables.clear(); }

    public List<? extends GuiEventListener> children() { return children; }

    public GuiEventListener getFocused() { return focused; }

    public void setFocused(GuiEventListener listener) { focused = listener; }

    public void onClose() { minecraft.setScreen(null); }

    public void tick() { }

    public boolean isPauseScreen() { return true; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the widgets are drawn in this stub, while Minecraft first draws the screen's
        // background.
        for (AbstractWidget widget : renderables) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Gives the click to the first child that takes it, and focuses that child. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(event, doubleClick)) {
                // Unlike Minecraft, no drag is started here on a left click.
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    /**
     * In this stub, scrolls, drags and releases are never passed to widgets, while Minecraft
     * forwards them to its children.
     */
    public boolean mouseScrolled(double x, double y, double amountX, double amountY) { return false; }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) { return false; }

    public boolean mouseReleased(MouseButtonEvent event) { return false; }
}
