// Stand-in for Minecraft's RegistryAccess: the stand-in needs no registry data to save or load a block.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
