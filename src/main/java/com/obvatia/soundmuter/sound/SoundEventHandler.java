/*
 * Changes client sounds on the fly according to the per-sound config. onPlaySound records each
 * played sound id in the recent list and drops sounds that are muted before they play. For sounds
 * with non-default settings, onSoundSource reads the OpenAL source name out of the Channel by
 * reflection, scales that source's gain, and stores the source and its unscaled gain in
 * trackedSounds. onClientTick then reapplies the current settings to every tracked source, so
 * edits made in the screen reach sounds that are already playing. It stops tracking a source once
 * that source is gone, has stopped, or is back at default settings.
 */
package com.obvatia.soundmuter.sound;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;
import com.mojang.blaze3d.audio.Channel;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundSourceEvent;

import org.lwjgl.openal.AL10;

@EventBusSubscriber(modid = SoundMuter.MOD_ID, value = Dist.CLIENT)
public class SoundEventHandler {

    /**
     * Keys are the playing sound instances. Entries are added when a scaled sound gets an OpenAL
     * source and are removed by the tick handler.
     */
    private static final Map<SoundInstance, TrackedSound> trackedSounds = new ConcurrentHashMap<>();

    private static Field cachedSourceField = null;
    /**
     * Set once a lookup has failed; while no field is cached, later calls then return -1 without
     * searching again, so no sound gets scaled.
     */
    private static boolean fieldSearchDone = false;

    private static class TrackedSound {
        final int sourceId;
        /**
         * This is the gain the source had before scaling. Every new gain is computed from it, so
         * repeated ticks do not compound: an original gain of 0.8 at volume 150 gives 1.2 on every
         * tick.
         */
        final float originalGain;

        TrackedSound(int sourceId, float originalGain) {
            this.sourceId = sourceId;
            this.originalGain = originalGain;
        }
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getOriginalSound();
        if (sound == null || sound.getLocation() == null)
            return;

        try {
            if (SoundMuter.getInstance() == null)
                return;

            String soundId = sound.getLocation().toString();
            SoundMuterConfig config = SoundMuter.getInstance().getConfig();

            // The sound is recorded before the mute check, so muted sounds still show up in the
            // recent list.
            config.addRecentSound(soundId);

            if (config.isMuted(soundId)) {
                // Replacing the event's sound with null makes the engine skip playing it.
                event.setSound(null);
            }
        } catch (Exception ignored) {
        }
    }

