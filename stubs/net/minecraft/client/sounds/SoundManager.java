// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundSourceEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

/**
 * Plays sounds through real OpenAL. Set ALSOFT_DRIVERS=null where there is no sound device.
 */
public class SoundManager {

    /**
     * A tenth of a second of silence that every source loops; 0 until OpenAL is open.
     */
    private static int silence;
    private final Map<SoundInstance, Channel> playing = new LinkedHashMap<>();

    /**
     * Opens the default OpenAL device once for the whole process.
     */
    public static void openAudio() {
        if (silence != 0)
            return;
        long device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0)
            throw new IllegalStateException("No OpenAL device");
        long context = ALC10.alcCreateContext(device, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(ALC.createCapabilities(device));
        silence = AL10.alGenBuffers();
        AL10.alBufferData(silence, AL10.AL_FORMAT_MONO16, new short[4410], 44100);
    }

    /**
     * Returns the channel, or null when a listener cancelled the sound.
     */
    public Channel play(SoundInstance sound) {
        SoundInstance played = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound)).getSound();
        if (played == null)
            return null;
        Channel channel = new Channel(silence, played.getVolume());
        playing.put(played, channel);
        NeoForge.EVENT_BUS.post(new PlaySoundSourceEvent(played, channel));
        return channel;
    }

    public Map<SoundInstance, Channel> getPlaying() {
        playing.values().removeIf(channel -> !channel.playing());
        return playing;
    }

    public void stop() {
        playing.values().forEach(Channel::stop);
        playing.clear();
    }
}
