// Stand-in for Minecraft's Items: the command block items.
package net.minecraft.world.item;

public final class Items {
    public static final Item COMMAND_BLOCK = new Item("minecraft:command_block");
    public static final Item REPEATING_COMMAND_BLOCK = new Item("minecraft:repeating_command_block");
    public static final Item CHAIN_COMMAND_BLOCK = new Item("minecraft:chain_command_block");
}
