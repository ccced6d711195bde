/*
 * Draws the pop leaderboard each frame through TotemHudRenderer.draw, the same renderer the HUD
 * editor uses for its preview. Drawing is skipped when there is no player or field_1772, when
 * client.field_1690.field_1842 is set, when showHud is false, or when no entries are ranked.
 * Otherwise the list is cut to maxDisplayed, and the number of entries left out is passed along.
 */
package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class TotemHudOverlay implements HudElement {

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1772 == null) return;
        if (client.field_1690.field_1842) return;

        ModConfig config = ModConfig.get();
        if (config != null && !config.showHud) return;

        List<TotemTracker.Entry> ranked = TotemTracker.getRanked();
        if (ranked.isEmpty()) return;

        // A null config or a maxDisplayed of zero or less falls back to 5. For example, 8 ranked
        // players with max 5 shows the top 5 and passes hidden = 3.
        int max = (config != null && config.maxDisplayed > 0) ? config.maxDisplayed : 5;
        int hidden = Math.max(0, ranked.size() - max);
        List<TotemTracker.Entry> shown = ranked.subList(0, Math.min(max, ranked.size()));

        TotemHudRenderer.draw(context, client, config, shown, hidden,
                client.method_22683().method_4486(), client.method_22683().method_4502());
    }
}
