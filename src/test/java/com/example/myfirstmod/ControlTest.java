package com.example.myfirstmod;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.util.List;

import org.junit.jupiter.api.Test;

class ControlTest {
    @Test
    void runExecutesNowOrReportsNoCommandOrSkipped() throws Exception {
        assertLinesMatch(List.of(">>>>", "> click Run 1", "[@] say once", ">>>>", "\"Command\"", "\"Command run\"",
            ">>>>", "> click Run 2", ">>>>", "\"Command\"", "\"No command\"",
            ">>>>", "> click Run 3", "[@] say loop", "> screen", ">>>>", "\"Command\"", "\"Skipped: the block already ran this tick\""),
            Game.play("setblock 1 62 1 command_block say once", "setblock 1 63 1 command_block",
                "setblock 1 64 1 repeating_command_block auto say loop", "key c", "click 1x1", "click Run 1", "screen",
                "click Run 2", "screen", "click Run 3", "screen"));
    }

    @Test
    void stopHoldsTheBlockAcrossAReloadAndResumeRestartsIt() throws Exception {
        assertLinesMatch(List.of(">>>>", "> click Stop", ">>>>", "[Stop] (red)", ">>>>", "\"Block stopped\"",
            "> tick 3", "> reload", "> click Refresh", "> screen", ">>>>", "[Stop] (red)", ">>>>",
            "> click Stop", "[@] say loop", "> tick 2", "[@] say loop", "[@] say loop", "> screen", ">>>>", "[Stop]", ">>>>", "\"Block resumed\""),
            Game.play("setblock 1 64 1 repeating_command_block auto say loop", "key c", "click 1x1", "click Stop", "screen",
                "tick 3", "reload", "click Refresh", "screen", "click Stop", "tick 2", "screen"));
    }

    @Test
    void renameSetsClearsOrRefusesTheName() throws Exception {
        assertLinesMatch(List.of(">>>>", "> click Save", "> click Run", "[Boss] say hi", ">>>>", "{Boss}", ">>>>",
            "> click Save", "> screen", ">>>>", "{Boss}", ">>>>", "> click Save", "> screen", ">>>>", "{(Unnamed)}", ">>>>",
            "> op off", "> click Save", "[chat] You must be an operator in creative mode"),
            Game.play("setblock 1 64 1 command_block say hi", "key c", "click 1x1", "click Name", "type Boss", "click Save",
                "click Run", "screen", "click Name", "type Bad\tName", "click Save", "screen",
                "click Name", "type  ", "click Save", "screen", "op off", "click Save"));
    }
}
