// Stand-in for Mixin's @Final: a marker here.
package org.spongepowered.asm.mixin;

public @interface Final {}
