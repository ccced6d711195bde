// Stand-in for Minecraft's Entity (class_1297): id, name, offline uuid, invisibility, vehicle and passengers.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    private static int nextId;

    final int id = nextId++;
    private final class_2561 name;
    boolean invisible;
    class_1297 vehicle;
    final List<class_1297> passengers = new ArrayList<>();

    class_1297(class_2561 name) { this.name = name; }

    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.getString()).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() { return name; }

    /**
     * Ignores the viewer; in Minecraft, spectators still see invisible entities.
     */
    public boolean method_5756(class_1657 viewer) { return invisible; }

    /** Only the name tag point is modelled: 2.05 blocks above the feet. */
    public class_9066 method_56072() { return new class_9066(2.05); }

    public float method_36454() { return 0; }

    public class_1297 method_5854() { return vehicle; }

    public List<class_1297> method_5685() { return passengers; }
}
