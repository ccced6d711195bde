// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the tab list, and the entity status packet,
// whose effects in the game (particles, sounds, the totem animation) are not modelled.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    final Map<UUID, class_640> playerList = new HashMap<>();

    public void method_11148(class_2663 packet) {}

    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); }
}
