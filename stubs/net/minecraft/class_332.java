// Stand-in for Minecraft's DrawContext (class_332): it draws nothing, but records every call with its
// position after the matrix stack's transform, so that the console can print what would be on screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    final List<String> calls = new ArrayList<>();

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, "to " + at(x2, y2) + " " + hex(color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        record("gradient", x1, y1, "to " + at(x2, y2) + " " + hex(colorStart) + " " + hex(colorEnd));
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        record("text \"" + text + "\"", x, y, hex(color) + (shadow ? " shadow" : ""));
    }

    /** A text whose style has a colour is drawn in that colour. */
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // Only this text's own colour is used, for the whole string, while Minecraft draws each
        // appended sibling in its own style.
        class_5251 styled = text instanceof class_5250 mutable ? mutable.style.color() : null;
        method_51433(renderer, text.getString(), x, y,
                styled == null ? color : (color & 0xFF000000) | styled.rgb(), shadow);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51439(renderer, text, x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item " + stack.item, x, y, "");
    }

    void record(String what, float x, float y, String rest) {
        String scale = matrices.m00 == 1 ? "" : " scale " + matrices.m00;
        calls.add(what + " at " + at(x, y) + " " + rest + scale);
    }

    private String at(float x, float y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    private static String hex(int color) { return String.format("#%08X", color); }
}
