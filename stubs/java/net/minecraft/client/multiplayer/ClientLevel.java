// Stand-in for Minecraft's ClientLevel: sees the world's blocks and holds the client's entities by id.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ClientLevel extends Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public ClientLevel(Map<BlockPos, BlockState> blocks) { super(blocks); }

    /**
     * Every position counts as loaded in this stub, while Minecraft checks the client's chunk
     * cache.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public Entity getEntity(int id) { return entities.get(id); }
    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(int id, Entity.RemovalReason reason) { entities.remove(id); }
    public Collection<Entity> entitiesForRendering() { return entities.values(); }
}
