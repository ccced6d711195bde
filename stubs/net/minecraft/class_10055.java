// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): entity id, name tag and its position.
package net.minecraft;

public class class_10055 {
    public int field_53528;
    public class_2561 field_53337;
    public class_243 field_53338;
}
