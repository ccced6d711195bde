package counter.saba.client.mixin;

import counter.saba.ModConfig;
import counter.saba.TotemBadge;
import counter.saba.TotemTracker;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_9064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends a totem-pop counter badge to the player's nametag. Vanilla
 * builds the nametag in
 * {@link class_1007#method_4213(class_10055, class_4587,
 * class_11659, class_12075) render} from
 * {@code EntityRenderState.displayName}. We HEAD-inject to append our
 * badge to that field, then RETURN-inject to restore the original.
 *
 * <p>Two behaviors, both gated on {@link ModConfig#nametagCounter}:
 * <ul>
 *   <li>If the entity already has a nametag: append the badge to it.</li>
 *   <li>If the entity has no nametag: synthesize one containing the
 *       player name plus the badge, placed at the player's name tag
 *       attachment point. Gated additionally on
 *       {@link ModConfig#standaloneBadge}.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    /**
     * These fields carry state from HEAD to RETURN of one render call. They assume each HEAD is
     * followed by its own RETURN with no other render call in between.
     */
    @Unique private boolean sabatotemcounterrrrr$touched;
    @Unique private class_2561 sabatotemcounterrrrr$originalDisplayName;
    @Unique private class_243 sabatotemcounterrrrr$originalLabelPos;

    @Inject(
        method = {
            "method_4213(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        },
        at = @At("HEAD"),
        require = 1
    )
    private void sabatotemcounterrrrr$appendPops(
            class_10055 state, class_4587 matrixStack, class_11659 queue,
            class_12075 cameraRenderState, CallbackInfo ci) {
        // Reset first, so every early return below leaves RETURN with nothing to restore.
        sabatotemcounterrrrr$touched = false;
        if (state == null) return;
        ModConfig cfg = ModConfig.get();
        // A null config counts as enabled here. Only an explicit false turns the counter off.
        if (cfg != null && !cfg.nametagCounter) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        class_1297 entity = mc.field_1687.method_8469(state.field_53528);
        if (!(entity instanceof class_1657 player)) return;
        UUID uuid = player.method_5667();
        Integer pops = TotemTracker.POP_MAP.get(uuid);
        // Players with no recorded pops, or a count of zero or less, keep the vanilla nametag.
        if (pops == null || pops <= 0) return;

        class_5250 badge = TotemBadge.of(cfg, pops);
        // Snapshot both fields before either case writes them. RETURN puts these back as they
        // were, null included.
        this.sabatotemcounterrrrr$originalDisplayName = state.field_53337;
        this.sabatotemcounterrrrr$originalLabelPos = state.field_53338;

        if (state.field_53337 != null) {
            // Case A: nametag exists — append badge to it.
            state.field_53337 = class_2561.method_43473()
                .method_10852(state.field_53337)
                .method_27693(" ")
                .method_10852(badge);
        } else {
            // Case B: no nametag. Synthesize one — but only when
            // standaloneBadge is on, and never for the local player.
            boolean allowed = cfg != null && cfg.standaloneBadge;
            // Returns in this branch leave touched false, so RETURN skips restoring. Nothing has
            // been written to the state yet.
            if (!allowed || mc.field_1724 == null) return;
            if (player == mc.field_1724) return;
            if (player.method_5756(mc.field_1724)) {
                // Players invisible to the local player get no badge.
                return;
            }
            // Prepend the player's display name so the badge doesn't
            // float over the player's head on its own.
            state.field_53337 = class_2561.method_43473()
                .method_10852(player.method_5477())
                .method_27693(" ")
                .method_10852(badge);
            // An existing label position is kept. One is filled in only when absent, and RETURN
            // sets it back to null afterwards.
            if (state.field_53338 == null) {
                state.field_53338 = player.method_56072()
                    .method_55679(class_9064.field_47745, 0, player.method_36454());
            }
        }
        this.sabatotemcounterrrrr$touched = true;
    }

    @Inject(
        method = {
            "method_4213(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        },
        at = @At("RETURN"),
        require = 1
    )
    private void sabatotemcounterrrrr$restoreLabel(
            class_10055 state, class_4587 matrixStack, class_11659 queue,
            class_12075 cameraRenderState, CallbackInfo ci) {
        // Nothing was changed at HEAD, so the state must not be overwritten with old snapshots.
        if (!this.sabatotemcounterrrrr$touched) return;
        // Restore the values snapshotted at HEAD so the badge isn't
        // left behind in the render state.
        state.field_53337 = this.sabatotemcounterrrrr$originalDisplayName;
        state.field_53338 = this.sabatotemcounterrrrr$originalLabelPos;
        this.sabatotemcounterrrrr$touched = false;
        // Clear the snapshots so a later render never restores another entity's text.
        this.sabatotemcounterrrrr$originalDisplayName = null;
        this.sabatotemcounterrrrr$originalLabelPos = null;
    }
}
