/*
 * Adds a name field to the vanilla command-block edit screen. At the end of init, the Done and
 * Cancel buttons move down and a label and edit box go in at y 195. The box is prefilled with the
 * block's local name and stays locked until the server answers. An OpenRequest is sent only when
 * the server accepts both open and rename packets; otherwise the field stays locked and
 * ccb$saveName sends nothing. ccb$accept checks the reply, rebuilds the server's block entity, may
 * copy its command state into the screen, and unlocks the field. ccb$saveName runs when Done is
 * pressed, through CommandSaveMixin.
 */
package com.example.myfirstmod.client.mixin;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.CommandBlockBrowser;
import com.example.myfirstmod.client.BrowserCommandBlockEditScreen;
import com.example.myfirstmod.client.NameEditor;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CommandBlockEditScreen.class)
public abstract class CommandNameMixin extends Screen implements NameEditor {
    @Shadow @Final private CommandBlockEntity autoCommandBlock;
    @Unique private EditBox ccb$name;
    @Unique private String ccb$original;
    /**
     * A static counter shared by every editor instance gives each request a distinct id, and
     * ccb$request keeps this screen's id for matching.
     */
    @Unique private static int ccb$nextRequest;
    @Unique private int ccb$request;

    protected CommandNameMixin(final Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void ccb$init(CallbackInfo ci) {
        // init can run again on the same screen, for example after a resize, which rebuilds the
        // widgets. Keeping the typed text lets a draft survive.
        final String draft = ccb$name == null ? null : ccb$name.getValue();
        // Move Done and Cancel down to make room for the name field.
        for (final GuiEventListener child : this.children()) {
            // Buttons are found by comparing their shown text with the translated Done and Cancel
            // labels.
            if (child instanceof final Button b
                    && (b.getMessage().getString().equals(Component.translatable("gui.done").getString())
                    || b.getMessage().getString().equals(Component.translatable("gui.cancel").getString()))) {
                // Math.max leaves a button that already sits lower than 219 where it is.
                b.setY(Math.max(219, b.getY()));
            }
        }
        addRenderableWidget(new StringWidget(width / 2 - 150, 195, 44, 20,
                Component.translatable("browser.myfirstmod.name"), font));
        ccb$name = addRenderableWidget(new EditBox(font, width / 2 - 102, 195, 252, 20,
                Component.translatable("browser.myfirstmod.name")));
        ccb$name.setMaxLength(64);
        ccb$original = CommandBlockBrowser.blockName(autoCommandBlock);
        // Example: on first init the draft is null, so the local name shows. If the user typed
        // "Gate" before a resize, "Gate" is restored instead.
        ccb$name.setValue(draft == null ? ccb$original : draft);
        ccb$name.setHint(Component.translatable("browser.myfirstmod.unnamed"));
        ccb$name.active = false;

        if (ClientPlayNetworking.canSend(BrowserPackets.RenameRequest.TYPE)
                && ClientPlayNetworking.canSend(BrowserPackets.OpenRequest.TYPE)) {
            // Ask the server for the block's current state; the name field unlocks on reply.
            ccb$request = ++ccb$nextRequest;
            ClientPlayNetworking.send(new BrowserPackets.OpenRequest(ccb$request,
                    minecraft.level.dimension().identifier(), autoCommandBlock.getBlockPos(), 2));
        }
    }

    /**
     * Replies with an error, or whose data does not load as a CommandBlockEntity, leave the field
     * locked.
     */
    @Override
    public void ccb$accept(final BrowserPackets.OpenReply reply) {
        // Ignore replies for another request, block or dimension. If vanilla's Done button is still
        // disabled, fill in the command block's state from the server snapshot.
        if (reply.requestId() != ccb$request || !reply.pos().equals(autoCommandBlock.getBlockPos())
                || minecraft.level == null
                || !reply.dimension().equals(minecraft.level.dimension().identifier()))
            return;
        if (!reply.error().isEmpty()) return;
        // Rebuilds the server's block entity from the block state id and the saved data.
        final BlockEntity snapshot = BlockEntity.loadStatic(reply.pos(),
                Block.stateById(reply.stateId()), reply.data(), minecraft.level.registryAccess());
        if (!(snapshot instanceof final CommandBlockEntity block)) return;

        // Only for the plain vanilla screen, and only while its Done button is inactive. The
        // server's command, output tracking, last output and automatic flag are copied into the
        // local block entity, then updateGui refreshes the widgets.
        if (!((Object) this instanceof BrowserCommandBlockEditScreen)
                && this.children().stream().anyMatch(child -> child instanceof final Button button
                && button.getMessage().getString().equals(Component.translatable("gui.done").getString())
                && !button.active)) {
            autoCommandBlock.getCommandBlock().setCommand(block.getCommandBlock().getCommand());
            autoCommandBlock.getCommandBlock().setTrackOutput(block.getCommandBlock().isTrackOutput());
            autoCommandBlock.getCommandBlock().setLastOutput(block.getCommandBlock().getLastOutput());
            autoCommandBlock.setAutomatic(block.isAutomatic());
            ((CommandBlockEditScreen) (Object) this).updateGui();
        }
        // The field is overwritten only if the user has not edited it. Example: local "" with an
        // untouched field becomes the server's "Gate", while a typed "X" is kept. The original
        // then becomes the server name, so ccb$saveName compares against that.
        if (ccb$name.getValue().equals(ccb$original))
            ccb$name.setValue(CommandBlockBrowser.blockName(block));
        ccb$original = CommandBlockBrowser.blockName(block);
        ccb$name.active = true;
    }

    @Override
    public void ccb$saveName() {
        // Nothing is sent while the field is missing, locked or unchanged. An emptied field
        // differs from a non-empty original, so an empty name is sent.
        if (ccb$name == null || !ccb$name.active || ccb$name.getValue().equals(ccb$original)) return;
        ClientPlayNetworking.send(new BrowserPackets.RenameRequest(
                minecraft.level.dimension().identifier(), autoCommandBlock.getBlockPos(), ccb$name.getValue()));
    }
}