    @SubscribeEvent
    public static void onSoundSource(PlaySoundSourceEvent event) {
        try {
            if (SoundMuter.getInstance() == null)
                return;

            SoundInstance sound = event.getSound();
            if (sound == null || sound.getLocation() == null)
                return;

            String soundId = sound.getLocation().toString();
            SoundMuterConfig config = SoundMuter.getInstance().getConfig();
            SoundMuterConfig.SoundSettings settings = config.getSettings(soundId);

            // Sounds with no settings, or unmuted at volume 100, keep their normal gain and are
            // not tracked.
            if (settings == null || (!settings.muted && settings.volume == 100))
                return;

            Channel channel = event.getChannel();
            int sourceId = getOpenALSourceId(channel);

            // A failed lookup returns -1, and 0 is not a valid OpenAL source name, so neither is
            // used.
            if (sourceId > 0) {
                float originalGain = AL10.alGetSourcef(sourceId, AL10.AL_GAIN);

                // Track for updates
                trackedSounds.put(sound, new TrackedSound(sourceId, originalGain));

                // OpenAL clamps a source's gain to AL_MAX_GAIN, which defaults to 1.0, so raising
                // it lets volumes above 100 make the sound louder.
                AL10.alSourcef(sourceId, AL10.AL_MAX_GAIN, 100.0f);

                // Muting takes priority over volume; otherwise a volume of 50 gives 0.5 and a
                // volume of 200 gives 2.0.
                float multiplier = settings.muted ? 0.0f : settings.volume / 100.0f;
                AL10.alSourcef(sourceId, AL10.AL_GAIN, originalGain * multiplier);
            }
        } catch (Exception e) {
            SoundMuter.LOGGER.debug("Error in onSoundSource", e);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        try {
            if (SoundMuter.getInstance() == null)
                return;
            if (trackedSounds.isEmpty())
                return;

            // Because this runs every client tick, moving a row's slider or toggling its mute
            // changes sounds that are already playing within one tick.
            SoundMuterConfig config = SoundMuter.getInstance().getConfig();
            Iterator<Map.Entry<SoundInstance, TrackedSound>> it = trackedSounds.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<SoundInstance, TrackedSound> entry = it.next();
                SoundInstance sound = entry.getKey();
                TrackedSound tracked = entry.getValue();

                // Drop sounds without a location
                if (sound.getLocation() == null) {
                    it.remove();
                    continue;
                }

                // Verify source is still valid
                if (!AL10.alIsSource(tracked.sourceId)) {
                    it.remove();
                    continue;
                }

                // Check if stopped
                int state = AL10.alGetSourcei(tracked.sourceId, AL10.AL_SOURCE_STATE);
                // A stopped source has finished playing. Sources still in the initial state are
                // dropped here as well.
                if (state == AL10.AL_STOPPED || state == AL10.AL_INITIAL) {
                    it.remove();
                    continue;
                }

                // Apply current settings
                String soundId = sound.getLocation().toString();
                SoundMuterConfig.SoundSettings settings = config.getSettings(soundId);

                if (settings != null && (settings.muted || settings.volume != 100)) {
                    AL10.alSourcef(tracked.sourceId, AL10.AL_MAX_GAIN, 100.0f);

                    float multiplier = settings.muted ? 0.0f : settings.volume / 100.0f;
                    float newGain = tracked.originalGain * multiplier;

                    // Math.max keeps the gain from going below zero.
                    AL10.alSourcef(tracked.sourceId, AL10.AL_GAIN, Math.max(0.0f, newGain));
                } else {
                    // Back at default, the gain and the ceiling return to their unscaled values
                    // and the sound stops being tracked.
                    AL10.alSourcef(tracked.sourceId, AL10.AL_GAIN, tracked.originalGain);
                    AL10.alSourcef(tracked.sourceId, AL10.AL_MAX_GAIN, 1.0f);
                    it.remove();
                }
            }

            // If more than 500 entries remain after pruning, all tracking is dropped; those sounds
            // keep their current gain but no longer follow setting changes.
            if (trackedSounds.size() > 500) {
                trackedSounds.clear();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Finds the int field of Channel that holds the OpenAL source name and caches it, so later
     * calls only read that field. A field named "source" is tried first. Otherwise the first
     * declared int field with a positive value on this channel is adopted. getDeclaredFields
     * returns fields in no specified order, so which field is picked can differ between runtimes.
     * If nothing fits, or a reflection call throws, the search is marked as done and -1 is
     * returned.
     */
    private static int getOpenALSourceId(Channel channel) {
        try {
            if (cachedSourceField != null) {
                return cachedSourceField.getInt(channel);
            }

            if (fieldSearchDone) {
                return -1;
            }

            // First search - try to find 'source' field
            try {
                cachedSourceField = Channel.class.getDeclaredField("source");
                cachedSourceField.setAccessible(true);
                return cachedSourceField.getInt(channel);
            } catch (NoSuchFieldException e) {
                // 'source' field not found, search for any int field with valid ID
            }

            // Search through all int fields to find the OpenAL source ID
            for (Field field : Channel.class.getDeclaredFields()) {
                if (field.getType() == int.class) {
                    field.setAccessible(true);
                    int val = field.getInt(channel);
                    if (val > 0) {
                        cachedSourceField = field;
                        SoundMuter.LOGGER.info("Found source field: {}, id={}", field.getName(), val);
                        return val;
                    }
                }
            }

            SoundMuter.LOGGER.warn("Could not find source field! Fields:");
            for (Field f : Channel.class.getDeclaredFields()) {
                f.setAccessible(true);
                SoundMuter.LOGGER.warn("  {} {} = {}", f.getType().getSimpleName(), f.getName(), f.get(channel));
            }

            fieldSearchDone = true;
            return -1;

        } catch (Exception e) {
            fieldSearchDone = true;
            return -1;
        }
    }
}
