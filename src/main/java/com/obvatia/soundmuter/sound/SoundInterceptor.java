/*
 * Static queries on the config that report whether a sound id is muted and what its volume
 * multiplier is; before the mod instance exists they answer not blocked and 1.0.
 */
package com.obvatia.soundmuter.sound;

import com.obvatia.soundmuter.SoundMuter;

public class SoundInterceptor {

    public static boolean shouldBlockSound(String soundId) {
        if (SoundMuter.getInstance() == null)
            return false;
        return SoundMuter.getInstance().getConfig().isMuted(soundId);
    }

    public static float getVolumeModifier(String soundId) {
        if (SoundMuter.getInstance() == null)
            return 1.0f;
        return SoundMuter.getInstance().getConfig().getVolumeMultiplier(soundId);
    }
}
