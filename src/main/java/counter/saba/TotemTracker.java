/*
 * Keeps in-memory totem pop counts per player UUID, with the player's last seen name and last
 * counted pop time held in two parallel maps. addPop records a pop into all three maps. getTotems,
 * getRanked and getTotalPops only read, clamping or skipping counts that are not positive. reset
 * and resetAll clear all three maps together so they stay in step.
 */
package counter.saba;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public class TotemTracker {

    public static final Map<UUID, Integer> POP_MAP = new HashMap<>();
    public static final Map<UUID, String>  NAME_MAP = new HashMap<>();

    private static final Map<UUID, Long> LAST_POP_TIME = new HashMap<>();
    /**
     * Minimum gap between two counted pops from the same UUID.
     */
    private static final long COOLDOWN_MS = 50L;

    public record Entry(UUID uuid, String name, int pops, long lastPopMs) {}

    /**
     * Highest pop count first, with ties ordered by lowercased name, so "alice" and "Bob" with 3
     * pops each sort alice, then Bob.
     */
    private static final Comparator<Entry> RANKING = Comparator
            .comparingInt(Entry::pops).reversed()
            .thenComparing(e -> e.name().toLowerCase());

    public static void addPop(class_1657 player) {
        if (player == null) return;

        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();

        Long last = LAST_POP_TIME.get(uuid);
        // A second pop within 50 ms is dropped, so pops at t=1000 and t=1030 count once. The
        // timestamp is only updated when a pop counts, so the window runs from the last counted
        // pop.
        if (last != null && now - last < COOLDOWN_MS) return;

        LAST_POP_TIME.put(uuid, now);

        int current = POP_MAP.getOrDefault(uuid, 0);
        POP_MAP.put(uuid, current + 1);
        // The name is refreshed on every counted pop, so the leaderboard shows the most recent
        // display name.
        NAME_MAP.put(uuid, player.method_5477().getString());
    }

    public static int getTotems(class_1657 player) {
        if (player == null) return 0;
        return Math.max(0, POP_MAP.getOrDefault(player.method_5667(), 0));
    }

    public static int getTotems(UUID uuid) {
        return Math.max(0, POP_MAP.getOrDefault(uuid, 0));
    }

    public static long getLastPopTime(UUID uuid) {
        return LAST_POP_TIME.getOrDefault(uuid, 0L);
    }

    public static List<Entry> getRanked() {
        List<Entry> out = new ArrayList<>(POP_MAP.size());
        for (Map.Entry<UUID, Integer> entry : POP_MAP.entrySet()) {
            UUID uuid = entry.getKey();
            int pops = entry.getValue();
            // Counts of zero or less are skipped, and a UUID with no stored name is shown as
            // "Player".
            if (pops <= 0) continue;
            out.add(new Entry(uuid, NAME_MAP.getOrDefault(uuid, "Player"), pops, getLastPopTime(uuid)));
        }
        out.sort(RANKING);
        return out;
    }

    public static int getTotalPops() {
        int total = 0;
        for (int p : POP_MAP.values()) total += Math.max(0, p);
        return total;
    }

    public static void reset(UUID uuid) {
        POP_MAP.remove(uuid);
        NAME_MAP.remove(uuid);
        LAST_POP_TIME.remove(uuid);
    }

    public static void resetAll() {
        POP_MAP.clear();
        NAME_MAP.clear();
        LAST_POP_TIME.clear();
    }
}
