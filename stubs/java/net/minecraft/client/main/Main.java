// Stand-in for the game's main: one integrated server and its client in one process, driven by the player's actions
// read one a line, printing what the screen shows.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's Main, this one has no main method and takes no launch options: run replays
 * actions read from text against one integrated server and client.
 */
public final class Main {
    private static final Map<String, Block> BLOCKS = Map.of("air", Blocks.AIR, "command_block", Blocks.COMMAND_BLOCK,
        "repeating_command_block", Blocks.REPEATING_COMMAND_BLOCK, "chain_command_block", Blocks.CHAIN_COMMAND_BLOCK);
    private final PrintStream out;
    private final MinecraftServer server;
    private final Minecraft client;

    /** An action that can't be done. */
    private static final class Refused extends RuntimeException {
        Refused(String message) { super(message); }
    }

    private Main(PrintStream out) {
        this.out = out;
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        server = new MinecraftServer(out, blocks);
        client = new Minecraft(server, new ClientLevel(blocks));
        server.player.snapTo(0, 64, 0);
        client.player.snapTo(0, 64, 0);
    }

    /** Plays the actions in a fresh world. */
    public static void run(BufferedReader in, PrintStream out) throws IOException {
        Connection.SERVERBOUND.clear();
        Connection.CLIENTBOUND.clear();
        Main game = new Main(out);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                game.act(line);
            } catch (Refused | NumberFormatException e) {
                out.println("? " + e.getMessage());
            }
        }
        out.flush();
    }

    private void act(String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "setblock" -> setBlock(words);
            case "tp" -> {
                BlockPos pos = pos(words);
                server.player.snapTo(pos.getX(), pos.getY(), pos.getZ());
                client.player.snapTo(pos.getX(), pos.getY(), pos.getZ());
            }
            case "op" -> server.player.op = choice(words, "on", "off");
            case "gamemode" -> server.player.creative = client.player.creative = choice(words, "creative", "survival");
            case "key" -> { key(rest); return; }
            case "use" -> use(pos(words));
            case "click" -> click(rest);
            case "type" -> {
                if (!(screen().getFocused() instanceof EditBox box) || !box.active) throw new Refused("no active edit box has the focus");
                box.setValue(rest);
            }
            case "scroll" -> screen().mouseScrolled(Minecraft.GUI_WIDTH / 2.0, Minecraft.GUI_HEIGHT / 2.0, 0, Integer.parseInt(arg(words, 1)));
            case "escape" -> screen().onClose();
            case "tick" -> { settle(words.length > 1 ? Integer.parseInt(words[1]) : 1); return; }
            case "reload" -> reload();
            case "screen" -> { printScreen(); return; }
            default -> throw new Refused("unknown action " + words[0]);
        }
        settle(1);
    }

    private void tick() {
        server.tick();
        client.tick();
    }

    /** Ticks the given number of times, then until no packet is in flight. */
    private void settle(int ticks) {
        for (int n = 0; n < ticks; n++) tick();
        for (int n = 0; Connection.inFlight() && n < 100; n++) tick();
    }

    private static String arg(String[] words, int index) {
        if (index >= words.length) throw new Refused(words[0] + " needs more arguments");
        return words[index];
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(arg(words, 1)), Integer.parseInt(arg(words, 2)), Integer.parseInt(arg(words, 3)));
    }

    private static boolean choice(String[] words, String yes, String no) {
        String word = arg(words, 1);
        if (!word.equals(yes) && !word.equals(no)) throw new Refused(words[0] + " takes " + yes + " or " + no);
        return word.equals(yes);
    }

    private Screen screen() {
        if (client.screen == null) throw new Refused("no screen is open");
        return client.screen;
    }

    private void setBlock(String[] words) {
        BlockPos pos = pos(words);
        Block block = BLOCKS.get(arg(words, 4));
        if (block == null) throw new Refused("unknown block " + words[4]);
        server.overworld.setBlock(pos, block.defaultBlockState());
        if (!(server.overworld.getBlockEntity(pos) instanceof CommandBlockEntity entity)) return;
        boolean auto = words.length > 5 && words[5].equals("auto");
        entity.getCommandBlock().setCommand(String.join(" ", List.of(words).subList(auto ? 6 : 5, words.length)));
        entity.setAutomatic(auto);
    }

    /** Presses the key mapping bound to the letter, holding Shift through the tick for "shift+". */
    private void key(String key) {
        boolean shift = key.startsWith("shift+");
        String letter = shift ? key.substring(6) : key;
        if (!letter.matches("[a-z]") || !KeyMapping.click(GLFW.GLFW_KEY_A + letter.charAt(0) - 'a')) throw new Refused("no key mapping on " + key);
        if (shift) client.getWindow().held.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        try {
            settle(1);
        } finally {
            client.getWindow().held.clear();
        }
    }

    /** Right-clicks a command block: vanilla's editor on the client's own copy of the block, which holds no command yet. */
    private void use(BlockPos pos) {
        BlockState state = server.overworld.getBlockState(pos);
        if (!(state.getBlock() instanceof CommandBlock)) throw new Refused("no command block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        if (!server.player.canUseGameMasterBlocks()) throw new Refused("only an op in creative can edit a command block");
        CommandBlockEntity copy = new CommandBlockEntity(pos, state);
        copy.setLevel(client.level);
        client.setScreen(new CommandBlockEditScreen(copy));
    }

    /** Clicks the centre of the Nth visible widget whose label contains the text; a StringWidget is text, not a widget. */
    private void click(String rest) {
        int n = 1, space = rest.lastIndexOf(' ');
        if (space > 0 && rest.substring(space + 1).matches("\\d+")) {
            n = Integer.parseInt(rest.substring(space + 1));
            rest = rest.substring(0, space);
        }
        String label = rest;
        List<AbstractWidget> matches = screen().children().stream()
            .filter(c -> c instanceof AbstractWidget w && !(w instanceof StringWidget) && w.visible && w.getMessage().getString().contains(label))
            .map(c -> (AbstractWidget) c).toList();
        if (n < 1 || n > matches.size()) throw new Refused("no visible widget " + n + " labelled " + label);
        AbstractWidget widget = matches.get(n - 1);
        screen().mouseClicked(new MouseButtonEvent(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0), false);
    }

    /** Saves every block entity and loads it back, as a world restart does. */
    private void reload() {
        for (BlockPos pos : List.copyOf(server.overworld.blockEntityPositions())) {
            BlockEntity entity = server.overworld.getBlockEntity(pos);
            var tag = entity.saveWithFullMetadata(server.overworld.registryAccess());
            server.overworld.setBlockEntity(BlockEntity.loadStatic(pos, entity.getBlockState(), tag, server.overworld.registryAccess()));
        }
    }

    private void printScreen() {
        if (client.screen == null) {
            out.println("== no screen");
        } else {
            out.println("== " + client.screen.getClass().getSimpleName());
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            client.screen.extractRenderState(graphics, -1, -1, 0);
            graphics.drawn.forEach(out::println);
        }
        for (Entity entity : client.level.entitiesForRendering()) {
            BlockPos pos = entity.blockPosition();
            if (entity.isCurrentlyGlowing())
                out.printf("glowing %d %d %d #%06X%n", pos.getX(), pos.getY(), pos.getZ(), entity.getTeamColor() & 0xFFFFFF);
        }
    }
}
