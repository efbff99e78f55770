// Stand-in for Fabric API's KeyMappingHelper: a registered key mapping can be pressed in the game.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping key) {
        KeyMapping.ALL.add(key);
        return key;
    }
}
