// Stand-in for Minecraft's CommandBlock: its scheduled tick runs a powered or always-active block and reschedules a repeating one.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlock extends Block {
    public CommandBlock(String id) { super(id); }

    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!(level.getBlockEntity(pos) instanceof CommandBlockEntity block)) return;
        if (block.getMode() == CommandBlockEntity.Mode.SEQUENCE || !(block.isPowered() || block.isAutomatic())) return;
        // Vanilla also checks the condition and then runs the chain blocks in front; here only
        // this block runs.
        block.getCommandBlock().performCommand(level);
        if (block.getMode() == CommandBlockEntity.Mode.AUTO) level.scheduleTick(pos, this, 1);
        level.updateNeighbourForOutputSignal(pos, this);
    }
}
