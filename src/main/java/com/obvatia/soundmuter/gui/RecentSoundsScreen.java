/*
 * Shows the config's recent sound ids, most recent first, each with a mute toggle and an
 * add-or-edit button. The rows are a snapshot taken at init and on Refresh, while the title count
 * is read from the config every frame, so the two can differ until Refresh is pressed. Muting
 * writes straight to the config. Add-or-edit stores default settings if none exist, then closes
 * this screen and returns to the parent, which is refreshed when it is a SoundMuterScreen.
 */
package com.obvatia.soundmuter.gui;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RecentSoundsScreen extends Screen {

    private final Screen parent;
    private RecentSoundList soundList;

    public RecentSoundsScreen(Screen parent) {
        super(Component.literal("Recent Sounds"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // Sound list
        int listY = 30;
        // Leaves 30 pixels for the title and 50 at the bottom for the button row.
        int listHeight = height - 80;
        soundList = new RecentSoundList(minecraft, width - 40, listHeight, listY, 22);
        soundList.setX(20);
        refreshList();
        addRenderableWidget(soundList);

        // Buttons
        int btnY = height - 40;
        addRenderableWidget(Button.builder(Component.literal("Refresh"), btn -> refreshList())
            .bounds(width / 2 - 110, btnY, 100, 20)
            .build());
        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onClose())
            .bounds(width / 2 + 10, btnY, 100, 20)
            .build());
    }

    private void refreshList() {
        soundList.clearSounds();
        // getRecentSounds returns a copy, so sounds added while this screen is open appear only
        // after Refresh or reopening.
        List<String> recent = SoundMuter.getInstance().getConfig().getRecentSounds();
        for (String sound : recent) {
            // Each entry keeps a reference to this screen so its button can close it.
            soundList.addSound(new RecentSoundEntry(sound, this));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        List<String> recent = SoundMuter.getInstance().getConfig().getRecentSounds();
        // Fetches a fresh copy of the list each frame only to read its size.
        graphics.drawCenteredString(font, "Recent Sounds (" + recent.size() + ") - Most recent first", width / 2, 12, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
        if (parent instanceof SoundMuterScreen sms) {
            sms.refreshSoundList();
        }
    }

    private static class RecentSoundList extends ContainerObjectSelectionList<RecentSoundEntry> {

        public RecentSoundList(Minecraft mc, int width, int height, int y, int itemHeight) {
            super(mc, width, height, y, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // The same 20-pixel margin is applied inside the list width.
            return width - 20;
        }

        public void clearSounds() {
            clearEntries();
        }

        public void addSound(RecentSoundEntry entry) {
            addEntry(entry);
        }
    }

    private static class RecentSoundEntry extends ContainerObjectSelectionList.Entry<RecentSoundEntry> {

        private final String soundId;
        private final Button addButton;
        private final Button muteButton;
        /**
         * The screen that owns this row, closed by the add-or-edit button.
         */
        private final RecentSoundsScreen parent;

        public RecentSoundEntry(String soundId, RecentSoundsScreen parent) {
            this.soundId = soundId;
            this.parent = parent;

            // This config reference is captured by both button callbacks below.
            SoundMuterConfig config = SoundMuter.getInstance().getConfig();
            boolean hasSettings = config.hasSettings(soundId);
            // Labels are computed once here; afterwards only the mute button updates its own
            // label.
            boolean isMuted = config.isMuted(soundId);

            this.addButton = Button.builder(Component.literal(hasSettings ? "Edit" : "+Add"), btn -> {
                // Existing settings are left untouched, so Edit just returns to the parent with
                // the sound already configured.
                if (!config.hasSettings(soundId)) {
                    config.setSettings(soundId, new SoundMuterConfig.SoundSettings(false, 100));
                }
                parent.onClose();
            }).bounds(0, 0, 45, 18).build();

            this.muteButton = Button.builder(Component.literal(isMuted ? "🔇" : "🔊"), btn -> {
                // Reads the current state rather than the cached isMuted, so repeated clicks
                // toggle correctly. Through muteSound, muting also creates default settings for an
                // unconfigured sound.
                boolean newMuted = !config.isMuted(soundId);
                config.muteSound(soundId, newMuted);
                btn.setMessage(Component.literal(newMuted ? "🔇" : "🔊"));
            }).bounds(0, 0, 25, 18).build();
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                          int mouseX, int mouseY, boolean hovering, float partialTick) {
            Minecraft mc = Minecraft.getInstance();

            // Index number
            graphics.drawString(mc.font, (index + 1) + ".", left + 2, top + 4, 0x888888);

            // Sound name
            String displayName = soundId;
            // Reserves 100 pixels for the index and both buttons, so a 280-pixel row allows 30
            // characters.
            int maxLen = (width - 100) / 6;
            if (displayName.length() > maxLen) {
                displayName = displayName.substring(0, maxLen - 3) + "...";
            }
            graphics.drawString(mc.font, displayName, left + 25, top + 4, 0xFFFFFF);

            // Mute button
            muteButton.setX(left + width - 80);
            muteButton.setY(top);
            muteButton.render(graphics, mouseX, mouseY, partialTick);

            // Add/Edit button
            addButton.setX(left + width - 50);
            addButton.setY(top);
            addButton.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Both buttons are children so clicks reach them.
            return List.of(addButton, muteButton);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(addButton, muteButton);
        }
    }
}
