/*
 * Client entry point that registers one key and the reply receivers. A plain press opens
 * CommandBlockListScreen, and a press with either Shift key held toggles the locator. The locator
 * ticks at the end of every client tick, before key presses are handled. LocateReply goes to the
 * locator. RunReply and ListReply reach the list screen only while it is open. OpenReply goes to
 * the list screen or to a command-block editor that implements NameEditor; a reply that arrives
 * with neither screen open is dropped.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.MyFirstMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class MyFirstModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Default binding is C, in a category registered under the mod's browser id.
        final KeyMapping key = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.myfirstmod.open_browser",
                InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C,
                KeyMapping.Category.register(MyFirstMod.id("browser"))));
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.LocateReply.TYPE,
                (reply, context) -> CommandBlockLocator.accept(reply));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CommandBlockLocator.tick(client);
            // The loop drains every queued press. Presses made while a screen is open or outside a
            // world are consumed without effect rather than replayed later.
            while (key.consumeClick()) {
                // Only react while in a world with no screen open; Shift toggles the locator.
                if (client.player != null && client.level != null && client.screen == null) {
                    if (InputConstants.isKeyDown(client.getWindow(), GLFW.GLFW_KEY_LEFT_SHIFT)
                            || InputConstants.isKeyDown(client.getWindow(), GLFW.GLFW_KEY_RIGHT_SHIFT)) {
                        CommandBlockLocator.toggle(client);
                    } else {
                        client.setScreen(new CommandBlockListScreen());
                    }
                }
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.RunReply.TYPE,
                (reply, context) -> {
                    final Screen screen = Minecraft.getInstance().screen;
                    if (screen instanceof CommandBlockListScreen browser) browser.accept(reply);
                });
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.ListReply.TYPE,
                (reply, context) -> {
                    final Screen screen = Minecraft.getInstance().screen;
                    if (screen instanceof CommandBlockListScreen browser) browser.accept(reply);
                });
        ClientPlayNetworking.registerGlobalReceiver(BrowserPackets.OpenReply.TYPE,
                (reply, context) -> {
                    final Screen screen = Minecraft.getInstance().screen;
                    if (screen instanceof CommandBlockListScreen browser) {
                        browser.accept(reply);
                    } else if (Minecraft.getInstance().screen instanceof NameEditor editor) {
                        editor.ccb$accept(reply);
                    }
                });
    }
}
