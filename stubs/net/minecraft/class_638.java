// Stand-in for Minecraft's ClientWorld (class_638): the loaded entities by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 {
    final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_1297 method_8469(int id) { return entities.get(id); }
}
