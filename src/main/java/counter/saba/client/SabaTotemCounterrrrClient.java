/*
 * Sets up the client side of the mod. It loads the config before anything reads it, registers the
 * chat commands, and appends two HUD elements, the leaderboard and the totem item counter. It then
 * binds F9 to reset every count. An entity-unload listener can also drop a single player's count
 * when that player stops being rendered.
 */
package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SabaTotemCounterrrrClient implements ClientModInitializer {

    private static class_304 resetKeyBinding; // F9 reset key

    @Override
    public void onInitializeClient() {
        ModConfig.load();
        ModCommands.register();

        HudElementRegistry.addLast(
                class_2960.method_60655("sabatotemcounterrrrr", "totem_hud"),
                new TotemHudOverlay()
        );

        HudElementRegistry.addLast(
                class_2960.method_60655("sabatotemcounterrrrr", "totem_item_hud"),
                new TotemItemHudOverlay()
        );

        resetKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sabatotemcounter.reset",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F9,
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // method_1436 is polled in a loop so that each queued press is consumed. Every press
            // clears all counts and saves the config, and the action-bar message is shown only
            // when a player exists.
            while (resetKeyBinding.method_1436()) {
                TotemTracker.resetAll();
                ModConfig.save();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("§aTotem counter reset!"), true);
                }
            }
        });

        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            ModConfig config = ModConfig.get();
            // A null config counts as enabled, so a player's count is dropped on unload unless
            // removeOnUnrender is explicitly false.
            if (config == null || config.removeOnUnrender) {
                if (entity instanceof class_1657 player) {
                    TotemTracker.reset(player.method_5667());
                }
            }
        });
    }
}
