package com.obvatia.soundmuter.gui.widgets;

import com.obvatia.soundmuter.gui.SoundMuterScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;

/**
 * The list of sound rows on the Sound Muter screen.
 */
public class SoundListWidget extends ContainerObjectSelectionList<SoundEntryWidget> {

    public SoundListWidget(Minecraft mc, int width, int height, int y, int itemHeight, SoundMuterScreen parent) {
        // The screen is handed in by its caller; the list needs nothing from it.
        super(mc, width, height, y, itemHeight);
    }

    @Override
    public int getRowWidth() {
        // Rows are 20 px narrower than the list.
        return width - 20;
    }

    public void clear() {
        clearEntries();
    }

    public void addSoundEntry(SoundEntryWidget entry) {
        addEntry(entry);
    }
}
