// Stand-in for Minecraft's MinecraftClient (class_310): the client's state, a task queue run each tick, and
// the current screen, which setScreen initialises with the window's scaled size.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1657 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    class_634 networkHandler;
    final class_1041 window = new class_1041();
    final Queue<Runnable> tasks = new ArrayDeque<>();

    public static class_310 method_1551() { return INSTANCE; }

    /**
     * Always queued, where Minecraft runs it at once on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    public class_634 method_1562() { return networkHandler; }

    public class_1041 method_22683() { return window; }
}
