// Stand-in for Mixin's CallbackInfo: handed to each injected handler; nothing of it is used.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {}
