// Stand-in for Minecraft's Entity: id, position, level and the flags and overridable answers the mod uses.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class Entity {
    public enum RemovalReason { DISCARDED }
    private final Level level;
    private int id;
    private double x, y, z;
    private boolean glowing;

    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void snapTo(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setOldPosAndRot() { }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition().getX() >> 4, blockPosition().getZ() >> 4); }
    /**
     * These three store nothing, unlike vanilla, which keeps each flag in the entity's synced
     * data.
     */
    public void setNoGravity(boolean value) { }
    public void setSilent(boolean value) { }
    public void setInvisible(boolean value) { }
    public void setGlowingTag(boolean value) { glowing = value; }
    public boolean isCurrentlyGlowing() { return glowing; }
    public int getTeamColor() { return 0xFFFFFF; }
    public void tick() { }
    /**
     * Vanilla's base Entity answers false to both; here both are true.
     */
    public boolean isPickable() { return true; }
    public boolean isPushable() { return true; }
    public boolean canBeCollidedWith(Entity other) { return false; }
    public boolean canCollideWith(Entity other) { return true; }
    public void push(Entity other) { }
}
