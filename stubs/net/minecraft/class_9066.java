// Stand-in for Minecraft's EntityAttachments (class_9066): every attachment point sits at one height.
package net.minecraft;

public record class_9066(double height) {
    /**
     * The index and yaw are ignored here; Minecraft picks the point by index and turns it by yaw.
     */
    public class_243 method_55679(class_9064 type, int index, float yaw) { return new class_243(0, height, 0); }
}
