// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public class class_1799 {
    final class_1792 item;
    private final int count;

    public class_1799(class_1792 item) { this(item, 1); }

    class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_31574(class_1792 item) { return this.item == item; }

    public int method_7947() { return count; }
}
