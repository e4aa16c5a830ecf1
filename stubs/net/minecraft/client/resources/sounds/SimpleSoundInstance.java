// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * One play of a sound. Compared by identity, like the game's sound instances.
 */
public class SimpleSoundInstance implements SoundInstance {

    private final ResourceLocation location;
    private final float volume;

    public SimpleSoundInstance(ResourceLocation location, float volume) {
        this.location = location;
        this.volume = volume;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
