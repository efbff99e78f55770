package com.example.myfirstmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.myfirstmod.Game;

import net.fabricmc.loader.Launch;

class EditorTest {
    @Test
    void vanillaEditorGetsANameFieldThatRenamesOnDone() throws Exception {
        assertLinesMatch(List.of(">>>>", "> use 1 64 1", "> screen", "== CommandBlockEditScreen", "{say hi}", "[Done]", "[Cancel]",
            "\"Name\"", "{(Unnamed)}", ">>>>", "> click Done", "[chat] Command set: say hi", ">>>>", "{Boss}", ">>>>"),
            Game.play("setblock 1 64 1 command_block say hi", "use 1 64 1", "screen", "click Name", "type Boss", "click Done",
                "key c", "click 1x1", "screen"));
    }

    @Test
    void editorOpenedFromTheBrowserSavesCommandAndNameThenReturns() throws Exception {
        assertLinesMatch(List.of(">>>>", "> screen", "== BrowserCommandBlockEditScreen", "{say hi}", ">>>>",
            "> click Done", "[chat] Command set: say changed", "> screen", "== CommandBlockListScreen", ">>>>",
            "\"say changed\"", "{Named}", ">>>>"),
            Game.play("setblock 1 64 1 command_block say hi", "key c", "click 1x1", "click say hi", "screen", "type say changed",
                "click Name", "type Named", "click Done", "screen"));
    }

    private static Object call(Object target, String method, Object... args) throws Exception {
        for (var m : target.getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        throw new NoSuchMethodException(method);
    }

    @Test
    void editorIgnoresAnAnswerForAnotherRequest() throws Exception {
        Game.play("setblock 1 64 1 command_block say hi", "use 1 64 1");
        ClassLoader game = Launch.loader();
        Object editor = game.loadClass("net.minecraft.client.Minecraft").getField("screen")
            .get(game.loadClass("net.minecraft.client.Minecraft").getMethod("getInstance").invoke(null));
        Object tag = game.loadClass("net.minecraft.nbt.CompoundTag").getConstructor().newInstance();
        call(tag, "putString", "id", "minecraft:command_block");
        call(tag, "putString", "CustomName", "Other");
        Object block = game.loadClass("net.minecraft.world.level.block.Blocks").getField("COMMAND_BLOCK").get(null);
        int stateId = (int) call(block, "getId", call(block, "defaultBlockState"));
        Field request = editor.getClass().getDeclaredField("ccb$request");
        request.setAccessible(true);
        Object dimension = game.loadClass("net.minecraft.resources.Identifier").getMethod("parse", String.class).invoke(null, "minecraft:overworld");
        Object pos = game.loadClass("net.minecraft.core.BlockPos").getConstructor(int.class, int.class, int.class).newInstance(1, 64, 1);
        var reply = game.loadClass("com.example.myfirstmod.BrowserPackets$OpenReply").getConstructors()[0];
        Object nameField = ((List<?>) call(editor, "children")).getLast();

        call(editor, "ccb$accept", reply.newInstance((int) request.get(editor) + 1, dimension, pos, stateId, tag, ""));
        assertEquals("", call(nameField, "getValue"));
        call(editor, "ccb$accept", reply.newInstance(request.get(editor), dimension, pos, stateId, tag, ""));
        assertEquals("Other", call(nameField, "getValue"));
    }
}
