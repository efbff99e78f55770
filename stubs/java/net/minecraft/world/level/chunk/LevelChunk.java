// Stand-in for Minecraft's LevelChunk: the block entities of one chunk of a server level.
package net.minecraft.world.level.chunk;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LevelChunk {
    private final ServerLevel level;
    private final ChunkPos pos;

    public LevelChunk(ServerLevel level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public Set<BlockPos> getBlockEntitiesPos() {
        return level.blockEntityPositions().stream()
            .filter(p -> p.getX() >> 4 == pos.x() && p.getZ() >> 4 == pos.z()).collect(Collectors.toSet());
    }

    /**
     * Unlike vanilla, a position outside this chunk still finds the level's block entity.
     */
    public BlockEntity getBlockEntity(BlockPos at) { return level.getBlockEntity(at); }
}
