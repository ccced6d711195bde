// Stand-in for Minecraft's SliderWidget (class_357): a click or drag sets the value from the cursor.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    void click(double mouseX, boolean drag) {
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / width));
        // Applied even when unchanged; Minecraft applies only a changed value.
        method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
