// Stand-in for Minecraft's game window: only the keys the player holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    public final Set<Integer> held = new HashSet<>();
}
