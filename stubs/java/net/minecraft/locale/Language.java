// Stand-in for Minecraft's Language: en_us translations from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class Language {
    private static Map<String, String> translations;

    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (var root : Collections.list(Language.class.getClassLoader().getResources("assets")))
                    try (var namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path lang : namespaces.map(p -> p.resolve("lang/en_us.json")).filter(Files::exists).toList())
                            translations.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(lang), Map.class));
                    }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the translations", e);
            }
        }
        // A missing key gives null in this stub, while Minecraft's getOrDefault returns the key
        // itself.
        return translations.get(key);
    }
}
