package counter.saba.client.mixin;

import counter.saba.ModConfig;
import counter.saba.TotemBadge;
import counter.saba.TotemTracker;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10071;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_5481;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stamps a totem badge onto a text display that rides a player, as used
 * by servers for custom nametags. The prepared text lines are replaced
 * as a whole via {@link class_10071#field_53589}.
 *
 * <p>Detection: the text display must be a passenger of a player, and
 * one of its prepared lines must contain that player's display name,
 * or it must be the player's only text display passenger.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_8138.class_8141.class)
public abstract class TextDisplayEntityRendererMixin {
    @Shadow @Final private class_327 field_42531;

    @Inject(
        method = "method_62409(Lnet/minecraft/class_8113$class_8123;Lnet/minecraft/class_10071;F)V",
        at = @At("RETURN"),
        require = 1
    )
    private void sabatotemcounterrrrr$appendPops(
            class_8113.class_8123 display, class_10071 state,
            float tickProgress, CallbackInfo ci) {
        // Both the counter and the server-nametag gate must be on.
        ModConfig cfg = ModConfig.get();
        // A null config leaves both gates open. Otherwise both flags must be true.
        if (cfg != null && !(cfg.nametagCounter && cfg.serverNametags)) return;

        class_8113.class_8123.class_8125 lines = state.field_53589;
        // An empty list has nothing to stamp. It also keeps the fallback index all.size() - 1 from
        // becoming -1.
        if (lines == null || lines.comp_1247().isEmpty()) return;

        class_1657 owner = sabatotemcounterrrrr$owner(display);
        if (owner == null) return;
        Integer pops = TotemTracker.POP_MAP.get(owner.method_5667());
        if (pops == null || pops <= 0) return;

        int target = sabatotemcounterrrrr$targetLine(owner, lines);
        if (target < 0) return; // no line could be matched to the owner

        class_5481 badge = class_2561.method_43470(" ")
            .method_10852(TotemBadge.of(cfg, pops)).method_30937();
        // The line list is copied, not edited in place. A new record then replaces the whole
        // field.
        List<class_8113.class_8123.class_8126> updated = new ArrayList<>(lines.comp_1247());
        class_8113.class_8123.class_8126 line = updated.get(target);
        class_5481 combined = class_5481.method_30742(line.comp_1249(), badge);
        // The combined line is remeasured, and the overall width only grows to fit. For example,
        // max(80, 95) = 95.
        int width = field_42531.method_30880(combined);
        updated.set(target, new class_8113.class_8123.class_8126(combined, width));
        state.field_53589 = new class_8113.class_8123.class_8125(
            updated, Math.max(lines.comp_1248(), width));
    }

    @Unique
    private static class_1657 sabatotemcounterrrrr$owner(class_8113.class_8123 display) {
        // Only a player returned here owns the display. Null or any other entity gives no owner.
        return display.method_5854() instanceof class_1657 player ? player : null;
    }

    @Unique
    private static int sabatotemcounterrrrr$targetLine(
            class_1657 owner, class_8113.class_8123.class_8125 lines) {
        String name = owner.method_5477().getString();
        List<class_8113.class_8123.class_8126> all = lines.comp_1247();
        // Prefer the line that carries the owner's name.
        for (int i = 0; i < all.size(); i++) {
            // Plain substring match on the flattened text, so a name inside a longer word also
            // matches. The first matching line wins.
            if (sabatotemcounterrrrr$flatten(all.get(i)).contains(name)) return i;
        }
        // Fallback: if this is the owner's only text display passenger,
        // stamp its last line. Two or more text displays on one owner
        // can't be told apart, so we stay conservative there.
        int textDisplays = 0;
        for (class_1297 passenger : owner.method_5685()) {
            if (passenger instanceof class_8113.class_8123) textDisplays++;
        }
        return textDisplays == 1 ? all.size() - 1 : -1;
    }

    @Unique
    private static String sabatotemcounterrrrr$flatten(class_8113.class_8123.class_8126 line) {
        StringBuilder b = new StringBuilder();
        // Collects code points only and drops styling, so matching compares plain text.
        line.comp_1249().accept((i, s, cp) -> { b.appendCodePoint(cp); return true; });
        return b.toString();
    }
}
