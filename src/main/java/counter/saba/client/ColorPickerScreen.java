/*
 * Edits one RGB colour held in color, with the alpha dropped on entry so the field and the swatch
 * work on six hex digits. method_25426 lays out a hex text field and buttons in a column centred
 * on the screen, and method_25394 draws the title and a framed swatch above that column from the
 * current color. Typed text changes color only when it is exactly six hex digits. The Done button
 * passes color to onPicked and hands parent to field_22787.method_1507; method_25419 makes the
 * same hand-over without calling onPicked, so the caller's value stays unchanged.
 */
package counter.saba.client;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Picks a colour: a swatch of it, a hex field (RRGGBB) and, where another
 * colour is named, a button that copies it. Done hands the colour to the
 * callback; ESC returns without changing anything.
 */
@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {

    private static final int WIDTH = 150;
    private final class_437 parent;
    private final String otherLabel;
    private final IntSupplier otherGet;
    private final IntConsumer onPicked;
    private int color;

    public ColorPickerScreen(class_437 parent, class_2561 title, int color, String otherLabel,
                             IntSupplier otherGet, IntConsumer onPicked) {
        super(title);
        this.parent = parent;
        // Only the low 24 bits are kept, so 0xFFFF69B4 becomes 0xFF69B4; the swatch adds full
        // alpha back when drawing, and onPicked receives the 24-bit value.
        this.color = color & 0xFFFFFF;
        this.otherLabel = otherLabel;
        this.otherGet = otherGet;
        this.onPicked = onPicked;
    }

    @Override
    protected void method_25426() {
        // This x and y must match the ones computed in method_25394, or the swatch will no longer
        // sit above the field.
        int x = this.field_22789 / 2 - WIDTH / 2;
        int y = this.field_22790 / 2 - 10;
        class_342 hex = new class_342(this.field_22793, x, y, WIDTH, 20, class_2561.method_43470("Hex"));
        // %06X zero-pads, so 0x00FF00 shows as 00FF00 and the starting text always passes the
        // six-digit check below.
        hex.method_1852(String.format("%06X", color));
        hex.method_1863(t -> {
            // Text of five digits, or text with non-hex characters such as xyz, leaves color at
            // its last valid value. Both upper and lower case are accepted.
            if (t.matches("[0-9a-fA-F]{6}")) color = Integer.parseInt(t, 16);
        });
        method_37063(hex);
        // The copy button appears only when a label is given. It writes the other colour into the
        // hex field rather than into color, so color still changes only through the field's
        // callback.
        if (otherLabel != null) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Same as " + otherLabel),
                    b -> hex.method_1852(String.format("%06X", otherGet.getAsInt() & 0xFFFFFF))
            ).method_46434(x, y + 24, WIDTH, 20).method_46431());
        }
        // Done sits 48 below the field whether or not the copy button exists, so the row where
        // that button would go stays empty when there is none.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
            onPicked.accept(color);
            field_22787.method_1507(parent);
        }).method_46434(x, y + 48, WIDTH, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        int x = this.field_22789 / 2 - WIDTH / 2;
        int y = this.field_22790 / 2 - 10;
        ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, y - 44, 0xFFFFFFFF);
        // A frame in a fixed colour is drawn one pixel larger on each side, and the swatch is then
        // filled inside it with alpha forced to full.
        ctx.method_25294(x, y - 30, x + WIDTH, y - 6, 0xFF3A4152);
        ctx.method_25294(x + 1, y - 29, x + WIDTH - 1, y - 7, 0xFF000000 | color);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
