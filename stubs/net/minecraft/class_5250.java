// Stand-in for Minecraft's MutableText (class_5250): a literal, its style and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    class_2583 style = class_2583.field_24360;

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27703(class_5251.method_27717(formatting.rgb)));
    }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }

    public class_5250 method_27693(String literal) { return method_10852(class_2561.method_43470(literal)); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(literal);
        for (class_2561 sibling : siblings) b.append(sibling.getString());
        return b.toString();
    }

    /** The text's code points, in order, with this text's style. */
    public class_5481 method_30937() {
        // Appended texts take this text's style here, where Minecraft gives each sibling its own
        // style merged over the parent's.
        return visitor -> {
            int index = 0;
            for (int cp : getString().codePoints().toArray()) if (!visitor.accept(index++, style, cp)) return false;
            return true;
        };
    }
}
