// Stand-in for Minecraft's CommandBlockEntity: the mode comes from the block; automatic, powered and condition flags.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CommandBlockEntity extends BlockEntity {
    public static final String TYPE = "minecraft:command_block";
    public enum Mode { SEQUENCE, AUTO, REDSTONE }
    private final BaseCommandBlock commandBlock = new BaseCommandBlock();
    /**
     * No conditional flag is kept, since states here have no properties, while vanilla reads it
     * from the block state.
     */
    private boolean powered, auto, conditionMet;

    public CommandBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override protected String typeId() { return TYPE; }
    public BaseCommandBlock getCommandBlock() { return commandBlock; }
    public boolean isPowered() { return powered; }
    public boolean isAutomatic() { return auto; }
    /**
     * Always true here, whereas vanilla checks the conditional flag and the block behind.
     */
    public boolean markConditionMet() { conditionMet = true; return true; }

    public Mode getMode() {
        if (getBlockState().getBlock() == Blocks.REPEATING_COMMAND_BLOCK) return Mode.AUTO;
        return getBlockState().getBlock() == Blocks.CHAIN_COMMAND_BLOCK ? Mode.SEQUENCE : Mode.REDSTONE;
    }

    /** Turning an unpowered, non-chain block always-active schedules its first tick. */
    public void setAutomatic(boolean automatic) {
        boolean was = auto;
        auto = automatic;
        if (!was && automatic && !powered && level != null && getMode() != Mode.SEQUENCE) {
            markConditionMet();
            level.scheduleTick(worldPosition, getBlockState().getBlock(), 1);
        }
    }

    @Override protected void saveAdditional(ValueOutput output) {
        commandBlock.save(output);
        output.putBoolean("powered", powered);
        output.putBoolean("conditionMet", conditionMet);
        output.putBoolean("auto", auto);
    }

    @Override protected void loadAdditional(ValueInput input) {
        commandBlock.load(input);
        powered = input.getBooleanOr("powered", false);
        conditionMet = input.getBooleanOr("conditionMet", false);
        setAutomatic(input.getBooleanOr("auto", false));
    }
}
