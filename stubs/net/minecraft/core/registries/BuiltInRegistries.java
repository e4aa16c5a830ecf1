// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.core.registries;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds a short list of vanilla sound event ids, in no particular order.
 */
public class BuiltInRegistries {

    public static final List<SoundEvent> SOUND_EVENT = Stream.of("entity.cow.ambient", "block.chest.open",
            "entity.cat.ambient", "ambient.cave", "entity.zombie.ambient", "block.note_block.harp",
            "entity.creeper.primed", "ui.button.click", "entity.player.hurt", "weather.rain",
            "entity.experience_orb.pickup", "music.menu", "entity.wolf.ambient")
            .map(id -> new SoundEvent(ResourceLocation.parse(id))).toList();
}
