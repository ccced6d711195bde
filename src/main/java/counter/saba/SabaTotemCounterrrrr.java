/*
 * Common mod entry point whose initializer currently does nothing.
 */
package counter.saba;

import net.fabricmc.api.ModInitializer;

public class SabaTotemCounterrrrr implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
