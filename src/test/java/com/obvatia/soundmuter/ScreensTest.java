/*
 * End-to-end checks of the mod's screens, each driven only by clicks, drags, typing and keys on
 * the client, then read back from the last frame, the config and the saved file. They cover the
 * menu button and its saved position, the overview of modified sounds with mute, volume, maximum
 * and delete, the add-sound and recent-sounds lists, button placement, the interceptor queries and
 * a restart that keeps everything.
 */
package com.obvatia.soundmuter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvatia.soundmuter.config.SoundMuterConfig.SoundSettings;
import com.obvatia.soundmuter.gui.SoundMuterScreen;
import com.obvatia.soundmuter.sound.SoundInterceptor;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;

class ScreensTest extends GameTest {

    @Test
    void loadReadsTheConfigAndRegistersTheListeners() throws Exception {
        // The file is written before start(), so the values must come from loading at launch.
        writeConfig("{\"soundSettings\": {\"" + COW + "\": {\"muted\": true, \"volume\": 40}}}");
        start();
        assertTrue(config().isMuted(COW));
        widget("♪");
        // The muted sound gets no channel at all.
        assertNull(play(COW, 1.0f));
    }

    @Test
    void menuButtonOpensTheScreenFromTitleAndPauseOnly() throws Exception {
        start();
        // The default spot of the menu button on the 854x480 opening screen.
        assertEquals(533, widget("♪").getX());
        assertEquals(128, widget("♪").getY());
        mc.setScreen(new PauseScreen());
        click("♪");
        assertInstanceOf(SoundMuterScreen.class, mc.screen);
        // Once the mod's screen is open, its own menu button is not drawn over it.
        assertFalse(screen().contains("[♪]"));
        click("Back");
        assertInstanceOf(PauseScreen.class, mc.screen);

        // A saved spot off the screen is pulled back onto it.
        config().setButtonPosition(900, -5);
        mc.setScreen(new TitleScreen());
        // The 900 saved for x becomes 834, which is 20 px short of the 854 px GUI width, and the
        // -5 for y becomes 0.
        assertEquals(834, widget("♪").getX());
        assertEquals(0, widget("♪").getY());
    }

    @Test
    void overviewListsEverySoundWithSettingsOrTheHint() throws Exception {
        start();
        click("♪");
        assertTrue(screen().contains("No sounds modified."));
        // Exactly one background line per frame; the later screens check the same.
        assertEquals(1, backgrounds());
        config().setSettings(RAIN, new SoundSettings(false, 100));
        config().setSettings(CAT, new SoundSettings(true, 50));
        // Leaving and reopening makes the screen build its rows again, now from the two settings
        // set straight on the config.
        click("Back");
        click("♪");
        assertFalse(screen().contains("No sounds modified."));
        for (String drawn : List.of(RAIN, CAT, "[" + UNMUTED + "]", "[" + MUTED + "]", "[100%]", "[50%]"))
            assertTrue(screen().contains(drawn), drawn);
        // Each of the two rows has its own Max button and delete button.
        assertEquals(2, mc.frame.widgets.stream().filter(w -> w.getMessage().getString().equals("Max")).count());
        assertEquals(2, mc.frame.widgets.stream().filter(w -> w.getMessage().getString().equals("\u2715")).count());
    }

