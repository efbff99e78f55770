// Stand-in for Minecraft's BaseCommandBlock: a command block's command, name, output and last run.
package net.minecraft.world.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BaseCommandBlock {
    private String command = "";
    private Component customName, lastOutput;
    private int successCount;
    private boolean trackOutput = true;
    private long lastExecution = -1;

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; successCount = 0; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public void setSuccessCount(int count) { successCount = count; }
    public boolean isTrackOutput() { return trackOutput; }
    public void setTrackOutput(boolean track) { trackOutput = track; }
    public Component getLastOutput() { return lastOutput; }
    public void setLastOutput(Component output) { lastOutput = output; }
    public void onUpdated(ServerLevel level) { }

    /** Runs the command once; false when the block already ran in this game tick. */
    public boolean performCommand(ServerLevel level) {
        if (level.getGameTime() == lastExecution) return false;
        successCount = 0;
        // Prints the command with the block's name, or "@", instead of running it, and counts one
        // success for any non-blank text, where vanilla records the dispatcher's result.
        if (!command.isBlank()) {
            level.getServer().print("[" + (customName == null ? "@" : customName.getString()) + "] " + command);
            successCount = 1;
        }
        lastExecution = level.getGameTime();
        return true;
    }

    public void save(ValueOutput output) {
        output.putString("Command", command);
        output.putInt("SuccessCount", successCount);
        output.putBoolean("TrackOutput", trackOutput);
        output.putLong("LastExecution", lastExecution);
        // Saved as plain text, so on load a translated name comes back as literal text.
        if (customName != null) output.putString("CustomName", customName.getString());
        if (lastOutput != null && trackOutput) output.putString("LastOutput", lastOutput.getString());
    }

    public void load(ValueInput input) {
        command = input.getStringOr("Command", "");
        successCount = input.getIntOr("SuccessCount", 0);
        trackOutput = input.getBooleanOr("TrackOutput", true);
        lastExecution = input.getLongOr("LastExecution", -1);
        String name = input.getStringOr("CustomName", null);
        customName = name == null ? null : Component.literal(name);
        String output = input.getStringOr("LastOutput", null);
        lastOutput = output == null ? null : Component.literal(output);
    }
}
