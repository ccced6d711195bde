// Stand-in for Minecraft's SkinTextures (class_8685): whose skin it is.
package net.minecraft;

public record class_8685(String player) {}
