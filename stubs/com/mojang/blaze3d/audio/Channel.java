// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package com.mojang.blaze3d.audio;

import org.lwjgl.openal.AL10;

/**
 * One real OpenAL source playing a looping buffer.
 */
public class Channel {

    private final int source;

    public Channel(int buffer, float gain) {
        this.source = AL10.alGenSources();
        AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
        AL10.alSourcei(source, AL10.AL_LOOPING, AL10.AL_TRUE);
        AL10.alSourcef(source, AL10.AL_GAIN, gain);
        AL10.alSourcePlay(source);
    }

    public int getSource() {
        return source;
    }

    /**
     * Reads a float property back from OpenAL, e.g. AL_GAIN.
     */
    public float get(int param) {
        return AL10.alGetSourcef(source, param);
    }

    public boolean playing() {
        return AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING;
    }

    public void stop() {
        AL10.alSourceStop(source);
    }
}
