// Stand-in for Minecraft's GameRenderer (class_757): the blur behind a screen is printed, not drawn.
package net.minecraft;

public class class_757 {
    public void method_57796() { System.out.println("blur"); }
}
