// Stand-in for Minecraft's DisplayEntityRenderer (class_8138) and its TextDisplayEntityRenderer (class_8141):
// the state's text lines are the display's lines, one a line break, with their widths.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_8138 {
    public static class class_8141 {
        private final class_327 field_42531;

        public class_8141(class_327 renderer) { this.field_42531 = renderer; }

        public void method_62409(class_8113.class_8123 display, class_10071 state, float tickProgress) {
            List<class_8113.class_8123.class_8126> lines = new ArrayList<>();
            int width = 0;
            // This splits only at line breaks; Minecraft also wraps lines at the display's line
            // width.
            for (String line : display.text.getString().split("\n")) {
                class_5481 text = class_2561.method_43470(line).method_30937();
                int lineWidth = field_42531.method_30880(text);
                lines.add(new class_8113.class_8123.class_8126(text, lineWidth));
                width = Math.max(width, lineWidth);
            }
            state.field_53589 = new class_8113.class_8123.class_8125(lines, width);
        }
    }
}
