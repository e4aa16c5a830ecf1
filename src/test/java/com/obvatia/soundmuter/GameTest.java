/*
 * A base class that runs each test against a real client object in a JUnit temporary game
 * directory. Inputs go through mc, and each input redraws mc.frame. The helpers then read that
 * recorded frame: they find a widget by its exact label and press its centre, or press a point
 * along a slider. The config is reached through the mod's singleton, so it is only valid after
 * start(). After each test, playing sounds are stopped when a client exists.
 */
package com.obvatia.soundmuter;

import com.obvatia.soundmuter.config.SoundMuterConfig;
import com.mojang.blaze3d.audio.Channel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in game with the mod the way the start command does, in a fresh game
 * directory, and drives it through its input.
 */
abstract class GameTest {

    static final String COW = "minecraft:entity.cow.ambient";
    static final String CAT = "minecraft:entity.cat.ambient";
    static final String RAIN = "minecraft:weather.rain";
    /**
     * Labels of the mute toggle in its unmuted and muted states, as the tests find and click them.
     */
    static final String UNMUTED = "\uD83D\uDD0A";
    static final String MUTED = "\uD83D\uDD07";

    @TempDir
    Path dir;
    Minecraft mc;

    /**
     * Each call replaces mc. A second call in one test restarts the game over the same directory,
     * so it reads whatever the first run saved.
     */
    void start() throws Exception {
        mc = Main.start(dir.toFile());
    }

    /**
     * mc stays null in a test that never calls start(), and then there is nothing to stop.
     */
    @AfterEach
    void stopSounds() {
        // A tick after stopping lets the mod drop what it tracks before the next test.
        if (mc != null) {
            mc.getSoundManager().stop();
            mc.tick();
        }
    }

    SoundMuterConfig config() {
        return SoundMuter.getInstance().getConfig();
    }

    Path configFile() {
        return dir.resolve("config").resolve("soundmuter.json");
    }

    /**
     * Only the last frame is visible here. Client input methods redraw after each call, but a
     * change made straight through config() shows only after the next input.
     */
    String screen() {
        return String.join("\n", mc.frame.lines);
    }

    long backgrounds() {
        return mc.frame.lines.stream().filter("background"::equals).count();
    }

    /**
     * Labels must match exactly. When several widgets share a label, the first one drawn wins, so
     * a test reaches the top row of a list.
     */
    AbstractWidget widget(String label) {
        return mc.frame.widgets.stream().filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("No widget [" + label + "] on\n" + screen()));
    }

    void click(String label) {
        AbstractWidget widget = widget(label);
        // Integer halves: a 20 px wide button at x 533 is pressed at 543.
        mc.click(widget.getX() + widget.getWidth() / 2, widget.getY() + widget.getHeight() / 2);
    }

    /**
     * Clicks the slider labelled label at a fraction of its travel.
     */
    void clickSlider(String label, double fraction) {
        AbstractWidget slider = widget(label);
        // The point sits 4 px in from the left end plus the fraction of the width less 8, which
        // matches how the slider maps x back to its value. For a slider 80 px wide the travel is
        // 72, so 25/72 lands 25 px in. y + 5 only needs to fall inside the slider.
        mc.click(slider.getX() + 4 + (int) Math.round(fraction * (slider.getWidth() - 8)), slider.getY() + 5);
    }

    Channel play(String soundId, float volume) {
        // The tests expect null here when the mod blocks the sound.
        return mc.getSoundManager().play(new SimpleSoundInstance(ResourceLocation.parse(soundId), volume));
    }

    void writeConfig(String json) throws IOException {
        // A fresh temporary directory has no config folder, so it is made before the first write.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), json);
    }
}
