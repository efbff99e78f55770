// Stand-in for Minecraft's ServerLevel: game time, scheduled block ticks, chunks and block placement.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<BlockPos, Long> scheduledTicks = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource() { };
    private long gameTime;

    public ServerLevel(MinecraftServer server, Map<BlockPos, BlockState> blocks) { super(blocks); this.server = server; }

    public MinecraftServer getServer() { return server; }
    public long getGameTime() { return gameTime; }
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public Set<BlockPos> blockEntityPositions() { return blockEntities.keySet(); }
    /**
     * Empty, so comparators get no update, unlike vanilla.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) { }

    /** As vanilla, a block already waiting for a tick is not scheduled twice. */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (getBlockState(pos).getBlock() == block) scheduledTicks.putIfAbsent(pos, gameTime + delay);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        // Vanilla keeps a pending tick when a block is replaced and skips it later if the block
        // differs; here any new block drops it.
        scheduledTicks.remove(pos);
        if (state.getBlock() instanceof CommandBlock) setBlockEntity(new CommandBlockEntity(pos, state));
    }

    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        blockEntities.put(entity.getBlockPos(), entity);
    }

    /** Advances the game time, then runs the block ticks that are due. */
    public void tick() {
        gameTime++;
        List<BlockPos> due = new ArrayList<>();
        scheduledTicks.forEach((pos, time) -> { if (time <= gameTime) due.add(pos); });
        for (BlockPos pos : due) {
            scheduledTicks.remove(pos);
            BlockState state = getBlockState(pos);
            if (state.getBlock() instanceof CommandBlock block) block.tick(state, this, pos, random);
        }
    }
}
