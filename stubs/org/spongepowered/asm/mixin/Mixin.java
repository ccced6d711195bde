// Stand-in for Mixin's @Mixin: read by the launcher (KnotClient).
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
