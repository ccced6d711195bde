/*
 * Holds the mod's settings in one shared static instance that load() fills from a pretty-printed
 * JSON file in the Fabric config directory and save() writes back. load() always starts from a
 * fresh object with every field at its default, so a missing file leaves the defaults in place.
 * The rest of the code reads the settings through get(), which gives null until load() has run
 * once.
 */
package counter.saba;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in the config directory. Each default is
 * the fallback the rest of the code uses while no config is loaded.
 */
public class ModConfig {

    /**
     * Pretty printing puts each field on its own line; JobsTest strips whitespace before matching
     * the saved text, so this layout does not affect its checks.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    public String icon = "\u2764";
    /**
     * Colours here are ARGB ints with full alpha in the top byte; the tests expect the HUD to draw
     * the accent and border in exactly these values, such as #FFFF69B4 for the border.
     */
    public int colorRGB = 0xFFFFD966;
    public int borderColor = 0xFFFF69B4;
    public int totemItemNumberColor = 0xFFFFFFFF;
    public float scale = 0.8F, xPercent = 0.62F, yPercent = 0.9F;
    public float itemScale = 1.0F, itemXPercent = 0.48F, itemYPercent = 0.82F;
    public int maxDisplayed = 5;
    public int backgroundAlpha = 180;
    public int borderThickness = 1;
    public boolean showHud = true, showHeader = true, showHeads = true, flashOnPop = true, zebraRows = true,
            showMoreIndicator = true, showTotemItemHud = true, removeOnUnrender = true, nametagCounter = true,
            serverNametags = true;
    public boolean standaloneBadge = false;

    /**
     * Gives null before the first load(), and after any load() it gives a different object than
     * before, so callers should not cache the result across a reload.
     */
    public static ModConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("sabatotemcounterrrrr.json");
    }

    public static void load() {
        // Assigned before the file check, so a missing or unreadable file still leaves a default
        // instance for get() to return.
        instance = new ModConfig();
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // Gson builds the object with the implicit no-arg constructor, so keys absent from the
            // file keep their defaults; for example {"maxDisplayed": 2} yields maxDisplayed 2 with
            // every other field as declared above.
            instance = GSON.fromJson(in, ModConfig.class);
        } catch (IOException e) {
            // The default instance set at the top of load() stays in place, so the mod keeps
            // running on defaults.
            System.err.println("[Totem Counter] Could not read the config, using defaults: " + e);
        }
    }

    public static void save() {
        try {
            // Creating the config directory first lets the very first save work on a fresh game
            // directory, as the F9 test expects.
            Files.createDirectories(file().getParent());
            try (Writer out = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(instance, out);
            }
        } catch (IOException e) {
            System.err.println("[Totem Counter] Could not save the config: " + e);
        }
    }
}
