// Stand-in for Minecraft's BlockEntity: saved to and loaded from a CompoundTag that names its type.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;

    protected BlockEntity(BlockPos pos, BlockState state) { worldPosition = pos; blockState = state; }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Empty, so nothing is marked for saving.
     */
    public void setChanged() { }
    protected abstract String typeId();
    protected void saveAdditional(ValueOutput output) { }
    protected void loadAdditional(ValueInput input) { }

    public CompoundTag saveWithFullMetadata(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", typeId());
        tag.putInt("x", worldPosition.getX()); tag.putInt("y", worldPosition.getY()); tag.putInt("z", worldPosition.getZ());
        saveAdditional(new ValueOutput(tag));
        return tag;
    }

    /** The block entity the tag describes, or null when its type does not fit the block state. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, RegistryAccess registries) {
        // Only command blocks load here, whereas vanilla looks the id up among all block entity
        // types.
        if (!(state.getBlock() instanceof CommandBlock) || !tag.getStringOr("id", "").equals(CommandBlockEntity.TYPE)) return null;
        BlockEntity entity = new CommandBlockEntity(pos, state);
        entity.loadAdditional(new ValueInput(tag));
        return entity;
    }
}
