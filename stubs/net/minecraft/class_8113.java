// Stand-in for Minecraft's DisplayEntity (class_8113) and its TextDisplayEntity (class_8123), with the
// prepared TextLines (class_8125) and TextLine (class_8126).
package net.minecraft;

import java.util.List;

public abstract class class_8113 extends class_1297 {
    class_8113(class_2561 name) { super(name); }

    public static class class_8123 extends class_8113 {
        final class_2561 text;

        class_8123(class_2561 text) {
            super(class_2561.method_43470("Text Display"));
            this.text = text;
        }

        public record class_8125(List<class_8126> comp_1247, int comp_1248) {}

        public record class_8126(class_5481 comp_1249, int comp_1250) {}
    }
}
