// Stand-in for Minecraft's Style (class_2583): colour and bold only.
package net.minecraft;

public record class_2583(class_5251 color, boolean bold) {
    public static final class_2583 field_24360 = new class_2583(null, false);

    public class_2583 method_27703(class_5251 color) { return new class_2583(color, bold); }

    public class_2583 method_10982(boolean bold) { return new class_2583(color, bold); }
}
