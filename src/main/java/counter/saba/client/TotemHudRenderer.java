/*
 * Draws the totem leaderboard panel from a list of rows and the number of hidden rows, using
 * ModConfig values or built-in defaults when the config is null. measure works out the unscaled
 * panel size, and bounds scales that size and anchors it on screen. draw uses both: it moves and
 * scales the matrix stack to the panel's corner, then paints in unscaled panel coordinates. These
 * steps fill the background, border and header, then each row with optional shading, pop flash,
 * head, name and count, then the "+N more" footer. countLabel gives measure and draw the same text
 * for each count, so their widths agree.
 */
package counter.saba.client;

import counter.saba.ModConfig;
import counter.saba.TotemTracker;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5251;
import net.minecraft.class_640;
import net.minecraft.class_7532;

import org.joml.Matrix3x2fStack;

/**
 * Renders the totem top-list. Pure drawing (no tracking state). All sizes
 * scale with {@link ModConfig#scale}.
 */
@Environment(EnvType.CLIENT)
public final class TotemHudRenderer {

    public static final int PADDING = 4, ROW_HEIGHT = 11, HEADER_HEIGHT = 13,
            FOOTER_HEIGHT = 9, HEAD_SIZE = 8, HEAD_GAP = 4, COUNT_GAP = 8,
            MAX_NAME_WIDTH = 80, MIN_CONTENT_WIDTH = 88;

    private static final String TITLE = "TOTEM POPS";
    private static final long FLASH_MS = 800L;

    private TotemHudRenderer() {}

