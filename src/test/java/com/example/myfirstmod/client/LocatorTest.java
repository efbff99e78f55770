package com.example.myfirstmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;

class LocatorTest {
    @Test
    void outlinesTheBlocksInRangeAndFollowsThePlayer() throws Exception {
        List<Set<String>> markers = new ArrayList<>();
        for (String line : Game.play("setblock 1 64 1 command_block", "setblock 2 64 1 repeating_command_block",
                "setblock 3 64 1 chain_command_block", "setblock 20 64 1 command_block", "key c", "click 1x1", "escape",
                "key shift+c", "screen", "setblock 2 64 1 air", "screen", "tp 20 64 1", "screen",
                "key c", "click 3x3", "escape", "screen", "key shift+c", "screen",
                "key shift+c", "gamemode survival", "screen", "gamemode creative", "op off", "key shift+c", "screen")) {
            if (line.startsWith("== ")) markers.add(new HashSet<>());
            if (line.startsWith("glowing ")) markers.getLast().add(line);
        }
        assertEquals(List.of(
            Set.of("glowing 1 64 1 #FFB14E", "glowing 2 64 1 #BE7AFF", "glowing 3 64 1 #65FF98"),
            Set.of("glowing 1 64 1 #FFB14E", "glowing 3 64 1 #65FF98"),
            Set.of("glowing 20 64 1 #FFB14E"),
            Set.of("glowing 1 64 1 #FFB14E", "glowing 3 64 1 #65FF98", "glowing 20 64 1 #FFB14E"),
            Set.of(), Set.of(), Set.of()), markers);
    }

    @Test
    void locateReplyCodecRejectsMoreMarkersThanItsTotal() {
        var marker = new BrowserPackets.Marker(new BlockPos(0, 0, 0), "AUTO");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        BrowserPackets.LocateReply.CODEC.encode(buf, new BrowserPackets.LocateReply(1, Identifier.parse("minecraft:overworld"), 1, "",
            List.of(marker, marker)));
        assertThrows(IllegalArgumentException.class, () -> BrowserPackets.LocateReply.CODEC.decode(new RegistryFriendlyByteBuf(buf.toByteArray())));
    }
}
