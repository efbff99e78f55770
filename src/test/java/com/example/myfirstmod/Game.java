package com.example.myfirstmod;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.loader.Launch;

/** Plays player actions in the stand-in game, as the README's start command does, and returns the printed lines. */
public final class Game {
    private Game() {}

    public static List<String> play(String... actions) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launch.play(new BufferedReader(new StringReader(String.join("\n", actions))), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
