// Stand-in for Minecraft's TextFieldWidget (class_342): text up to a maximum length and a changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private int maxLength = 32;
    private String text = "";
    private Consumer<String> listener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Unlike Minecraft's text field, lowering the limit here does not cut text already entered.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    @Override
    void draw(class_332 ctx, class_327 renderer) {
        ctx.method_25294(x, y, x + width, y + height, 0xFF000000);
        ctx.method_51433(renderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
