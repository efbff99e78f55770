// Stand-in for Minecraft's CommandBlockEditScreen: Done stays off until updateGui() fills the editor from the block.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public class CommandBlockEditScreen extends AbstractCommandBlockEditScreen {
    private final CommandBlockEntity autoCommandBlock;

    public CommandBlockEditScreen(CommandBlockEntity block) { autoCommandBlock = block; }

    @Override public BaseCommandBlock getCommandBlock() { return autoCommandBlock.getCommandBlock(); }

    @Override protected void init() {
        super.init();
        doneButton.active = false;
    }

    public void updateGui() {
        commandEdit.setValue(getCommandBlock().getCommand());
        doneButton.active = true;
    }

    /** As vanilla's set-command-block packet: the server applies it on its next tick. */
    @Override protected void populateAndSendPacket() {
        MinecraftServer server = minecraft.getSingleplayerServer();
        BlockPos pos = autoCommandBlock.getBlockPos();
        String command = commandEdit.getValue();
        boolean track = getCommandBlock().isTrackOutput(), automatic = autoCommandBlock.isAutomatic();
        // The mode and conditional flags that Minecraft's packet also carries are not sent here.
        Connection.SERVERBOUND.add(() -> server.handleSetCommandBlock(pos, command, track, automatic));
    }
}
