package counter.saba;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Builds a small text badge: a glyph followed by the pop count, all in the
 * configured accent colour.
 */
public final class TotemBadge {

    private TotemBadge() {}

    /** {@code "❤<pops>"} styled in the config's accent colour. */
    public static class_5250 of(ModConfig config, int pops) {
        // A null config or a null icon falls back to the heart glyph.
        String icon = (config == null || config.icon == null) ? "❤" : config.icon;
        // Only the low 24 bits pick the colour, because alpha is masked off below.
        int accent = (config != null) ? config.colorRGB : 0xFFFFD966;
        return class_2561.method_43470(icon + pops)
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(accent & 0xFFFFFF)));
    }
}
