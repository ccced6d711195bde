// Stand-in for Mixin's @Inject: read by the launcher (KnotClient).
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();

    At[] at();

    int require() default -1;
}
