/*
 * Registers three client-side slash commands when Fabric's client command registration callback
 * fires. showpops prints the ranked entries from TotemTracker.getRanked as chat feedback, headed
 * by the total pop count. totemsettings opens the settings screen with no parent, and totemhud
 * opens the HUD editor. Both screen changes are queued through class_310.method_1551().execute
 * rather than made directly inside the command handler.
 */
package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModCommands {

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            dispatcher.register(
                ClientCommandManager.literal("showpops")
                    .executes(context -> {
                        FabricClientCommandSource source = context.getSource();
                        List<TotemTracker.Entry> ranked = TotemTracker.getRanked();

                        // With no recorded pops, a red notice is sent instead of the list, and the
                        // command still reports success by returning 1.
                        if (ranked.isEmpty()) {
                            source.sendFeedback(class_2561.method_43470("§c[Totem Counter] No totem pops recorded yet!"));
                            return 1;
                        }

                        ModConfig config = ModConfig.get();
                        // Uses the same fallback glyph as the HUD badge when the config or its
                        // icon is null.
                        String icon = (config != null && config.icon != null) ? config.icon : "❤";

                        // "§8§m" followed by spaces draws a grey struck-through rule, and the same
                        // rule closes the list.
                        source.sendFeedback(class_2561.method_43470("§8§m                            "));
                        source.sendFeedback(class_2561.method_43470("§6§lTOTEM POPS §7(" + TotemTracker.getTotalPops() + " total)"));

                        // Ranks follow getRanked order starting at 1, so tied players still get
                        // consecutive numbers, for example 1. and 2. for two players with 4 pops
                        // each.
                        int rank = 1;
                        for (TotemTracker.Entry entry : ranked) {
                            source.sendFeedback(class_2561.method_43470(
                                "§8" + rank + ". §f" + entry.name() +
                                " §7— §e" + icon + entry.pops()
                            ));
                            rank++;
                        }
                        source.sendFeedback(class_2561.method_43470("§8§m                            "));
                        return 1;
                    })
            );

            dispatcher.register(
                ClientCommandManager.literal("totemsettings")
                    .executes(context -> {
                        // Queuing the screen change lets the command finish before the new screen
                        // is shown.
                        class_310.method_1551().execute(() ->
                            class_310.method_1551().method_1507(new TotemSettingsScreen(null))
                        );
                        return 1;
                    })
            );

            dispatcher.register(
                ClientCommandManager.literal("totemhud")
                    .executes(context -> {
                        FabricClientCommandSource source = context.getSource();
                        source.sendFeedback(class_2561.method_43470(
                            "§d[Totem Counter] Opening HUD editor — drag to move, drag the bottom-right handle to resize, ESC to save."
                        ));
                        class_310.method_1551().execute(() ->
                            class_310.method_1551().method_1507(new TotemHudEditor())
                        );
                        return 1;
                    })
            );
        });
    }
}
