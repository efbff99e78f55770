package com.example.myfirstmod.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

/** Vanilla's command block editor opened from the browser; Done or Cancel goes back to the browser. */
public final class BrowserCommandBlockEditScreen extends CommandBlockEditScreen {
	private final Screen parent;

	public BrowserCommandBlockEditScreen(CommandBlockEntity block, Screen parent) {
		super(block);
		this.parent = parent;
	}

	@Override protected void onDone() { super.onDone(); minecraft.setScreen(parent); }

	@Override public void onClose() { super.onClose(); minecraft.setScreen(parent); }
}
