package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5251;

/**
 * Drag-to-edit screen for BOTH HUD elements. ESC or close saves and persists.
 *
 * <p>The editor visualises each panel's real bounds and lets the player:
 * <ul>
 *   <li><b>Drag a panel's body</b> to move it.</li>
 *   <li><b>Drag a panel's bottom-right handle</b> to resize it. The leaderboard
 *       scales uniformly (same number of lines, just bigger/smaller); the icon
 *       scales from its 16x16 base size.</li>
 * </ul>
 *
 * <p>Previews use the live leaderboard entries, or sample rows when there are
 * none, and the player's totem stack (or a sample count) for the icon.
 */
@Environment(EnvType.CLIENT)
public class TotemHudEditor extends class_437 {

    /** How close (px) the cursor must be to a handle to grab it. */
    private static final int HANDLE_HIT_RADIUS = 7;
    /** Floor so the leaderboard can't shrink below legibility. */
    private static final float MIN_SCALE = 0.40f;
    /** Ceiling so the leaderboard can't balloon off-screen. */
    private static final float MAX_SCALE = 2.50f;
    /** Floor so the icon can't vanish. */
    private static final float MIN_ITEM_SCALE = 0.30f;
    /** Ceiling for the icon scale. */
    private static final float MAX_ITEM_SCALE = 4.00f;

    /** Sample totem count for the icon preview when the player carries none. */
    private static final int SAMPLE_ITEM_COUNT = 3;

    /**
     * Selects which panel and which action the current left-button drag drives. NONE means no drag
     * is in progress.
     */
    private enum DragTarget { NONE, LEADERBOARD_MOVE, LEADERBOARD_RESIZE, ITEM_MOVE, ITEM_RESIZE }

    private final List<TotemTracker.Entry> preview = new ArrayList<>();
    /**
     * Counts the ranked entries beyond the limit and is passed to the renderer like the overlay's
     * hidden count.
     */
    private int previewHidden;
    private final class_437 parent;

    private DragTarget dragTarget = DragTarget.NONE;
    /** Cursor offset from the dragged panel's anchor while moving. */
    private double dragOffsetX, dragOffsetY;

    public TotemHudEditor() {
        this(null);
    }

