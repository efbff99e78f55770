package com.example.myfirstmod;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void keyOpensTheTranslatedBrowser() throws Exception {
        assertLinesMatch(List.of("> key c", "> click 1x1", "> screen", "== CommandBlockListScreen",
            "[1x1] (off)", "[3x3]", "[5x5]", "[Previous] (off)", "[Next] (off)", "[Refresh]", "[Done]",
            "\"Command Blocks\"", "\"Chunk 0, 0: 0 command blocks, page 1 of 1\"",
            "\"Kind\"", "\"Position\"", "\"Command\"", "\"No command blocks nearby\""),
            Game.play("key c", "click 1x1", "screen"));
    }
}
