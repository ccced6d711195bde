// Stand-in for Minecraft's KeyBinding (class_304): its key code, and the presses not yet consumed.
package net.minecraft;

public class class_304 {
    final int code;
    int presses;

    /**
     * Only the code is kept; the other arguments are ignored.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public record class_11900(String id) {
        public static final class_11900 field_62556 = new class_11900("misc");
    }
}