    /**
     * Clamps alpha to 0..255 and keeps only the low 24 bits of rgb, so argb(300, 0xFF123456) gives
     * 0xFF123456 and argb(-5, 0x10131A) gives 0x0010131A.
     */
    private static int argb(int alpha, int rgb) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (rgb & 0xFFFFFF);
    }

    /** "<icon><pops>" pill; the leader is bold, others plain. */
    private static class_2561 countLabel(ModConfig c, int pops, boolean leader) {
        // A null config or null icon falls back to the heart glyph, and the accent's alpha byte is
        // dropped when it becomes the text colour.
        String icon = c != null && c.icon != null ? c.icon : "\u2764";
        int accent = c != null ? c.colorRGB : 0xFFFFD966;
        return class_2561.method_43470(icon + pops)
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(accent & 0xFFFFFF))
                        .method_10982(leader));
    }

    /**
     * The first row starts below the header band plus a 2px gap (15) when the header is on, or
     * just below the padding (4) when it is off.
     */
    private static int contentTop(ModConfig c) {
        boolean header = c == null || c.showHeader;
        return header ? HEADER_HEIGHT + 2 : PADDING;
    }

    private static int thicknessOf(ModConfig c) {
        // Clamped to 0..4, the same range as the settings slider; the default with no config is 1.
        return c != null ? Math.max(0, Math.min(4, c.borderThickness)) : 1;
    }

    // ---- layout ------------------------------------------------------------

    /** Unscaled panel {width, height} for the current rows and toggles. */
    public static int[] measure(class_327 tr, ModConfig c, List<TotemTracker.Entry> rows,
                                 int hidden) {
        // A null config counts as every toggle being on, matching draw.
        boolean heads = c == null || c.showHeads;
        boolean header = c == null || c.showHeader;
        boolean more = c == null || c.showMoreIndicator;
        int nameW = 0, countW = 0;
        for (int i = 0; i < rows.size(); i++) {
            TotemTracker.Entry row = rows.get(i);
            // Names are measured after clipping to MAX_NAME_WIDTH, the same way draw clips them,
            // so a long name adds at most 80px.
            nameW = Math.max(nameW, tr.method_1727(tr.method_27523(row.name(), MAX_NAME_WIDTH)));
            // Row 0 is measured as the bold leader label, so its wider text sets the count column
            // when it is the widest.
            countW = Math.max(countW, tr.method_27525(countLabel(c, row.pops(), i == 0)));
        }
        int content = (heads ? HEAD_SIZE + HEAD_GAP : 0) + nameW + COUNT_GAP + countW;
        if (header) {
            int total = 0;
            for (TotemTracker.Entry row : rows) total += row.pops();
            // The header needs room for the title, a gap and the total of all pops; the 88px
            // minimum applies only when the header is on.
            content = Math.max(content, tr.method_1727(TITLE) + COUNT_GAP
                    + tr.method_1727(String.valueOf(total)));
            content = Math.max(content, MIN_CONTENT_WIDTH);
        }
        // Example: header on, 3 rows, 2 hidden and the footer on gives 15 + 33 + 9 + 4 = 61.
        int height = contentTop(c) + rows.size() * ROW_HEIGHT
                + (hidden > 0 && more ? FOOTER_HEIGHT : 0) + PADDING;
        // Example: heads on, widest name 40 and widest count 14 give 12 + 40 + 8 + 14 = 74, raised
        // to the 88 minimum, so the width is 88 + 8 = 96.
        return new int[] {content + PADDING * 2, height};
    }

    /** Scaled on-screen bounds {x, y, w, h} of the panel anchored at the config position. */
    public static int[] bounds(class_327 tr, ModConfig c, List<TotemTracker.Entry> rows,
                                int hidden, int screenW, int screenH) {
        float s = c != null ? c.scale : 0.8F;
        int[] d = measure(tr, c, rows, hidden);
        int w = Math.round(d[0] * s), h = Math.round(d[1] * s);
        float px = c != null ? c.xPercent : 0.62F;
        float py = c != null ? c.yPercent : 0.9F;
        // The config position marks the panel's bottom centre, so the panel grows upwards and
        // sideways around it.
        int cx = Math.round(screenW * px), cy = Math.round(screenH * py);
        // Example: a 96x61 panel at scale 0.8 is 77x49; on a 400x300 screen at 0.62/0.9 the anchor
        // is (248, 270), so x = 248 - 38 = 210 and y = 221.
        return new int[] {cx - w / 2, cy - h, w, h};
    }

    // ---- drawing -----------------------------------------------------------

    public static void draw(class_332 ctx, class_310 client, ModConfig c,
                             List<TotemTracker.Entry> rows, int hidden, int screenW, int screenH) {
        // With no rows nothing is drawn, not even the header.
        if (rows.isEmpty()) return;
        class_327 tr = client.field_1772;
        int[] d = measure(tr, c, rows, hidden);
        int[] b = bounds(tr, c, rows, hidden, screenW, screenH);
        // Drawing uses the unscaled size from measure because the matrix scale applied below turns
        // it into the scaled size that bounds returned.
        int w = d[0], h = d[1];
        float s = c != null ? c.scale : 0.8F;
        int accent = c != null ? c.colorRGB : 0xFFFFD966;
        int border = c != null ? c.borderColor : 0xFFFF69B4;
        int t = thicknessOf(c);
        int bgAlpha = Math.max(0, Math.min(255, c != null ? c.backgroundAlpha : 180));
        boolean heads = c == null || c.showHeads;
        boolean header = c == null || c.showHeader;
        boolean zebra = c == null || c.zebraRows;
        boolean flash = c == null || c.flashOnPop;

        Matrix3x2fStack matrices = ctx.method_51448();
        // Every drawing call up to popMatrix is in panel coordinates: the origin is the panel's
        // top-left and one unit is one unscaled pixel.
        matrices.pushMatrix();
        matrices.translate(b[0], b[1]);
        matrices.scale(s, s);

        ctx.method_25296(0, 0, w, h, argb(bgAlpha, 0x10131A), argb(bgAlpha, 0x05070A));
        // Each border edge is a strip t pixels thick along one side; with thickness 0 the border
        // and the inner highlight line are skipped.
        if (t > 0) {
            ctx.method_25294(0, 0, w, t, argb(255, border));
            ctx.method_25294(0, h - t, w, h, argb(255, border));
            ctx.method_25294(0, 0, t, h, argb(255, border));
            ctx.method_25294(w - t, 0, w, h, argb(255, border));
            ctx.method_25294(t, t, w - t, t + 1, 0x18FFFFFF); // top inner highlight
        }
        if (header) {
            // The header band begins inside the border and ends at HEADER_HEIGHT, where a 1px
            // separator in the border colour is drawn.
            ctx.method_25294(t, t, w - t, HEADER_HEIGHT, argb(31, accent));
            ctx.method_25294(t, HEADER_HEIGHT, w - t, HEADER_HEIGHT + 1, argb(89, border));
            ctx.method_51439(tr,
                    class_2561.method_43470(TITLE).method_10862(class_2583.field_24360.method_10982(true)
                            .method_27703(class_5251.method_27717(accent & 0xFFFFFF))),
                    PADDING, PADDING - 1, 0xFFFFFFFF, false);
            // Summed again here rather than taken from measure; it is the same sum, so the
            // right-aligned total fits the width measure reserved for it.
            String total = String.valueOf(rows.stream().mapToInt(TotemTracker.Entry::pops).sum());
            ctx.method_51433(tr, total, w - PADDING - tr.method_1727(total), PADDING - 1,
                    0xFF9AA3B2, false);
        }

        int y = contentTop(c);
        long now = System.currentTimeMillis();
        for (int i = 0; i < rows.size(); i++) {
            TotemTracker.Entry row = rows.get(i);
            int y0 = y, y1 = y + ROW_HEIGHT;
            // Only odd rows (the 2nd, 4th and so on) get the light overlay.
            if (zebra && (i & 1) == 1) ctx.method_25294(t, y0, w - t, y1, 0x10FFFFFF);
            if (flash) {
                long age = now - row.lastPopMs();
                // A lastPopMs of 0 or less means no pop to show, and a negative age skips pop
                // times later than the current clock.
                if (row.lastPopMs() > 0 && age >= 0 && age < FLASH_MS) {
                    // The overlay alpha fades linearly from 85 to 0 across 800 ms; at an age of
                    // 400 ms it is (int)(85 * 0.5) = 42.
                    int a = (int) (85 * (1.0 - age / (double) FLASH_MS));
                    ctx.method_25294(t, y0, w - t, y1, argb(a, accent));
                }
            }
            int x = PADDING;
            if (heads) {
                drawHead(ctx, client, row, x, y0 + 1);
                // With heads on, the name starts 12px further right, matching the head column that
                // measure added.
                x += HEAD_SIZE + HEAD_GAP;
            }
            ctx.method_51433(tr, tr.method_27523(row.name(), MAX_NAME_WIDTH), x, y0 + 1, 0xFFF0F0F0, true);
            class_2561 count = countLabel(c, row.pops(), i == 0);
            // The count is right-aligned to the inner padding; i == 0 makes the first row's label
            // bold, as in measure.
            ctx.method_51439(tr, count, w - PADDING - tr.method_27525(count), y0 + 1, 0xFFFFFFFF, true);
            y = y1;
        }
        boolean more = c == null || c.showMoreIndicator;
        if (hidden > 0 && more) {
            String text = "+" + hidden + " more";
            // The footer sits just below the last row, which is the FOOTER_HEIGHT space measure
            // reserved, and is centred horizontally.
            ctx.method_51433(tr, text, (w - tr.method_1727(text)) / 2, y, 0xFF6E7686, false);
        }
        // Pairs with the pushMatrix above, so later HUD drawing does not inherit this translation
        // and scale.
        matrices.popMatrix();
    }

    private static void drawHead(class_332 ctx, class_310 client, TotemTracker.Entry row,
                                  int x, int y) {
        // The head is looked up by the row's UUID; if the client call returns null or has no entry
        // for that UUID, a placeholder is drawn instead.
        class_640 listEntry =
                client.method_1562() != null
                        ? client.method_1562().method_2871(row.uuid()) : null;
        if (listEntry != null) {
            class_7532.method_52722(ctx, listEntry.method_52810(), x, y, HEAD_SIZE);
        } else {
            // The placeholder is a translucent 8x8 square with a dark 6x6 inner square, inset by
            // 1px.
            ctx.method_25294(x, y, x + HEAD_SIZE, y + HEAD_SIZE, 0x40FFFFFF);
            ctx.method_25294(x + 1, y + 1, x + HEAD_SIZE - 1, y + HEAD_SIZE - 1, 0x60202430);
        }
    }
}
