package counter.saba;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import counter.saba.client.TotemHudRenderer;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_327;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {

    @Test
    void rankingIsByPopsThenNameIgnoringCaseWithoutEmptyCounts() {
        // TotemTracker keeps its state in statics shared across this JVM, so the test clears them
        // before counting.
        TotemTracker.resetAll();
        class_1657 bob = new class_1657("bob"), alice = new class_1657("Alice"), carl = new class_1657("Carl"),
                dave = new class_1657("Dave");
        // Each player gets one pop, then Carl is set to 3 and Dave to 0. Dave drops out, Alice
        // sorts before bob regardless of case, and the total is 3+1+1 = 5.
        for (class_1657 player : List.of(bob, alice, carl, dave)) TotemTracker.addPop(player);
        TotemTracker.POP_MAP.put(carl.method_5667(), 3);
        TotemTracker.POP_MAP.put(dave.method_5667(), 0);
        assertEquals(List.of("Carl", "Alice", "bob"),
                TotemTracker.getRanked().stream().map(TotemTracker.Entry::name).toList());
        assertEquals(5, TotemTracker.getTotalPops());
    }

    @Test
    void panelSizeFollowsTheHeaderAndMoreToggles() {
        class_327 font = new class_327();
        List<TotemTracker.Entry> rows = List.of(new TotemTracker.Entry(UUID.randomUUID(), "Al", 2, 0));
        ModConfig config = new ModConfig();
        assertArrayEquals(new int[] {96, 30}, TotemHudRenderer.measure(font, config, rows, 0));
        // A nonzero hidden count adds 9 to the second number only while showMoreIndicator is on.
        // Turning the header off then takes 44 and 11 off the two numbers.
        assertArrayEquals(new int[] {96, 39}, TotemHudRenderer.measure(font, config, rows, 3));
        config.showMoreIndicator = false;
        assertArrayEquals(new int[] {96, 30}, TotemHudRenderer.measure(font, config, rows, 3));
        config.showHeader = false;
        assertArrayEquals(new int[] {52, 19}, TotemHudRenderer.measure(font, config, rows, 3));
        config.scale = 2;
        config.xPercent = 0.5F;
        config.yPercent = 0.5F;
        // scale 2 and the 50% anchors on a 200 by 100 screen give these four numbers for the same
        // single row.
        assertArrayEquals(new int[] {48, 12, 104, 38}, TotemHudRenderer.bounds(font, config, rows, 3, 200, 100));
    }
}
