/*
 * Holds per-sound mute and volume settings, a bounded most-recent-first list of sound ids, and an
 * optional custom position for the menu button, and persists them as pretty-printed JSON in the
 * game's config folder. Each mutator of settings or button position rewrites the whole file
 * through save(). addRecentSound only changes memory, so recent entries reach disk on the next
 * save. load() replaces the in-memory state with the file's contents and keeps the defaults when
 * the file is absent or unreadable.
 */
package com.obvatia.soundmuter.config;

import com.obvatia.soundmuter.SoundMuter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.minecraft.client.Minecraft;

public class SoundMuterConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Upper bound on recentSounds; once it is exceeded, older entries are dropped from the tail.
     */
    private static final int MAX_RECENT_SOUNDS = 100;

    private final Map<String, SoundSettings> soundSettings = new ConcurrentHashMap<>();
    private final Deque<String> recentSounds = new ConcurrentLinkedDeque<>();
    /**
     * Mirror of recentSounds that gives constant-time membership checks; every method that changes
     * one of the two must also change the other.
     */
    private final Set<String> recentSoundsSet = ConcurrentHashMap.newKeySet();
    /**
     * -1 marks that no custom position is set; these values are read only when useCustomPosition
     * is true.
     */
    private int buttonX = -1;
    private int buttonY = -1;
    private boolean useCustomPosition = false;

    private Path configPath;

    public SoundMuterConfig() {
        // Needs the Minecraft client instance to exist, so this class can only be constructed on
        // the client.
        Path gameDir = Minecraft.getInstance().gameDirectory.toPath();
        this.configPath = gameDir.resolve("config").resolve("soundmuter.json");
    }

    public static class SoundSettings {
        public boolean muted = false;
        public int volume = 100; // percentage, 100 = unchanged

        public SoundSettings() {}

        public SoundSettings(boolean muted, int volume) {
            this.muted = muted;
            // Negative volumes are clamped to 0. There is no upper clamp, so 150 yields a
            // multiplier of 1.5 from getVolumeMultiplier.
            this.volume = Math.max(0, volume);
        }
    }

    public SoundSettings getSettings(String soundId) {
        return soundSettings.get(soundId);
    }

    public void setSettings(String soundId, SoundSettings settings) {
        // A null settings object deletes the entry instead of storing it, since ConcurrentHashMap
        // rejects null values.
        if (settings == null) {
            soundSettings.remove(soundId);
        } else {
            soundSettings.put(soundId, settings);
        }
        save();
    }

    public void muteSound(String soundId, boolean muted) {
        // Creates default settings (unmuted, 100) when the id has none, so muting a sound also
        // registers it.
        SoundSettings settings = soundSettings.computeIfAbsent(soundId, k -> new SoundSettings());
        settings.muted = muted;
        save();
    }

    public void setVolume(String soundId, int volume) {
        SoundSettings settings = soundSettings.computeIfAbsent(soundId, k -> new SoundSettings());
        // Keeps the mute flag as it is and applies the same clamp as the constructor, so -20 is
        // stored as 0.
        settings.volume = Math.max(0, volume);
        save();
    }

    public void removeSound(String soundId) {
        soundSettings.remove(soundId);
        save();
    }

    public boolean isMuted(String soundId) {
        SoundSettings settings = soundSettings.get(soundId);
        return settings != null && settings.muted;
    }

    /**
     * Mute takes priority over volume: a muted sound returns 0 whatever its volume, and an unknown
     * id returns 1.0 (unchanged). Otherwise the result is volume/100, so 50 gives 0.5 and 250
     * gives 2.5.
     */
    public float getVolumeMultiplier(String soundId) {
        SoundSettings settings = soundSettings.get(soundId);
        if (settings == null) return 1.0f;
        if (settings.muted) return 0.0f;
        return settings.volume / 100.0f;
    }

    public Map<String, SoundSettings> getAllSettings() {
        // Returns a snapshot copy, so callers can iterate or change it without touching the live
        // map; the SoundSettings values inside are still the shared objects.
        return new HashMap<>(soundSettings);
    }

    public boolean hasSettings(String soundId) {
        return soundSettings.containsKey(soundId);
    }

    // Recent sounds: most recent first, without duplicates
    public void addRecentSound(String soundId) {
        // Null and empty ids are ignored so they never take a slot.
        if (soundId == null || soundId.isEmpty()) return;

        // Remove if exists so it moves to the front
        if (recentSoundsSet.contains(soundId)) {
            // Deque.remove(Object) scans the deque, so a repeat costs linear time; the set keeps
            // its entry because the id is added back right after.
            recentSounds.remove(soundId);
        } else {
            recentSoundsSet.add(soundId);
        }

        // Add to front
        recentSounds.addFirst(soundId);

        // Trim excess
        while (recentSounds.size() > MAX_RECENT_SOUNDS) {
            // Example: with 100 entries, adding a new id makes 101, so the oldest id at the tail
            // is removed from both the deque and the set.
            String removed = recentSounds.removeLast();
            recentSoundsSet.remove(removed);
        }
    }

    public List<String> getRecentSounds() {
        return new ArrayList<>(recentSounds);
    }

    public int getButtonX() {
        return buttonX;
    }

    public int getButtonY() {
        return buttonY;
    }

    public void setButtonPosition(int x, int y) {
        this.buttonX = x;
        this.buttonY = y;
        this.useCustomPosition = true;
        save();
    }

    public boolean useCustomPosition() {
        return useCustomPosition;
    }

    public void resetButtonPosition() {
        this.useCustomPosition = false;
        this.buttonX = -1;
        this.buttonY = -1;
        save();
    }

    public void save() {
        try {
            // Creates the config folder on the first save; any I/O failure is logged and the
            // in-memory state is kept.
            Files.createDirectories(configPath.getParent());

            ConfigData data = new ConfigData();
            // Copies are taken so Gson serialises a fixed snapshot rather than the live concurrent
            // collections.
            data.soundSettings = new HashMap<>(soundSettings);
            data.recentSounds = new ArrayList<>(recentSounds);
            data.buttonX = buttonX;
            data.buttonY = buttonY;
            data.useCustomPosition = useCustomPosition;

            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            SoundMuter.LOGGER.error("Failed to save config", e);
        }
    }

    public void load() {
        // No file means a first run, so the defaults from the field initialisers stay.
        if (!Files.exists(configPath)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(configPath)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Gson returns null for an empty file, in which case nothing is cleared.
            if (data != null) {
                soundSettings.clear();
                if (data.soundSettings != null) {
                    soundSettings.putAll(data.soundSettings);
                }

                recentSounds.clear();
                recentSoundsSet.clear();
                if (data.recentSounds != null) {
                    for (String sound : data.recentSounds) {
                        // addLast keeps the saved order, which save() wrote most recent first; the
                        // list is not trimmed to MAX_RECENT_SOUNDS here.
                        recentSounds.addLast(sound);
                        recentSoundsSet.add(sound);
                    }
                }

                // Fields missing from the JSON keep Java's primitive defaults, so a file without
                // them gives 0, 0 and no custom position.
                buttonX = data.buttonX;
                buttonY = data.buttonY;
                useCustomPosition = data.useCustomPosition;
            }
        } catch (IOException | JsonParseException e) {
            SoundMuter.LOGGER.error("Failed to load config", e);
        }
    }

    /**
     * Defines the shape of the JSON file; the field names become its keys, so renaming one stops
     * that value being read from existing files.
     */
    private static class ConfigData {
        Map<String, SoundSettings> soundSettings;
        List<String> recentSounds;
        int buttonX;
        int buttonY;
        boolean useCustomPosition;
    }
}
