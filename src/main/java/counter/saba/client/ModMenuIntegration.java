/*
 * Gives Mod Menu a factory that builds TotemSettingsScreen, with Mod Menu's current screen passed
 * in as its parent.
 */
package counter.saba.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TotemSettingsScreen::new;
    }
}
