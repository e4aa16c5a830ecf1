// Stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {

    /**
     * The game bus. Not final here: each start of the game in one process (as the tests do) gets a
     * fresh bus from ModLoader.
     */
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
