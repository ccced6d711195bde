// Stand-in for Minecraft's ClickableWidget (class_339): a box with a message, the base of the widgets.
package net.minecraft;

public abstract class class_339 {
    final int x, y, width, height;
    class_2561 message;

    class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    /**
     * Ignores visible and active, which Minecraft also requires.
     */
    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** The left button pressed (or dragged, when {@code drag}) at {@code mouseX} over this widget. */
    void click(double mouseX, boolean drag) {}

    void draw(class_332 ctx, class_327 renderer) {
        ctx.method_25294(x, y, x + width, y + height, 0xFF3C3C3C);
        ctx.method_27534(renderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
