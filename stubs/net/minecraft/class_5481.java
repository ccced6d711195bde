// Stand-in for Minecraft's OrderedText (class_5481): a sequence of styled code points.
package net.minecraft;

public interface class_5481 {
    boolean accept(class_5224 visitor);

    static class_5481 method_30742(class_5481 first, class_5481 second) {
        return visitor -> first.accept(visitor) && second.accept(visitor);
    }
}
