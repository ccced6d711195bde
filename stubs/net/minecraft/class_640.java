// Stand-in for Minecraft's PlayerListEntry (class_640): a tab list entry and its skin.
package net.minecraft;

public record class_640(String name) {
    public class_8685 method_52810() { return new class_8685(name); }
}
