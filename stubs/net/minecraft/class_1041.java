// Stand-in for Minecraft's Window (class_1041): its scaled size only.
package net.minecraft;

public class class_1041 {
    int scaledWidth = 960, scaledHeight = 540;

    public int method_4486() { return scaledWidth; }

    public int method_4502() { return scaledHeight; }
}
