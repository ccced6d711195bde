/*
 * Builds the mod's settings page from the shared ModConfig object in two centred columns. Each
 * toggle, slider, icon control and colour picker callback writes directly into that object through
 * lambdas. The config is saved when the screen closes and again after each colour pick. Widgets
 * are created in method_25426, while headings, the title, the hint line and the colour swatches
 * are painted in method_25394 each frame. Those painted parts reuse the same column arithmetic and
 * the top of 52, so both methods must change together. Swatches read their colour through
 * suppliers, so they show the current config value without rebuilding the widgets.
 */
package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5251;

/**
 * Settings screen: toggles, sliders and labelled colour rows in a two-column
 * layout.
 *
 * <p>Colour rows show a live swatch and a button that opens the
 * {@link ColorPickerScreen}. The icon button cycles glyphs; the field next to
 * it accepts any text.
 */
@Environment(EnvType.CLIENT)
public class TotemSettingsScreen extends class_437 {

    /**
     * Cycle order for the icon button; after the last entry "-" it wraps back to the heart.
     */
    private static final String[] ICONS = {"\u2764", "\u2665", "\u2605", "\u2726", "\u2620", "\u2694", "\u271A", "\u25C6", "-"};

    private static final int ROW_HEIGHT = 22, COLUMN_WIDTH = 168, COLUMN_GAP = 20;
    private final class_437 parent;
    /**
     * Filled by addColorRow during method_25426 and painted by method_25394; cleared at the start
     * of each method_25426 run so repeated runs do not stack duplicates.
     */
    private final List<Swatch> swatches = new ArrayList<>();

