package counter.saba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played in the stand-in game as the README starts it. */
class JobsTest {

    /**
     * JUnit gives each test method its own empty directory. Later play() calls in the same test
     * see files left by earlier ones, such as a config saved on exit.
     */
    @TempDir
    Path gameDir;

    /** Starts the game with the mod on {@link #gameDir}, feeds it the lines, and returns what it printed. */
    private String play(String... lines) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured as UTF-8 so characters such as ❤ and ★ survive the round trip into
        // the returned string.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        // The lines are joined with \n into one stream for the game's console to read; there is no
        // newline after the last one.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        try {
            // Each call builds a new KnotClient class loader that defines the mod's classes again,
            // so their static state, such as ModConfig's instance and the tracked pops, starts
            // fresh on every run.
            KnotClient.main(new String[] {"--gameDir", gameDir.toString()});
        } finally {
            System.setOut(out);
            // Restored in finally, so a failed launch does not leave later tests writing into a
            // dead buffer.
            System.setIn(in);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private void config(String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The path must match the one ModConfig.file() resolves under the config directory, or the
        // mod starts on defaults.
        Files.writeString(gameDir.resolve("config/sabatotemcounterrrrr.json"), json);
    }

    private String savedConfig() throws Exception {
        // Removing all whitespace turns pretty-printed "showHud": false into "showHud":false,
        // which is the form the assertions match.
        return Files.readString(gameDir.resolve("config/sabatotemcounterrrrr.json")).replaceAll("\\s", "");
    }

    @Test
    void totemStatusCountsOncePerCooldown() throws Exception {
        // Two status 35 lines with no wait between count once, the one after wait 60 counts again,
        // and status 3 adds nothing, so Steve ends at ❤2.
        String out = play("spawn Steve", "status Steve 35", "status Steve 35", "wait 60", "status Steve 35",
                "status Steve 3", "/showpops");
        assertTrue(out.contains("1. Steve — ❤2"), out);
    }

    @Test
    void showPopsRanksPlayersOrSaysThereAreNone() throws Exception {
        // The first /showpops runs before any pop and must print the empty message. The total is
        // then Steve 2 plus Alex 1, which is 3.
        String out = play("/showpops", "spawn Steve", "spawn Alex", "status Alex 35", "status Steve 35",
                "wait 60", "status Steve 35", "/showpops");
        assertTrue(out.contains("[chat] [Totem Counter] No totem pops recorded yet!"), out);
        assertTrue(out.contains("TOTEM POPS (3 total)\n[chat] 1. Steve — ❤2\n[chat] 2. Alex — ❤1"), out);
    }

    @Test
    void leaderboardShowsAtMostPlayersShownAndHidesOnF1() throws Exception {
        // Steve has 2 pops while Alex and Bob have 1 each. Alex ranks ahead of Bob by name, so
        // with two rows allowed Bob is cut and "+1 more" appears.
        config("{\"maxDisplayed\": 2}");
        String out = play("spawn Steve", "spawn Alex", "spawn Bob", "status Steve 35", "wait 60",
                "status Steve 35", "status Alex 35", "status Bob 35", "hud", "key F1", "hud");
        // Two parts means the empty marker appears once, from the hud after F1, while the first
        // hud drew the panel.
        String[] huds = out.split("\\(nothing drawn\\)");
        assertEquals(2, huds.length, out);
        assertTrue(huds[0].contains("text \"TOTEM POPS\"") && huds[0].contains("text \"3\""), out);
        assertTrue(huds[0].contains("fill at 557,485 to 634,486 #FFFF69B4"), out); // bottom edge
        assertTrue(huds[0].contains("head Alex") && huds[0].contains("text \"❤2\""), out);
        assertTrue(huds[0].contains("text \"+1 more\"") && !huds[0].contains("Bob"), out);
    }

    @Test
    void totemCountHudShowsTheInventoryCountUnlessAContainerIsOpen() throws Exception {
        String out = play("hud", "totems 3", "hud", "container", "hud");
        // Before any totem is counted, the first hud prints only the marker, so the marker is the
        // whole first line.
        assertEquals("(nothing drawn)", out.lines().findFirst().orElse(""), out);
        assertTrue(out.contains("item totem_of_undying") && out.contains("text \"3\" at"), out);
        // The last hud, run with a container open, must draw nothing even though 3 totems are
        // held.
        assertTrue(out.endsWith("(nothing drawn)\n"), out);
    }

    @Test
    void f9ResetsSavesAndSaysSo() throws Exception {
        String out = play("spawn Steve", "status Steve 35", "key F9", "/showpops");
        // The reset message goes to the action bar, the count is cleared, and a config file is
        // written even though no setting changed.
        assertTrue(out.contains("[actionbar] Totem counter reset!\n[chat] [Totem Counter] No totem pops"), out);
        assertTrue(Files.exists(gameDir.resolve("config/sabatotemcounterrrrr.json")));
    }

    @Test
    void unloadClearsTheCountOnlyWithTheToggleOn() throws Exception {
        // The first run relies on the default removeOnUnrender being true.
        assertTrue(play("spawn Steve", "status Steve 35", "unload Steve", "/showpops").contains("No totem pops"));
        config("{\"removeOnUnrender\": false}");
        assertTrue(play("spawn Steve", "status Steve 35", "unload Steve", "/showpops").contains("Steve — ❤1"));
    }

    @Test
    void nametagBadge() throws Exception {
        // With default settings a nameless nametag draws nothing, so the output ends with the
        // marker after Steve's badge label.
        String out = play("spawn Steve", "status Steve 35", "nametag Steve", "nametag Steve nameless");
        assertTrue(out.endsWith("label \"Steve ❤1\" at 0.0,2.05,0.0\n(nothing drawn)\n"), out);

        config("{\"standaloneBadge\": true}");
        // With standaloneBadge on, a nameless Steve still gets a label. Player's nameless tag and
        // the tag of the invisible Steve both draw nothing.
        out = play("spawn Steve", "status Steve 35", "status Player 35", "nametag Steve nameless",
                "nametag Player nameless", "invisible Steve", "nametag Steve nameless");
        assertTrue(out.endsWith("label \"Steve ❤1\" at 0.0,2.05,0.0\n(nothing drawn)\n(nothing drawn)\n"), out);

        // config() replaces the whole file, so standaloneBadge is back to its default false here.
        config("{\"nametagCounter\": false}");
        assertTrue(play("spawn Steve", "status Steve 35", "nametag Steve").contains("label \"Steve\" at"));
    }

    @Test
    void serverNametagGetsTheBadgeOnTheNameLine() throws Exception {
        // The badge joins the line that holds the name. In the Alex run no line holds the name,
        // and the badge lands on Rank.
        String out = play("spawn Steve", "status Steve 35", "textdisplay Steve [VIP] Steve|Level 3");
        assertTrue(out.contains("line \"[VIP] Steve ❤1\"\nline \"Level 3\""), out);
        assertTrue(play("spawn Alex", "status Alex 35", "textdisplay Alex Guild|Rank")
                .contains("line \"Guild\"\nline \"Rank ❤1\""));
        config("{\"serverNametags\": false}");
        assertTrue(play("spawn Steve", "status Steve 35", "textdisplay Steve Steve").contains("line \"Steve\"\n"));
    }

    @Test
    void settingsScreenChangesAndDoneSaves() throws Exception {
        // Every click is a screen coordinate tied to the settings screen layout. The output starts
        // with a reset message in chat, so the first click hits a reset control.
        String out = play("spawn Steve", "status Steve 35", "/totemsettings", "click 500 260", "/showpops",
                "click 350 80", "click 302 260", "click 630 172", "type ★", "type ", "click 400 326", "key ESC",
                "screen", "click 480 518", "hud");
        assertTrue(out.startsWith("[chat] Totem counter reset!\n[chat] [Totem Counter] No totem pops"), out);
        assertTrue(out.contains("text \"Show HUD: OFF\"") && out.contains("text \"Players shown: 1\""), out);
        assertTrue(out.contains("text \"Icon: ★\""), out);
        assertTrue(out.endsWith("(nothing drawn)\n"), out);
        String saved = savedConfig();
        // Those values reach the file only through the settings screen, since nothing else in this
        // run changes them.
        assertTrue(saved.contains("\"showHud\":false") && saved.contains("\"maxDisplayed\":1"), saved);
        assertTrue(saved.contains("\"icon\":\"★\""), saved);
    }

    @Test
    void colourPickerSetsTheAccentColour() throws Exception {
        // The picker rejects the five-digit and non-hex text, so the accent ends up as 00FF00.
        String out = play("spawn Steve", "status Steve 35", "/totemsettings", "click 600 194", "click 480 270",
                "type 00FF0", "type 00ff00", "type xyz", "click 480 318", "screen", "key ESC", "hud");
        assertTrue(out.contains("fill at 491,185 to 513,203 #FF00FF00"), out);
        assertTrue(out.contains("text \"TOTEM POPS\" at 560,464 #FF00FF00"), out);
        assertTrue(out.contains("text \"❤1\" at 621,475 #FF00FF00"), out);
        // 0xFF00FF00 read as a signed int is -16711936, which is how Gson writes colorRGB.
        assertTrue(savedConfig().contains("\"colorRGB\":-16711936"));

        // The second run loads the file saved above, so the accent swatch keeps the new colour.
        // Leaving the border picker with ESC keeps the default border.
        out = play("/totemsettings", "click 600 216", "click 480 294", "key ESC", "screen");
        assertTrue(out.contains("fill at 491,185 to 513,203 #FF00FF00"), out);
        assertTrue(out.contains("fill at 491,207 to 513,225 #FFFF69B4"), out);
    }

    @Test
    void hudEditorMovesAndResizesWithinTheClampsAndSavesOnEsc() throws Exception {
        // Drags far past the screen edges are clamped: the panel saves at xPercent 0.05 and
        // yPercent 1.0, and itemScale stops at 4.0.
        String out = play("/totemhud", "click 590 470", "drag 100 100", "drag -500 2000", "release -500 2000",
                "click 469 446", "drag 900 500", "release 900 500", "click 0 0", "drag 1 1", "key ESC");
        assertTrue(out.startsWith("[chat] [Totem Counter] Opening HUD editor"), out);
        String saved = savedConfig();
        assertTrue(saved.contains("\"xPercent\":0.05,\"yPercent\":1.0"), saved);
        assertTrue(saved.contains("\"itemScale\":4.0"), saved);

        // Dragging the panel corner to 0,0 lowers scale to 0.4, and the HUD then draws at that
        // scale from the saved position.
        out = play("/totemhud", "click 98 538", "drag 0 0", "release 0 0", "key ESC", "spawn Steve",
                "status Steve 35", "hud");
        assertTrue(savedConfig().contains("\"scale\":0.4"), savedConfig());
        assertTrue(out.contains("text \"TOTEM POPS\" at 31,529 #FFFFD966 scale 0.4"), out);
    }

    @Test
    void modMenuOpensSettingsOverTheCurrentScreen() throws Exception {
        // The settings screen opens over the chest screen, and ESC returns to it, so the chest's
        // title is the last thing drawn.
        String out = play("container", "modmenu", "screen", "key ESC", "screen");
        assertTrue(out.contains("text \"TOTEM COUNTER\""), out);
        assertTrue(out.endsWith("text \"Chest\" at 400,193 #FF404040 shadow\n"), out);
    }

    @Test
    void containerScreensAreBlurred() throws Exception {
        // blur must be the first line printed once the container screen renders.
        assertTrue(play("container", "screen").startsWith("blur\n"));
    }
}
