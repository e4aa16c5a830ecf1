/*
 * These tests read OpenAL gains back from the channels that the client's sound manager returns.
 * They check that each sound is recorded, that a muted sound gets no channel, and how a volume
 * setting scales the gain and raises the maximum gain. Client ticks carry setting changes to
 * sounds already playing, until a sound is back at the default, has stopped, or has lost its
 * settings. After that, later changes wait for the next play.
 */
package com.obvatia.soundmuter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obvatia.soundmuter.config.SoundMuterConfig.SoundSettings;
import com.mojang.blaze3d.audio.Channel;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

class SoundsTest extends GameTest {

    private static void assertGain(float expected, Channel channel) {
        // OpenAL returns floats, so the gain is compared within 1e-4.
        assertEquals(expected, channel.get(AL10.AL_GAIN), 1e-4f);
    }

    @Test
    void everySoundIsRecordedAndAMutedOneIsCancelled() throws Exception {
        start();
        play(COW, 1.0f);
        assertEquals(List.of(COW), config().getRecentSounds());
        click("♪");
        click("Recent");
        click(UNMUTED);
        // Muting is done from the recent list. The sound is still listed once, and the new play
        // gets no channel.
        assertNull(play(COW, 1.0f));
        assertEquals(List.of(COW), config().getRecentSounds());
    }

    @Test
    void aSoundPlaysWithItsGainScaledAndTheCeilingRaised() throws Exception {
        start();
        config().setSettings(COW, new SoundSettings(false, 50));
        config().setSettings(CAT, new SoundSettings(false, 300));
        // The requested 0.8 at 50 % gives 0.4.
        assertGain(0.4f, play(COW, 0.8f));
        Channel cat = play(CAT, 0.5f);
        // 0.5 at 300 % gives 1.5, which is above the default gain ceiling of 1.0, so the maximum
        // gain is also raised to 100.
        assertGain(1.5f, cat);
        assertEquals(100.0f, cat.get(AL10.AL_MAX_GAIN));
    }

    @Test
    void aSoundWithoutSettingsOrAtDefaultPlaysUntouched() throws Exception {
        start();
        config().setSettings(RAIN, new SoundSettings(false, 100));
        for (String soundId : List.of(RAIN, CAT)) {
            Channel channel = play(soundId, 0.7f);
            // A setting at 100 and no setting at all both leave the requested gain and the default
            // ceiling of 1.0.
            assertGain(0.7f, channel);
            assertEquals(1.0f, channel.get(AL10.AL_MAX_GAIN));
        }
    }

    @Test
    void ticksApplyTheOverviewToPlayingSoundsUntilBackAtDefault() throws Exception {
        start();
        config().setSettings(COW, new SoundSettings(false, 50));
        Channel cow = play(COW, 0.8f);
        click("♪");
        clickSlider("50%", 1.0);
        mc.tick();
        // The slider's far end gives 200 %. The next tick applies it to the playing cow: 0.8 × 2 =
        // 1.6.
        assertGain(1.6f, cow);
        click(UNMUTED);
        mc.tick();
        assertGain(0.0f, cow);

        click(MUTED);
        // Unmuted and at the middle of 0 to 200, the volume is 100, back at the default. The tick
        // restores 0.8 and the ceiling of 1.0.
        clickSlider("200%", 0.5);
        mc.tick();
        assertGain(0.8f, cow);
        assertEquals(1.0f, cow.get(AL10.AL_MAX_GAIN));
        // No longer tracked: later changes wait for the next play.
        config().setVolume(COW, 20);
        mc.tick();
        assertGain(0.8f, cow);
    }

    @Test
    void stoppedSoundsAndDeletedSettingsAreDropped() throws Exception {
        start();
        config().setSettings(COW, new SoundSettings(false, 50));
        Channel stopped = play(COW, 1.0f);
        mc.getSoundManager().stop();
        config().setVolume(COW, 20);
        mc.tick();
        // After stop() the channel is no longer updated, so the tick leaves it at 1.0 × 50 %.
        assertGain(0.5f, stopped);

        Channel cow = play(COW, 1.0f);
        click("♪");
        // Deleting the only row removes COW's settings. The next tick puts the gain and ceiling
        // back to 1.0, and the later change to 20 is not applied.
        click("\u2715");
        mc.tick();
        assertGain(1.0f, cow);
        assertEquals(1.0f, cow.get(AL10.AL_MAX_GAIN));
        config().setVolume(COW, 20);
        mc.tick();
        assertGain(1.0f, cow);
    }
}
