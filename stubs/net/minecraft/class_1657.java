// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, and messages to chat or the action bar.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1657(String name) { super(class_2561.method_43470(name)); }

    public class_1661 method_31548() { return inventory; }

    /** Printed as the player would read it, without the § formatting codes. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
    }
}
