/*
 * Entry point for the mod's shared initialisation; when loaded it only writes one info line to the
 * logger named by the mod id.
 */
package net.valnoren.quitminigame;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuitMiniGame implements ModInitializer {
    public static final String MOD_ID = "quitminigame";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Putting the quit button into a cage");
    }
}
