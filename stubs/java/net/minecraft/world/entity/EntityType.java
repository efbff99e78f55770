// Stand-in for Minecraft's EntityType: the kinds of entity the game and the mod create.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Shulker;

public record EntityType<T extends Entity>(String id) {
    public static final EntityType<Shulker> SHULKER = new EntityType<>("minecraft:shulker");
    public static final EntityType<Entity> PLAYER = new EntityType<>("minecraft:player");
}
