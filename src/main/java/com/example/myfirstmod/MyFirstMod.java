package com.example.myfirstmod;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

/** The mod's main entrypoint: registers the browser's payloads and server receivers. */
public class MyFirstMod implements ModInitializer {
    public static final String MOD_ID = "myfirstmod";

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        CommandBlockBrowser.register();
    }
}