    public TotemSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Totem Counter"));
        this.parent = parent;
    }

    private ModConfig cfg() { return ModConfig.get(); }

    @Override
    protected void method_25426() {
        swatches.clear();
        ModConfig c = cfg();
        // Two 168px columns with a 20px gap make 356px; on a 480px-wide screen left is 62 and
        // right is 250.
        int total = COLUMN_WIDTH * 2 + COLUMN_GAP;
        int left = (this.field_22789 - total) / 2;
        int right = left + COLUMN_WIDTH + COLUMN_GAP;
        int top = 52;

        // ---- LEFT column: HUD content & behaviour ----
        int y = top;
        // y is advanced before the first widget, so the row at top (52) stays free for the HUD
        // heading drawn in method_25394.
        y += ROW_HEIGHT;
        // The lambdas capture the config instance read at the start of this method, and all edits
        // go to that instance.
        addToggle(left, y, "Show HUD", () -> c.showHud, v -> c.showHud = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Header", () -> c.showHeader, v -> c.showHeader = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Player heads", () -> c.showHeads, v -> c.showHeads = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Flash on pop", () -> c.flashOnPop, v -> c.flashOnPop = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Row shading", () -> c.zebraRows, v -> c.zebraRows = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Clear on unrender", () -> c.removeOnUnrender, v -> c.removeOnUnrender = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "Totem count Hud", () -> c.showTotemItemHud, v -> c.showTotemItemHud = v);
        y += ROW_HEIGHT;
        addToggle(left, y, "\"+N more\" line", () -> c.showMoreIndicator, v -> c.showMoreIndicator = v);
        y += ROW_HEIGHT;
        // The slider ranges set the values this screen can produce; the 0..4 outline range matches
        // the renderer's own clamp.
        method_37063(new IntSlider(left, y, COLUMN_WIDTH, "Players shown", c.maxDisplayed, 1, 15,
                v -> c.maxDisplayed = v));
        y += ROW_HEIGHT;
        method_37063(new IntSlider(left, y, COLUMN_WIDTH, "Background", c.backgroundAlpha, 0, 255,
                v -> c.backgroundAlpha = v));
        y += ROW_HEIGHT;
        method_37063(new IntSlider(left, y, COLUMN_WIDTH, "Outline size", c.borderThickness, 0, 4,
                v -> c.borderThickness = v));
        y += ROW_HEIGHT;
        addButton(left, y, "Move / resize HUDs\u2026 (/totemhud)",
                b -> field_22787.method_1507(new TotemHudEditor(this)));

        // ---- RIGHT column: nametag counter, icon & the three colours ----
        y = top;
        y += ROW_HEIGHT;
        addToggle(right, y, "Count on nametags", () -> c.nametagCounter, v -> c.nametagCounter = v);
        y += ROW_HEIGHT;
        addToggle(right, y, "Server nametags", () -> c.serverNametags, v -> c.serverNametags = v);
        y += ROW_HEIGHT;
        addToggle(right, y, "Standalone badge", () -> c.standaloneBadge, v -> c.standaloneBadge = v);
        // After three toggles y is 118, so the STYLE heading drawn at 52 + 4 * 22 = 140 falls in
        // the gap and the icon row starts at 162.
        y += ROW_HEIGHT * 2; // room for the STYLE heading

        // icon: cycle button + editable field
        int fieldW = 46;
        // The field is 46px and the cycle button takes the remaining 118px, with a 4px gap between
        // them.
        int cycleW = COLUMN_WIDTH - fieldW - 4;
        class_342 iconField = new class_342(
                this.field_22793, right + cycleW + 4, y, fieldW, 20, class_2561.method_43470("Icon"));
        iconField.method_1880(8);
        iconField.method_1852(c.icon == null ? "\u2764" : c.icon);
        // Cycling picks the glyph after the current one (any custom text jumps to the heart), then
        // updates both the button label and the field text.
        class_4185 cycle = class_4185.method_46430(iconLabel(c), b -> {
            c.icon = nextIcon(c.icon);
            b.method_25355(iconLabel(c));
            iconField.method_1852(c.icon);
        }).method_46434(right, y, cycleW, 20).method_46431();
        method_37063(cycle);
        // Empty text is ignored, so clearing the field keeps the last icon rather than storing an
        // empty one.
        iconField.method_1863(t -> {
            if (t == null || t.isEmpty()) return;
            c.icon = t;
            cycle.method_25355(iconLabel(c));
        });
        method_37063(iconField);
        y += ROW_HEIGHT;
        // Each row also passes the other colour's label and getter to the picker; the Totem # row
        // passes nulls for both.
        addColorRow(right, y, "Accent", () -> c.colorRGB, v -> c.colorRGB = v, "Border", () -> c.borderColor);
        y += ROW_HEIGHT;
        addColorRow(right, y, "Border", () -> c.borderColor, v -> c.borderColor = v, "Accent", () -> c.colorRGB);
        y += ROW_HEIGHT;
        addColorRow(right, y, "Totem #", () -> c.totemItemNumberColor, v -> c.totemItemNumberColor = v, null, null);

        // An extra 4px over a normal row separates the reset button from the colour rows.
        y += 26;
        addButton(right, y, class_2561.method_43470("Reset counter").method_27692(class_124.field_1061), b -> {
            // The confirmation chat message is only sent when a player exists; the reset itself
            // runs either way.
            TotemTracker.resetAll();
            if (field_22787 != null && field_22787.field_1724 != null)
                field_22787.field_1724.method_7353(class_2561.method_43470("§aTotem counter reset!"), false);
        });

        // A 150px button, centred and 32px above the bottom edge.
        addButton(this.field_22789 / 2 - 75, this.field_22790 - 32, class_2561.method_43470("Done"),
                b -> method_25419(), 150, 20);
    }

    private static class_2561 iconLabel(ModConfig c) {
        return class_2561.method_43470("Icon: " + (c.icon == null ? "\u2764" : c.icon));
    }

    /**
     * Matches by string equality, so a null or custom icon returns ICONS[0].
     */
    private static String nextIcon(String current) {
        for (int i = 0; i < ICONS.length; i++)
            if (ICONS[i].equals(current)) return ICONS[(i + 1) % ICONS.length];
        return ICONS[0];
    }

    private class_4185 addButton(int x, int y, class_2561 msg, class_4185.class_4241 a) {
        return addButton(x, y, msg, a, COLUMN_WIDTH, 20);
    }

    private class_4185 addButton(int x, int y, String msg, class_4185.class_4241 a) {
        return addButton(x, y, class_2561.method_43470(msg), a, COLUMN_WIDTH, 20);
    }

    private class_4185 addButton(int x, int y, class_2561 msg, class_4185.class_4241 a, int w, int h) {
        class_4185 b = class_4185.method_46430(msg, a).method_46434(x, y, w, h).method_46431();
        method_37063(b);
        return b;
    }

    /**
     * Each click reads the current value through get rather than a cached flag, flips it, writes
     * it back and rebuilds the label.
     */
    private void addToggle(int x, int y, String name, BooleanSupplier get, Consumer<Boolean> set) {
        class_4185 b = class_4185.method_46430(toggleLabel(name, get.getAsBoolean()), btn -> {
            boolean next = !get.getAsBoolean();
            set.accept(next);
            btn.method_25355(toggleLabel(name, next));
        }).method_46434(x, y, COLUMN_WIDTH, 20).method_46431();
        method_37063(b);
    }

    /**
     * The ON and OFF words carry their own formatting colours, separate from the name.
     */
    private static class_2561 toggleLabel(String name, boolean on) {
        return class_2561.method_43470(name + ": ").method_10852(class_2561.method_43470(on ? "ON" : "OFF")
                .method_27692(on ? class_124.field_1060 : class_124.field_1061));
    }

    /** A labelled row: a colour swatch plus a button that opens the colour picker. */
    private void addColorRow(int x, int y, String label, IntSupplier get,
                              Consumer<Integer> set, String otherLabel,
                              IntSupplier otherGet) {
        int swatchW = 24;
        swatches.add(new Swatch(x, y, swatchW, 20, get));
        // The picker opens with the current value, and picking a colour writes it and saves
        // immediately instead of waiting for the screen to close.
        method_37063(class_4185.method_46430(class_2561.method_43470(label + " colour\u2026"), b ->
                field_22787.method_1507(new ColorPickerScreen(this, class_2561.method_43470(label + " colour"),
                        get.getAsInt(), otherLabel, otherGet, picked -> {
                    // Example: a picked 0x336699 is stored as 0xFF336699.
                    set.accept(0xFF000000 | picked); // force full alpha
                    ModConfig.save();
                }))
        ).method_46434(x + swatchW + 4, y, COLUMN_WIDTH - swatchW - 4, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first, then the title, headings and swatches are painted over them.
        super.method_25394(ctx, mouseX, mouseY, delta);
        ModConfig c = cfg();
        // The stored colour's alpha is replaced with full opacity before it is used for the
        // headings.
        int accent = c.colorRGB | 0xFF000000;

        ctx.method_27534(this.field_22793, class_2561.method_43470("TOTEM COUNTER")
                .method_10862(class_2583.field_24360.method_10982(true)
                        .method_27703(class_5251.method_27717(c.colorRGB & 0xFFFFFF))),
                this.field_22789 / 2, 18, 0xFFFFFFFF);
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("/totemhud moves the HUD  \u2022  F9 resets the counter")
                .method_27692(class_124.field_1063), this.field_22789 / 2, 31, 0xFF808080);

        int total = COLUMN_WIDTH * 2 + COLUMN_GAP;
        int left = (this.field_22789 - total) / 2;
        int right = left + COLUMN_WIDTH + COLUMN_GAP;
        // These positions must stay in step with the layout in method_25426: column headings at
        // top, STYLE four rows lower.
        drawHeading(ctx, left, 52, "HUD", accent);
        drawHeading(ctx, right, 52, "NAMETAGS", accent);
        drawHeading(ctx, right, 52 + ROW_HEIGHT * 4, "STYLE", accent);

        // paint the colour swatches
        for (Swatch s : swatches) {
            // Each swatch is a 1px frame with the colour at full alpha inside it.
            int col = 0xFF000000 | s.get().getAsInt();
            ctx.method_25294(s.x(), s.y(), s.x() + s.w(), s.y() + s.h(), 0xFF3A4152);
            ctx.method_25294(s.x() + 1, s.y() + 1, s.x() + s.w() - 1, s.y() + s.h() - 1, col);
        }
    }

    private void drawHeading(class_332 ctx, int x, int y, String text, int accent) {
        ctx.method_27535(this.field_22793, class_2561.method_43470(text).method_10862(class_2583.field_24360
                .method_10982(true).method_27703(class_5251.method_27717(accent & 0xFFFFFF))),
                x, y + 6, 0xFFFFFFFF);
        int w = this.field_22793.method_1727(text);
        // A faint 1px divider runs from 6px after the heading text to the column's right edge.
        ctx.method_25294(x + w + 6, y + 10, x + COLUMN_WIDTH, y + 11, 0x40FFFFFF);
    }

    @Override
    public void method_25419() {
        // Saves before returning to the parent screen, so toggle and slider edits made here are
        // written when the screen closes.
        ModConfig.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /** A slider that snaps to integers between {@code min} and {@code max}. */
    @Environment(EnvType.CLIENT)
    private static class IntSlider extends class_357 {
        private final String label;
        private final int min, max;
        private final Consumer<Integer> setter;

        IntSlider(int x, int y, int width, String label, int value, int min, int max, Consumer<Integer> setter) {
            // The starting position is the fraction of the range: a maxDisplayed of 5 in 1..15
            // gives 4/14, about 0.286.
            super(x, y, width, 20, class_2561.method_43473(), (double) (value - min) / (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // The base class is given empty text, so the label is set here once the fields it
            // reads have been assigned.
            method_25346();
        }

        /**
         * Rounds the slider fraction to the nearest whole step: 0.286 * 14 rounds to 4, giving 5.
         */
        private int intValue() { return min + (int) Math.round(field_22753 * (max - min)); }

        @Override
        protected void method_25346() { method_25355(class_2561.method_43470(label + ": " + intValue())); }

        @Override
        protected void method_25344() { setter.accept(intValue()); }
    }

    /** A colour row's swatch rect + value, painted during render. */
    @Environment(EnvType.CLIENT)
    private record Swatch(int x, int y, int w, int h, IntSupplier get) {}
}
