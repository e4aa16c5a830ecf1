/*
 * These tests start a fresh game and check the config's own rules. They cover negative volumes
 * clamping to zero, the recent-sounds list (newest first, no duplicates, at most a hundred
 * entries) and loading a file that is empty, missing or malformed. Each test calls start() before
 * it touches config(), because the config is reached through the mod instance of the running game.
 */
package com.obvatia.soundmuter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvatia.soundmuter.config.SoundMuterConfig.SoundSettings;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {

    @Test
    void negativeVolumesClampToZero() throws Exception {
        start();
        assertEquals(0, new SoundSettings(false, -20).volume);
        // A negative volume set through the config is stored as 0, the same as for a SoundSettings
        // built directly with -20.
        config().setVolume(RAIN, -5);
        assertEquals(0, config().getSettings(RAIN).volume);
    }

    @Test
    void recentSoundsMoveToTheFrontWithoutDuplicatesAndKeepAHundred() throws Exception {
        start();
        config().addRecentSound(CAT);
        config().addRecentSound(COW);
        config().addRecentSound(CAT);
        // The empty id and the null id that follow are not recorded, so the list stays at CAT then
        // COW.
        config().addRecentSound("");
        config().addRecentSound(null);
        assertEquals(List.of(CAT, COW), config().getRecentSounds());
        // Starting from [CAT, COW], 99 new ids make 101 distinct entries. The cap of 100 drops the
        // oldest one, COW. That leaves test:sound98 down to test:sound0, then CAT last.
        for (int i = 0; i < 99; i++)
            config().addRecentSound("test:sound" + i);
        List<String> recent = config().getRecentSounds();
        assertEquals(100, recent.size());
        assertEquals("test:sound98", recent.get(0));
        assertEquals(CAT, recent.get(99));
        assertFalse(recent.contains(COW));
    }

    @Test
    void anEmptyMissingOrMalformedFileKeepsTheDefaults() throws Exception {
        start();
        assertFalse(Files.exists(configFile()));
        assertTrue(config().getAllSettings().isEmpty());
        writeConfig("");
        config().load();
        assertTrue(config().getAllSettings().isEmpty());
        assertFalse(config().useCustomPosition());

        // This JSON is cut off mid-object, so it cannot be parsed.
        writeConfig("{\"soundSettings\": {\"" + COW + "\": {\"muted\": true,");
        // Restarting over the same directory reads the broken file at launch, and the defaults
        // survive.
        start();
        assertTrue(config().getAllSettings().isEmpty());
    }
}
