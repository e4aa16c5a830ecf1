/*
 * Lists every registered sound event id, sorted and filtered live by a search box, and lets the
 * user add any of them to the config with default settings (unmuted, volume 100). init() builds
 * the full list once from the registry. Each keystroke recomputes filteredSounds, and
 * refreshList() rebuilds the rows from it. Each row checks the config when it is created, so an
 * already configured sound shows a disabled tick. Closing returns to the parent screen and, when
 * that parent is a SoundMuterScreen, asks it to refresh its own list.
 */
package com.obvatia.soundmuter.gui;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public class AddSoundScreen extends Screen {

    private final Screen parent;
    private EditBox searchBox;
    private SoundSelectionList soundList;

    private List<String> allSounds;
    private List<String> filteredSounds;

    public AddSoundScreen(Screen parent) {
        super(Component.literal("Add Sound"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // Load all sounds
        allSounds = new ArrayList<>();
        // Rebuilt on every init, including window resizes, so the list reflects the registry at
        // that moment.
        for (SoundEvent sound : BuiltInRegistries.SOUND_EVENT) {
            allSounds.add(sound.getLocation().toString());
        }
        Collections.sort(allSounds);
        // Starts unfiltered to match the empty search box.
        filteredSounds = new ArrayList<>(allSounds);

        // Search box
        searchBox = new EditBox(font, width / 2 - 100, 20, 200, 20, Component.literal("Search..."));
        searchBox.setHint(Component.literal("Search sounds..."));
        searchBox.setResponder(this::onSearchChanged);
        addRenderableWidget(searchBox);

        // Sound list
        int listY = 50;
        // Leaves 50 pixels above for the title and search box, and room below for the Back button.
        int listHeight = height - 100;
        soundList = new SoundSelectionList(minecraft, width - 40, listHeight, listY, 20);
        soundList.setX(20);
        refreshList();
        addRenderableWidget(soundList);

        // Back button
        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onClose())
            .bounds(width / 2 - 50, height - 40, 100, 20)
            .build());
    }

    private void onSearchChanged(String text) {
        if (text.isEmpty()) {
            filteredSounds = new ArrayList<>(allSounds);
        } else {
            // Case-insensitive substring match, so typing "CAT" keeps
            // "minecraft:entity.cat.ambient".
            String lowerText = text.toLowerCase();
            filteredSounds = allSounds.stream()
                .filter(s -> s.toLowerCase().contains(lowerText))
                .collect(Collectors.toList());
        }
        refreshList();
    }

    private void refreshList() {
        // Clears and recreates every row, so each entry reads its added state from the config
        // again.
        soundList.clearSounds();
        for (String sound : filteredSounds) {
            soundList.addSound(new SoundSelectionEntry(sound));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The count shows the filtered size, not the registry total.
        graphics.drawCenteredString(font, "All Sounds (" + filteredSounds.size() + ")", width / 2, 8, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Switches screens first, then updates the parent's list so it is current when shown.
        minecraft.setScreen(parent);
        if (parent instanceof SoundMuterScreen sms) {
            sms.refreshSoundList();
        }
    }

    private class SoundSelectionList extends ContainerObjectSelectionList<SoundSelectionEntry> {

        public SoundSelectionList(Minecraft mc, int width, int height, int y, int itemHeight) {
            super(mc, width, height, y, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // Row width follows the list width minus a 20-pixel margin.
            return width - 20;
        }

        public void clearSounds() {
            clearEntries();
        }

        public void addSound(SoundSelectionEntry entry) {
            addEntry(entry);
        }
    }

    private class SoundSelectionEntry extends ContainerObjectSelectionList.Entry<SoundSelectionEntry> {

        private final String soundId;
        private final Button addButton;

        public SoundSelectionEntry(String soundId) {
            this.soundId = soundId;
            // Read once at construction; the button's label and enabled state both depend on it.
            boolean alreadyAdded = SoundMuter.getInstance().getConfig().hasSettings(soundId);

            this.addButton = Button.builder(Component.literal(alreadyAdded ? "✓" : "+"), btn -> {
                // Re-checked on click so a sound configured elsewhere in the meantime is not
                // overwritten with defaults.
                if (!SoundMuter.getInstance().getConfig().hasSettings(soundId)) {
                    SoundMuter.getInstance().getConfig().setSettings(soundId, new SoundMuterConfig.SoundSettings(false, 100));
                    btn.setMessage(Component.literal("✓"));
                }
            }).bounds(0, 0, 25, 18).build();

            if (alreadyAdded) {
                // A disabled button ignores clicks, so configured sounds cannot be reset from
                // here. After a first click the button stays active with a tick, and later clicks
                // do nothing because of the check above.
                addButton.active = false;
            }
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                          int mouseX, int mouseY, boolean hovering, float partialTick) {
            Minecraft mc = Minecraft.getInstance();

            String displayName = soundId;
            // Assumes about 6 pixels per character: a 220-pixel row allows 30 characters, so a
            // 40-character id shows its first 27 followed by "...".
            int maxLen = (width - 40) / 6;
            if (displayName.length() > maxLen) {
                displayName = displayName.substring(0, maxLen - 3) + "...";
            }

            graphics.drawString(mc.font, displayName, left + 5, top + 4, 0xFFFFFF);

            // The button is repositioned every frame because the list passes the row's current top
            // and left, which change as it scrolls.
            addButton.setX(left + width - 30);
            addButton.setY(top);
            addButton.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Exposing the button as a child is what routes mouse clicks to it.
            return List.of(addButton);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(addButton);
        }
    }
}
