// Stand-in for Minecraft's MinecraftServer: only loadWorld (method_3735), the target of ExampleMixin.
package net.minecraft.server;

public abstract class MinecraftServer {
    protected void method_3735() {}
}
