// Stand-in for Minecraft's Block: its id and its one state, numbered as the network numbers states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final String id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) { this.id = id; STATES.add(defaultState); }

    public String id() { return id; }
    public BlockState defaultBlockState() { return defaultState; }
    public static int getId(BlockState state) { return Math.max(0, STATES.indexOf(state)); }
    public static BlockState stateById(int id) { return id >= 0 && id < STATES.size() ? STATES.get(id) : STATES.get(0); }
}
