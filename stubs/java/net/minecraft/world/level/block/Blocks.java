// Stand-in for Minecraft's Blocks: air and the three command blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block COMMAND_BLOCK = new CommandBlock("minecraft:command_block");
    public static final Block REPEATING_COMMAND_BLOCK = new CommandBlock("minecraft:repeating_command_block");
    public static final Block CHAIN_COMMAND_BLOCK = new CommandBlock("minecraft:chain_command_block");
}
