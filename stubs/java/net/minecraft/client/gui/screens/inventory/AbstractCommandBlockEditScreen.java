// Stand-in for Minecraft's AbstractCommandBlockEditScreen: the command field, Done and Cancel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.BaseCommandBlock;

public abstract class AbstractCommandBlockEditScreen extends Screen {
    protected EditBox commandEdit;
    protected Button doneButton, cancelButton;

    protected AbstractCommandBlockEditScreen() { super(Component.translatable("advMode.setCommand")); }

    public abstract BaseCommandBlock getCommandBlock();

    protected abstract void populateAndSendPacket();

    @Override protected void init() {
        // Minecraft's editor also adds a previous-output field and a track-output toggle, which
        // this stub lacks.
        commandEdit = addRenderableWidget(new EditBox(font, width / 2 - 150, 50, 300, 20, Component.translatable("advMode.command")));
        commandEdit.setMaxLength(32500);
        doneButton = addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onDone())
            .bounds(width / 2 - 4 - 150, height / 4 + 120 + 12, 150, 20).build());
        cancelButton = addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
            .bounds(width / 2 + 4, height / 4 + 120 + 12, 150, 20).build());
        setFocused(commandEdit);
    }

    /** Sends the edited command to the server's block, then closes the editor. */
    protected void onDone() {
        populateAndSendPacket();
        minecraft.setScreen(null);
    }
}
