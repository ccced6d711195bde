// Stand-in for Minecraft's RenderTickCounter (class_9779): nothing of it is used.
package net.minecraft;

public interface class_9779 {}
