// Stand-in for Fabric Loader's FabricLoader: the config directory under the game dir that the launcher
// was given, and the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("fabric.gameDir", "."), "config"); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try (Reader in = new InputStreamReader(
                FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // Reads only the first /fabric.mod.json on the classpath and needs plain
                // class-name strings; real Fabric Loader gathers entrypoints from every loaded
                // mod.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("entrypoint " + key, e);
        }
        return entrypoints;
    }
}
