/*
 * Before the container screen's method_25394 draws anything, calls method_57796 on field_1773 of
 * the screen's inherited field_22787, and skips the call when field_22787 is null.
 */
package counter.saba.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenBlurMixin extends class_437 {
    /**
     * Needed only because class_437 has no no-argument constructor; extending it is what lets the
     * handler read the inherited field_22787.
     */
    protected HandledScreenBlurMixin(class_2561 title) {
        super(title);
    }

    @Inject(
        method = "method_25394",
        at = @At("HEAD")
    )
    private void sabatotemcounterrrrr$blurBehindContainer(class_332 context, int mouseX, int mouseY,
                                                          float delta, CallbackInfo ci)
    {
        if (field_22787 != null) field_22787.field_1773.method_57796();
    }
}
