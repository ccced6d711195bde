// Stand-in for Minecraft's PlayerSkinDrawer (class_7532): the head is recorded as one draw call.
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 ctx, class_8685 skin, int x, int y, int size) {
        ctx.record("head " + skin.player(), x, y, size + "px");
    }
}
