// Stand-in for Minecraft's ButtonWidget (class_4185), its builder and press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    @Override
    void click(double mouseX, boolean drag) {
        // No active or visible flag is kept here, so every click presses, while Minecraft ignores
        // clicks on an inactive button.
        if (!drag) action.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, action); }
    }
}
