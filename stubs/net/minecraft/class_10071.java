// Stand-in for Minecraft's TextDisplayEntityRenderState (class_10071): the prepared text lines.
package net.minecraft;

public class class_10071 {
    public class_8113.class_8123.class_8125 field_53589;
}
