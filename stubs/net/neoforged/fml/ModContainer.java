// Stand-in for FML (NeoForge 21.1), written for this project; not FML's code.
package net.neoforged.fml;

public class ModContainer {

    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
