// Stand-in for Minecraft's client: its player, level, open screen, window and font, and its tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;

public final class Minecraft {
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;
    private final MinecraftServer server;
    private final Window window = new Window();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    public Minecraft(MinecraftServer server, ClientLevel level) {
        this.server = server;
        this.level = level;
        player = new LocalPlayer(level);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public Window getWindow() { return window; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // In this stub every screen is sized to a fixed 640 by 360, where Minecraft passes the
        // window's GUI-scaled size.
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    /** Handles the packets that reached the client, ticks the screen, then the mods' end-of-tick listeners. */
    public void tick() {
        Connection.handle(Connection.CLIENTBOUND);
        if (screen != null) screen.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(this);
    }
}
