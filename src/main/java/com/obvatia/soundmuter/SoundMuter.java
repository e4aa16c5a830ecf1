/*
 * Entry point of a client-side mod that mutes or rescales chosen game sounds. The constructor
 * loads the saved settings, registers with the mod and game event buses, and passes every
 * post-init screen event to SoundMuterButton. The single instance is published through a static
 * field so the GUI classes can reach the shared config.
 */
package com.obvatia.soundmuter;

import com.obvatia.soundmuter.config.SoundMuterConfig;
import com.obvatia.soundmuter.gui.SoundMuterButton;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(SoundMuter.MOD_ID)
public class SoundMuter {

    public static final String MOD_ID = "soundmuter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static SoundMuter instance;
    private final SoundMuterConfig config;

    public SoundMuter(IEventBus modEventBus, ModContainer modContainer) {
        // Set before anything else so getInstance() is non-null for the screens that read the
        // config later.
        instance = this;
        this.config = new SoundMuterConfig();
        this.config.load();

        modEventBus.addListener(this::onClientSetup);
        // Registering this object on the game bus is what lets the @SubscribeEvent method below
        // receive screen events; the mod-bus listener above only covers setup.
        NeoForge.EVENT_BUS.register(this);

        LOGGER.info("Sound Muter initialized! Don't bark, just meow ^_^");
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        LOGGER.info("Sound Muter client setup complete!");
    }

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event) {
        SoundMuterButton.addToScreen(event);
    }

    public static SoundMuter getInstance() {
        return instance;
    }

    public SoundMuterConfig getConfig() {
        return config;
    }
}