    @Test
    void muteToggleFlipsTheIconAndRewritesTheFile() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(false, 100));
        click("♪");
        // The first unmuted icon is RAIN's, the only row.
        click(UNMUTED);
        widget(MUTED);
        // The file is rewritten at the moment of the click, not only when the screen closes.
        assertTrue(Files.readString(configFile()).contains("\"muted\": true"));
        click(MUTED);
        assertFalse(config().isMuted(RAIN));
    }

    @Test
    void volumeSliderShowsAndStoresTheSameVolume() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(false, 57));
        click("♪");
        // 57 of 200 used to show 56% when the product was cut instead of rounded.
        clickSlider("57%", 25.0 / 72);
        widget("69%");
        assertEquals(69, config().getSettings(RAIN).volume);
        assertTrue(Files.readString(configFile()).contains("\"volume\": 69"));
        AbstractWidget slider = widget("69%");
        // Pressing near the left and dragging to x + 200 goes past the end of the travel. The
        // value clamps to 1, which is 200 %.
        mc.drag(slider.getX() + 30, slider.getY() + 5, slider.getX() + 200, slider.getY() + 5);
        assertEquals(200, config().getSettings(RAIN).volume);
        widget("200%");
    }

    @Test
    void sliderMaximumTakesDigitsOnlyAndRebuildsTheSlider() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(false, 150));
        click("♪");
        click("Max");
        for (int i = 0; i < 3; i++)
            mc.key(EditBox.KEY_BACKSPACE);
        mc.type("x0");
        // "x" is refused and "0" becomes a maximum of 1, which lowers the volume to it.
        assertTrue(screen().contains("text \"0\""));
        assertEquals(1, config().getSettings(RAIN).volume);
        // With a maximum of 1, even the far end of the slider gives 1.
        clickSlider("1%", 1.0);
        assertEquals(1, config().getSettings(RAIN).volume);
        click("Max");
        // The digits typed take the maximum past the int range. The far end of the slider then
        // stores Integer.MAX_VALUE, not a wrapped or negative value.
        mc.type("99999999999");
        clickSlider("1%", 1.0);
        assertEquals(Integer.MAX_VALUE, config().getSettings(RAIN).volume);
    }

    @Test
    void deleteRemovesTheEntryAndItsRow() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(true, 30));
        click("♪");
        // There is one row, so this is RAIN's delete button.
        click("\u2715");
        assertFalse(config().hasSettings(RAIN));
        // The id is gone from the saved file as well as from memory.
        assertFalse(Files.readString(configFile()).contains(RAIN));
        assertTrue(screen().contains("No sounds modified."));
    }

    @Test
    void addSoundListsTheRegistrySortedAndSearchesIgnoringCase() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(false, 100));
        click("♪");
        click("Add Sound");
        // The game's sound registry holds 13 ids, and all of them are listed, whether or not they
        // have settings.
        assertTrue(screen().contains("All Sounds (13)"));
        assertEquals(1, backgrounds());
        // Each listed id is drawn as a text line, so filtering and comparing those lines checks
        // both the count and the order.
        List<String> names = mc.frame.lines.stream().filter(l -> l.startsWith("text \"minecraft:")).toList();
        assertEquals(13, names.size());
        assertEquals(names.stream().sorted().toList(), names);
        // The first ✓ belongs to a sound without settings and is inactive.
        assertFalse(widget("✓").active);

        click("Search...");
        // The upper-case query still finds the lower-case id, leaving one match.
        mc.type("COW");
        assertTrue(screen().contains("All Sounds (1)"));
        click("+");
        // After + adds COW, the ✓ on its row turns active.
        assertTrue(widget("✓").active);
        // A sound added from this list starts at volume 100.
        assertEquals(100, config().getSettings(COW).volume);
        click("Back");
        assertTrue(screen().contains(COW));
    }

    @Test
    void recentSoundsListsTheLatestFirstWithMuteAndAdd() throws Exception {
        start();
        play(CAT, 1.0f);
        play(COW, 1.0f);
        // CAT played twice gives one entry, moved to the front.
        play(CAT, 1.0f);
        click("♪");
        click("Recent");
        assertTrue(screen().contains("Recent Sounds (2)"));
        assertEquals(1, backgrounds());
        assertTrue(screen().indexOf(CAT) < screen().indexOf(COW));
        // CAT's row is on top, so its toggle is the first match.
        click(UNMUTED);
        assertTrue(config().isMuted(CAT));

        play(RAIN, 1.0f);
        // The list was built when the screen opened, so RAIN appears only after Refresh.
        click("Refresh");
        // CAT now has settings, and its row shows Edit instead of +Add.
        widget("Edit");
        assertTrue(screen().contains("Recent Sounds (3)"));
        assertTrue(screen().indexOf(RAIN) < screen().indexOf(CAT));
        // RAIN is on top now, so the first +Add is its own. Adding returns to the overview.
        click("+Add");
        assertInstanceOf(SoundMuterScreen.class, mc.screen);
        assertTrue(config().hasSettings(RAIN));
        assertTrue(screen().contains(RAIN));
        // Back from the recent list returns to the overview, not to the title screen.
        click("Recent");
        click("Back");
        assertInstanceOf(SoundMuterScreen.class, mc.screen);
    }

    @Test
    void settingsMoveTheButtonOnlyOnSave() throws Exception {
        start();
        click("♪");
        click("Settings");
        assertEquals(1, backgrounds());
        click("Change Button Position");
        // The press at 540,135 falls on the button at its default 533,128. The drag moves it by
        // -440,-75, which gives 93,53.
        mc.drag(540, 135, 100, 60);
        click("Save");
        assertEquals(93, config().getButtonX());
        assertEquals(53, config().getButtonY());

        click("Change Button Position");
        mc.drag(100, 60, 300, 300);
        // Cancel throws away the second drag, and the saved spot stays at 93.
        click("Cancel");
        assertEquals(93, config().getButtonX());
        click("Reset Position");
        assertFalse(config().useCustomPosition());
        click("Back");
        assertInstanceOf(SoundMuterScreen.class, mc.screen);
    }

    @Test
    void interceptorAnswersFromTheLoadedConfig() throws Exception {
        start();
        config().setSettings(COW, new SoundSettings(true, 100));
        config().setSettings(RAIN, new SoundSettings(false, 50));
        // Muted means blocked, and an unmuted setting does not block.
        assertTrue(SoundInterceptor.shouldBlockSound(COW));
        assertFalse(SoundInterceptor.shouldBlockSound(RAIN));
        // A muted sound scales to 0. A volume of 50 gives 0.5, and a sound with no settings gives
        // 1.0.
        assertEquals(0.0f, SoundInterceptor.getVolumeModifier(COW));
        assertEquals(0.5f, SoundInterceptor.getVolumeModifier(RAIN));
        assertEquals(1.0f, SoundInterceptor.getVolumeModifier(CAT));
    }

    @Test
    void restartRestoresSettingsRecentSoundsAndButtonPosition() throws Exception {
        start();
        // Played before the restart, so it can only come back from the saved file.
        play(CAT, 1.0f);
        config().setSettings(RAIN, new SoundSettings(false, 100));
        click("♪");
        // At the far end of a slider running to 200, the 100 becomes 200.
        clickSlider("100%", 1.0);
        click("Settings");
        click("Change Button Position");
        mc.drag(540, 135, 100, 60);
        click("Save");

        // A second start over the same directory reloads the settings, the recent list and the
        // button spot.
        start();
        assertEquals(200, config().getSettings(RAIN).volume);
        assertEquals(List.of(CAT), config().getRecentSounds());
        assertEquals(93, widget("♪").getX());
    }
}
