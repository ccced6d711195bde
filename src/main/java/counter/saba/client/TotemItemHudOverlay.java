package counter.saba.client;

import counter.saba.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Draws the standalone totem HUD: the totem item (totem_of_undying) with the
 * number of totems in your inventory overlaid on it. Shown only while
 * {@link ModConfig#showTotemItemHud} is on. Position, scale and the number
 * colour come from {@link ModConfig}.
 */
@Environment(EnvType.CLIENT)
public class TotemItemHudOverlay implements HudElement {

    /** The rendered item icon's base size (16×16 px). */
    public static final int ICON_SIZE = 16;

    @Override
    public void render(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        if (client.field_1755 instanceof class_465) return; // not drawn while a container screen is open
        draw(ctx, client, false);
    }

    /**
     * Draws the totem count HUD. {@code soft == false} is the real overlay;
     * {@code true} draws the item over several small offsets and the number
     * with a translucent outline.
     */
    public static void draw(class_332 ctx, class_310 client, boolean soft) {
        draw(ctx, client, soft, -1);
    }

    /**
     * @param previewCount fixed totem count to draw, or {@code -1} to count the
     *                     player's real inventory.
     */
    public static void draw(class_332 ctx, class_310 client, boolean soft,
                             int previewCount) {
        if (client.field_1724 == null || client.field_1772 == null) return;
        if (client.field_1690.field_1842) return; // honour F1

        ModConfig c = ModConfig.get();
        if (c != null && !c.showTotemItemHud) return;

        int count = previewCount >= 0 ? previewCount : countTotems(client.field_1724);
        if (count <= 0) return;

        int color = c != null ? c.totemItemNumberColor : -1;
        float itemScale = c != null ? c.itemScale : 1.0F;
        float xPct = c != null ? c.itemXPercent : 0.48F;
        float yPct = c != null ? c.itemYPercent : 0.82F;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();
        int drawnSize = Math.round(ICON_SIZE * itemScale);
        int x = Math.round(xPct * Math.max(1, sw - drawnSize));
        int y = Math.round(yPct * Math.max(1, sh - drawnSize));
        int iconCenterY = y + drawnSize / 2;

        Matrix3x2fStack matrices = ctx.method_51448();
        // Totem of Undying item, scaled about its top-left.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(itemScale, itemScale);
        class_1799 stack = new class_1799(class_1802.field_8288);
        if (soft) {
            for (int[] o : SOFT_OFFSETS) ctx.method_51427(stack, o[0], o[1]);
        } else {
            ctx.method_51427(stack, 0, 0);
        }
        matrices.popMatrix();

        // The count (above 99 shown as "99+"), scaled to half the icon's
        // height and centred on the icon's lower half.
        String text = count > 99 ? "99+" : String.valueOf(count);
        float targetTextH = drawnSize / 2f;
        float textScale = targetTextH / client.field_1772.field_2000;
        float textY = iconCenterY + drawnSize / 4f;
        int textCentreX = x + drawnSize / 2;

        int textW = client.field_1772.method_1727(text);
        matrices.pushMatrix();
        matrices.translate(textCentreX, textY);
        matrices.scale(textScale, textScale);
        float drawX = -textW / 2f, drawY = -client.field_1772.field_2000 / 2f;
        if (soft) {
            int shadow = (0x80 << 24) | (color & 0x00FFFFFF);
            for (int[] o : SOFT_OFFSETS) {
                if (o[0] == 0 && o[1] == 0) continue;
                ctx.method_51433(client.field_1772, text, Math.round(drawX) + o[0], Math.round(drawY) + o[1],
                        shadow, false);
            }
            int main = (0xD0 << 24) | (color & 0x00FFFFFF);
            ctx.method_51433(client.field_1772, text, Math.round(drawX), Math.round(drawY), main, false);
        } else {
            ctx.method_51433(client.field_1772, text, Math.round(drawX), Math.round(drawY), color, true);
        }
        matrices.popMatrix();
    }

    private static final int[][] SOFT_OFFSETS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {0, 0}};

    /** Total Totems of Undying across the player's whole inventory (all slots, stack sizes). */
    public static int countTotems(class_1657 player) {
        if (player == null) return 0;
        int total = 0;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(class_1802.field_8288)) total += s.method_7947();
        }
        return total;
    }
}
