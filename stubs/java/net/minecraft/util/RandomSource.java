// Stand-in for Minecraft's RandomSource: handed to block ticks; no job draws from it.
package net.minecraft.util;

/**
 * Has no methods, unlike Minecraft's, which draws numbers.
 */
public interface RandomSource { }
