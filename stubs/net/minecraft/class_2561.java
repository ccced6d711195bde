// Stand-in for Minecraft's Text (class_2561): only what the mod calls.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal); }

    static class_5250 method_43473() { return new class_5250(""); }

    String getString();
}
