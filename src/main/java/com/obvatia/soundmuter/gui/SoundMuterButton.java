/*
 * Adds a 20-pixel square button to the pause and title screens after they initialise. It is placed
 * at the saved custom position or at a default offset from the centre, and it opens
 * SoundMuterScreen with the current screen as its parent.
 */
package com.obvatia.soundmuter.gui;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;

public class SoundMuterButton {

    private static final int BUTTON_SIZE = 20;

    public static void addToScreen(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        // Every other screen type is left untouched.
        if (!(screen instanceof PauseScreen) && !(screen instanceof TitleScreen)) {
            return;
        }

        SoundMuterConfig config = SoundMuter.getInstance().getConfig();
        int x, y;

        if (config.useCustomPosition()) {
            x = config.getButtonX();
            y = config.getButtonY();

            // Ensure button is within screen bounds
            x = Math.max(0, Math.min(x, screen.width - BUTTON_SIZE));
            y = Math.max(0, Math.min(y, screen.height - BUTTON_SIZE));
        } else {
            // Default position relative to the screen center
            x = screen.width / 2 + 106;
            y = screen.height / 4 + 8;
        }

        Button button = Button.builder(Component.literal("♪"), btn -> {
            // Passing the current screen lets the new screen return to it.
            Minecraft.getInstance().setScreen(new SoundMuterScreen(screen));
        })
            .bounds(x, y, BUTTON_SIZE, BUTTON_SIZE)
            .build();

        // Adds the button as a widget of the screen being initialised.
        event.addListener(button);
    }
}
