// Stand-in for Minecraft's PlayerInventory (class_1661): 41 slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    final class_1799[] stacks = new class_1799[41];

    class_1661() { Arrays.fill(stacks, new class_1799(null, 0)); }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }
}
