// Stand-in for FML (NeoForge 21.1), written for this project; not FML's code.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * Posted on each mod's bus once the mods are constructed.
 */
public class FMLClientSetupEvent extends Event {
}
