// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): records the labels submitted to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    final List<String> labels = new ArrayList<>();

    void submitLabel(class_2561 text, class_243 pos) {
        labels.add("label \"" + text.getString() + "\" at " + pos.x() + "," + pos.y() + "," + pos.z());
    }
}
