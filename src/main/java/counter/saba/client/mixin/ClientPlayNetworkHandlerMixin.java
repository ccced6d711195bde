package counter.saba.client.mixin;

import counter.saba.TotemTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listens for the vanilla "player used a totem" event on the client
 * connection. Vanilla sends {@code EntityStatusS2CPacket(status=35)}
 * whenever a totem of undying activates on a player; we add one to
 * that player's pop count.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    /**
     * Injected at TAIL, so the vanilla handler has finished with the packet before the pop is
     * counted.
     */
    @Inject(method = "method_11148", at = @At("TAIL"))
    private void onTotemPop(class_2663 packet, CallbackInfo ci) {
        if (packet.method_11470() != 35) return;
        class_310 client = class_310.method_1551();
        // The entity can only be looked up through the world, so packets that arrive while no
        // world is set are dropped.
        if (client.field_1687 == null) return;
        class_1297 entity = packet.method_11469(client.field_1687);
        // Only players are counted. IDs that resolve to other entities, or to nothing, are
        // ignored.
        if (entity instanceof class_1657 player) {
            TotemTracker.addPop(player);
        }
    }
}
