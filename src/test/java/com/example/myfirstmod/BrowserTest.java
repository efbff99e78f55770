package com.example.myfirstmod;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;

class BrowserTest {
    @Test
    void listsTheBlocksAroundSortedWithKindPositionAndPreview() throws Exception {
        assertLinesMatch(List.of(">>>>", "> screen", "== CommandBlockListScreen", ">>>>",
            "\"Chunk 0, 0: 3 command blocks, page 1 of 1\"",
            "<minecraft:chain_command_block>", "\"9, 60, 1\"", "\"No command\"", "{(Unnamed)}", "[Save]", "[Run]", "[Stop]",
            "<minecraft:command_block>", "\"2, 64, 5\"", "\"say x+…\"", ">>>>",
            "<minecraft:repeating_command_block>", "\"2, 64, 9\"", "\"say r\"", ">>>>"),
            Game.play("setblock 2 64 9 repeating_command_block say r", "setblock 2 64 5 command_block say " + "x".repeat(200),
                "setblock 9 60 1 chain_command_block", "setblock 40 64 0 command_block say far", "key c", "click 1x1", "screen"));
    }

    @Test
    void showsEmptyAndNoPermission() throws Exception {
        assertLinesMatch(List.of(">>>>", "> screen", ">>>>", "\"No command blocks nearby\"",
            "> setblock 1 64 1 command_block say hi", "> op off", "> click Refresh", "> screen", ">>>>",
            "\"Chunk 0, 0: 0 command blocks, page 1 of 1\"", "\"Kind\"", "\"Position\"", "\"Command\"",
            "\"You must be an operator in creative mode\""),
            Game.play("key c", "click 1x1", "screen", "setblock 1 64 1 command_block say hi", "op off", "click Refresh", "screen"));
    }

    @Test
    void pagesRangesRefreshAndScroll() throws Exception {
        List<String> script = new ArrayList<>();
        for (int x = 0; x < 12; x++) script.add("setblock " + x + " 64 0 command_block say b" + x);
        Collections.addAll(script, "setblock 20 64 0 command_block say next chunk", "key c", "click 1x1", "click Next", "screen",
            "click Previous", "scroll -3", "screen", "click 3x3", "escape", "key c", "screen");
        assertLinesMatch(List.of(">>>>", "> click Next", "> screen", ">>>>", "[Previous]", "[Next] (off)", ">>>>",
            "\"Chunk 0, 0: 12 command blocks, page 2 of 2\"", "<minecraft:command_block>", "\"10, 64, 0\"", ">>>>", "\"11, 64, 0\"", ">>>>",
            "> scroll -3", "> screen", ">>>>", "\"Chunk 0, 0: 12 command blocks, page 1 of 2\"",
            "{(Unnamed)}", "[Save]", "[Stop]", "<minecraft:command_block>", "\"2, 64, 0\"",
            ">>>>", "\"6, 64, 0\"", ">>>>", "> key c", "> screen", ">>>>", "[3x3] (off)", ">>>>",
            "\"Chunk 0, 0: 13 command blocks, page 1 of 2\"", ">>>>"), Game.play(script.toArray(String[]::new)));
    }

    @Test
    void opensAMissingOrMovedBlockWithItsStatus() throws Exception {
        assertLinesMatch(List.of(">>>>", "> click say gone", "> screen", ">>>>", "\"That command block is gone\"",
            ">>>>", "> click say here", "> screen", ">>>>", "\"That block is out of range now\""),
            Game.play("setblock 1 64 1 command_block say gone", "setblock 2 64 2 command_block say here", "key c", "click 1x1",
                "setblock 1 64 1 air", "click say gone", "screen", "tp 100 64 100", "click say here", "screen"));
    }

    private static RegistryFriendlyByteBuf encode(BrowserPackets.ListReply reply) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        BrowserPackets.ListReply.CODEC.encode(buf, reply);
        return new RegistryFriendlyByteBuf(buf.toByteArray());
    }

    @Test
    void listReplyCodecRejectsTooManyRowsOrANegativeTotal() {
        Identifier overworld = Identifier.parse("minecraft:overworld");
        var entry = new BrowserPackets.Entry(new BlockPos(0, 0, 0), "AUTO", "", "", false);
        var thirteen = new BrowserPackets.ListReply(1, overworld, 0, 0, 0, 13, "", Collections.nCopies(13, entry));
        assertThrows(IllegalArgumentException.class, () -> BrowserPackets.ListReply.CODEC.decode(encode(thirteen)));
        var negative = new BrowserPackets.ListReply(1, overworld, 0, 0, 0, -1, "", List.of());
        assertThrows(IllegalArgumentException.class, () -> BrowserPackets.ListReply.CODEC.decode(encode(negative)));
    }
}
