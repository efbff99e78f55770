// Stand-in for Minecraft's InputConstants: key kinds, and the keys held down in the game window.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }

    public static boolean isKeyDown(Window window, int key) { return window.held.contains(key); }
}
