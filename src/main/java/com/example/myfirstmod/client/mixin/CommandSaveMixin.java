/*
 * Injects at the head of onDone in the command-block editor base class, so a changed name is sent
 * before vanilla's own save runs.
 */
package com.example.myfirstmod.client.mixin;

import com.example.myfirstmod.client.NameEditor;

import net.minecraft.client.gui.screens.inventory.AbstractCommandBlockEditScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractCommandBlockEditScreen.class)
public abstract class CommandSaveMixin {
    // Send any pending name change when the editor saves.
    @Inject(method = "onDone", at = @At("HEAD"))
    private void ccb$save(final CallbackInfo ci) {
        // At runtime this is the screen object, which implements NameEditor when CommandNameMixin
        // applies to it.
        if (this instanceof NameEditor editor) editor.ccb$saveName();
    }
}
