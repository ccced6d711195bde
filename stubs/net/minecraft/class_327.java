// Stand-in for Minecraft's TextRenderer (class_327): every character is 6 px wide, a line 9 px high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every code point counts 6 px, unlike Minecraft's per-glyph widths.
     */
    public int method_1727(String text) { return text.codePointCount(0, text.length()) * 6; }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public int method_30880(class_5481 text) {
        int[] count = {0};
        text.accept((index, style, cp) -> ++count[0] > 0);
        return count[0] * 6;
    }

    public String method_27523(String text, int width) {
        int chars = Math.min(text.codePointCount(0, text.length()), width / 6);
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