    public TotemHudEditor(class_437 parent) {
        super(class_2561.method_43470("Totem HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The preview is rebuilt each time this runs. The limit falls back to 5 when the config is
        // missing or maxDisplayed is zero or less, matching TotemHudOverlay.
        preview.clear();

        ModConfig config = ModConfig.get();
        int max = (config != null && config.maxDisplayed > 0) ? config.maxDisplayed : 5;

        List<TotemTracker.Entry> live = TotemTracker.getRanked();
        if (!live.isEmpty()) {
            // Example: a limit of 5 with 8 ranked players previews 5 entries and hides 3.
            preview.addAll(live.subList(0, Math.min(max, live.size())));
            previewHidden = Math.max(0, live.size() - max);
            return;
        }

        // Sample rows are used when nothing is ranked. The first row takes the current player's
        // UUID and name, or a random UUID and "You" when there is no player.
        UUID self = (field_22787 != null && field_22787.field_1724 != null) ? field_22787.field_1724.method_5667() : UUID.randomUUID();
        String selfName = (field_22787 != null && field_22787.field_1724 != null) ? field_22787.field_1724.method_5477().getString() : "You";
        preview.add(new TotemTracker.Entry(self,                   selfName,         12, 0L));
        preview.add(new TotemTracker.Entry(UUID.randomUUID(),      "SomeOpponent",    7, 0L));
        preview.add(new TotemTracker.Entry(UUID.randomUUID(),      "AnotherPlayer",   3, 0L));
        while (preview.size() > max) preview.remove(preview.size() - 1);
        previewHidden = 0;
    }

    // ---- Geometry helpers --------------------------------------------------

    /** {@code [x, y, w, h]} of the leaderboard panel for the current scale. */
    private int[] leaderboardBox(ModConfig config) {
        // Bounds use the same inputs as TotemHudRenderer.draw, so the outline and hit tests match
        // what is drawn.
        return TotemHudRenderer.bounds(field_22793, config, preview, previewHidden,
                field_22789, field_22790);
    }

    /** {@code [x, y, w, h]} of the icon for the current itemScale. */
    private int[] itemBox(ModConfig config) {
        // Position is a fraction of the free space, so 1.0 puts the icon flush with the right or
        // bottom edge. Example: a 24 px icon on a 400 px width at itemXPercent 0.5 gives x 188.
        int drawnSize = Math.round(TotemItemHudOverlay.ICON_SIZE * config.itemScale);
        int x = Math.round(config.itemXPercent * Math.max(1, field_22789  - drawnSize));
        int y = Math.round(config.itemYPercent * Math.max(1, field_22790 - drawnSize));
        return new int[] { x, y, drawnSize, drawnSize };
    }

    /** How many totems to preview the icon counter with — live stack or sample. */
    private int previewItemCount() {
        // The real count is used when it is above zero, otherwise SAMPLE_ITEM_COUNT.
        int real = (field_22787 != null) ? TotemItemHudOverlay.countTotems(field_22787.field_1724) : 0;
        return real > 0 ? real : SAMPLE_ITEM_COUNT;
    }

    // ---- Rendering ---------------------------------------------------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The dimming is drawn after super and before the panels, so the panels appear on top of
        // it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);

        ModConfig config = ModConfig.get();
        // Without a config or client, only the dimming is drawn.
        if (config == null || field_22787 == null) return;

        // Live HUD elements, so editor reflects final look.
        TotemHudRenderer.draw(context, field_22787, config, preview, previewHidden, field_22789, field_22790);
        TotemItemHudOverlay.draw(context, field_22787, false, previewItemCount());

        // Leaderboard outline + bottom-right handle.
        int[] box = leaderboardBox(config);
        boolean leaderboardActive = (dragTarget == DragTarget.LEADERBOARD_MOVE
                                  || dragTarget == DragTarget.LEADERBOARD_RESIZE);
        drawBoxOutline(context, box, config.borderColor, leaderboardActive);

        // Icon outline + bottom-right handle.
        int[] ibox = itemBox(config);
        boolean itemActive = (dragTarget == DragTarget.ITEM_MOVE
                           || dragTarget == DragTarget.ITEM_RESIZE);
        drawBoxOutline(context, ibox, config.borderColor, itemActive);

        drawInstructions(context, config);
    }

    /**
     * Draw a 1-pixel outline around {@code box} plus a handle on each corner;
     * the bottom-right one is highlighted as the resize handle. The outline
     * turns white while the panel is being dragged.
     */
    private void drawBoxOutline(class_332 context, int[] box, int borderColor, boolean active) {
        int x = box[0], y = box[1], w = box[2], h = box[3];
        // OR-ing in 0xFF000000 forces full alpha, so a config colour with no alpha still shows.
        int outline = (active ? 0xFFFFFFFF : borderColor) | 0xFF000000;
        // Four 1 px strips just outside the box, so the outline never covers the panel's own edge
        // pixels.
        context.method_25294(x - 1, y - 1, x + w + 1, y,        outline);
        context.method_25294(x - 1, y + h, x + w + 1, y + h + 1, outline);
        context.method_25294(x - 1, y,     x,         y + h,     outline);
        context.method_25294(x + w, y,     x + w + 1,  y + h,    outline);

        drawCornerHandle(context, x,     y,       false);   // top-left
        drawCornerHandle(context, x + w, y,       false);   // top-right
        drawCornerHandle(context, x,     y + h,   false);   // bottom-left
        drawCornerHandle(context, x + w, y + h,   true);    // bottom-right = resize
    }

    private void drawInstructions(class_332 context, ModConfig config) {
        List<class_2561> lines = List.of(
                class_2561.method_43470("Drag either panel to move it")
                        .method_27692(class_124.field_1068),
                class_2561.method_43470("Drag a bottom-right handle to resize it")
                        .method_27692(class_124.field_1068),
                class_2561.method_43470("F9 resets the counter  •  ESC saves and exits")
                        .method_27692(class_124.field_1080)
        );

        int panelWidth = 0;
        for (class_2561 line : lines) panelWidth = Math.max(panelWidth, field_22793.method_27525(line));
        String scaleLabel = String.format("Leaderboard %.2fx  •  Icon %.2fx", config.scale, config.itemScale);
        // Width fits the widest line, including the scale readout, plus 10 px padding on each
        // side.
        panelWidth = Math.max(panelWidth, field_22793.method_1727(scaleLabel)) + 20;
        // This allows 11 px per line plus 24 px for padding and the scale row. Example: 3 lines
        // give 57.
        int panelHeight = lines.size() * 11 + 24;

        int x = (field_22789 - panelWidth) / 2;
        int y = 14;
        context.method_25296(x, y, x + panelWidth, y + panelHeight, 0xE0101318, 0xE005070A);
        context.method_25294(x, y,                 x + panelWidth, y + 1,            config.borderColor | 0xFF000000);
        context.method_25294(x, y + panelHeight-1, x + panelWidth, y + panelHeight,  config.borderColor | 0xFF000000);
        context.method_25294(x, y,                 x + 1,            y + panelHeight, config.borderColor | 0xFF000000);
        context.method_25294(x + panelWidth - 1, y, x + panelWidth,  y + panelHeight, config.borderColor | 0xFF000000);

        int textY = y + 8;
        for (class_2561 line : lines) {
            context.method_27534(field_22793, line, field_22789 / 2, textY, 0xFFFFFFFF);
            textY += 11;
        }

        // The scale readout sits 3 px below the last instruction line, in the accent colour and
        // bold.
        context.method_27534(field_22793,
                class_2561.method_43470(scaleLabel)
                        .method_10862(class_2583.field_24360
                                .method_27703(class_5251.method_27717(config.colorRGB & 0xFFFFFF))
                                .method_10982(true)),
                field_22789 / 2, textY + 3, 0xFFFFFFFF);
    }

    private void drawCornerHandle(class_332 context, int x, int y, boolean active) {
        // Draws a 6x6 white square with a 4x4 fill centred on the corner, where pink marks the
        // resize handle.
        context.method_25294(x - 3, y - 3, x + 3, y + 3, 0xFFFFFFFF);
        context.method_25294(x - 2, y - 2, x + 2, y + 2, active ? 0xFFFF69B4 : 0xFF2B3040);
    }

    // ---- Mouse input -------------------------------------------------------

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 starts a drag; other buttons go to the default handling.
        if (click.method_74245() != 0) return super.method_25402(click, doubled);
        ModConfig config = ModConfig.get();
        if (config == null) return super.method_25402(click, doubled);

        // Item resize handle takes precedence (it sits over the icon).
        int[] ibox = itemBox(config);
        int ix = ibox[0], iy = ibox[1], iw = ibox[2], ih = ibox[3];
        // The handle sits on the box's corner, inside the move area, so it must be tested before
        // the move check.
        if (isNear(click.comp_4798(), click.comp_4799(), ix + iw, iy + ih)) {
            dragTarget = DragTarget.ITEM_RESIZE;
            return true;
        }
        if (click.comp_4798() >= ix && click.comp_4798() <= ix + iw && click.comp_4799() >= iy && click.comp_4799() <= iy + ih) {
            dragTarget = DragTarget.ITEM_MOVE;
            // This is the offset from the icon's top-left, which ITEM_MOVE subtracts back out.
            dragOffsetX = click.comp_4798() - ix;
            dragOffsetY = click.comp_4799() - iy;
            return true;
        }

        // Leaderboard handles next.
        int[] box = leaderboardBox(config);
        int x = box[0], y = box[1], w = box[2], h = box[3];
        // The icon is tested first, so where the two panels overlap the icon wins.
        if (isNear(click.comp_4798(), click.comp_4799(), x + w, y + h)) {
            dragTarget = DragTarget.LEADERBOARD_RESIZE;
            return true;
        }

        // Leaderboard move grab.
        if (click.comp_4798() >= x && click.comp_4798() <= x + w && click.comp_4799() >= y && click.comp_4799() <= y + h) {
            dragTarget = DragTarget.LEADERBOARD_MOVE;
            // The offset is taken from the anchor (width × xPercent), not the box corner, because
            // LEADERBOARD_MOVE turns cursor minus offset back into xPercent.
            dragOffsetX = click.comp_4798() - (field_22789  * config.xPercent);
            dragOffsetY = click.comp_4799() - (field_22790 * config.yPercent);
            return true;
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        ModConfig config = ModConfig.get();
        // Without an active drag, the event goes to the default handling.
        if (config == null || dragTarget == DragTarget.NONE) return super.method_25403(click, deltaX, deltaY);

        switch (dragTarget) {
            case LEADERBOARD_MOVE -> {
                // The anchor is clamped to 5%–95% of the width and 5%–100% of the height.
                config.xPercent = (float) Math.max(0.05, Math.min(0.95, (click.comp_4798() - dragOffsetX) / field_22789));
                config.yPercent = (float) Math.max(0.05, Math.min(1.00, (click.comp_4799() - dragOffsetY) / field_22790));
            }
            case LEADERBOARD_RESIZE -> {
                // Unscaled width of the current preview rows.
                int baseWidth = TotemHudRenderer.measure(field_22793, config, preview, previewHidden)[0];
                // The anchor-to-cursor distance counts as half the scaled width. Example: anchor
                // 200, cursor 260 and base width 80 give scale 1.5. A cursor left of the anchor
                // clamps to MIN_SCALE.
                double halfSpan = click.comp_4798() - (field_22789 * config.xPercent);
                config.scale = (float) Math.max(MIN_SCALE,
                        Math.min(MAX_SCALE, (halfSpan * 2.0) / baseWidth));
            }
            case ITEM_MOVE -> {
                int drawnSize = Math.round(TotemItemHudOverlay.ICON_SIZE * config.itemScale);
                // max(1, …) keeps the divisor positive when the icon is as large as the screen.
                double denomX = Math.max(1, field_22789  - drawnSize);
                double denomY = Math.max(1, field_22790 - drawnSize);
                double newX   = click.comp_4798() - dragOffsetX;
                double newY   = click.comp_4799() - dragOffsetY;
                // This inverts itemBox, and clamping to 0–1 keeps the icon within the screen.
                config.itemXPercent = (float) Math.max(0.0, Math.min(1.0, newX / denomX));
                config.itemYPercent = (float) Math.max(0.0, Math.min(1.0, newY / denomY));
            }
            case ITEM_RESIZE -> {
                // Treat the icon's top-left as the pivot. Using max(dx, dy) keeps
                // the resize uniform-feeling even when the cursor drifts off-axis.
                int[] ibox = itemBox(config);
                // Example: a 32 px span with an ICON_SIZE of 16 gives scale 2.0.
                double span = Math.max(click.comp_4798() - ibox[0], click.comp_4799() - ibox[1]);
                config.itemScale = (float) Math.max(MIN_ITEM_SCALE,
                        Math.min(MAX_ITEM_SCALE, span / TotemItemHudOverlay.ICON_SIZE));
            }
            default -> { return super.method_25403(click, deltaX, deltaY); }
        }
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saving happens once, when a left-button drag is released, not on every drag step.
        if (click.method_74245() == 0 && dragTarget != DragTarget.NONE) {
            dragTarget = DragTarget.NONE;
            ModConfig.save();
        }
        return super.method_25406(click);
    }

    private boolean isNear(double mx, double my, int x, int y) {
        // The hit area is a square reaching HANDLE_HIT_RADIUS px each way from the handle.
        return Math.abs(mx - x) <= HANDLE_HIT_RADIUS && Math.abs(my - y) <= HANDLE_HIT_RADIUS;
    }

    @Override
    public void method_25419() {
        // The config is saved before leaving, whether returning to the parent or closing.
        ModConfig.save();
        // Reopen the parent screen if we were opened from one; otherwise close normally.
        if (parent != null && field_22787 != null) {
            field_22787.method_1507(parent);
        } else {
            super.method_25419();
        }
    }
}
