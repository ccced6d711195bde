// Stand-in for Minecraft's HandledScreen (class_465): a container screen, here only its title.
package net.minecraft;

public class class_465 extends class_437 {
    public class_465(class_2561 title) { super(title); }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Drawn with a shadow here; Minecraft draws the title without one.
        ctx.method_27535(field_22793, field_22785, field_22789 / 2 - 80, field_22790 / 2 - 77, 0xFF404040);
    }
}
