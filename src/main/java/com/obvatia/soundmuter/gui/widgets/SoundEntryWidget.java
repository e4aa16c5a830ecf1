/*
 * Draws one editable row of the sound list and writes each change straight to the mod's config. A
 * row holds a mute toggle, a volume slider, a text box that sets the slider's upper limit, and a
 * remove button, and render places them from the row's right edge on every frame. The slider
 * reports its rounded value through onSliderChanged. Editing the limit clamps the stored volume
 * and replaces the slider with a new one over the new range. The isUpdating flag blocks the slider
 * and input callbacks while that replacement runs.
 */
package com.obvatia.soundmuter.gui.widgets;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;
import com.obvatia.soundmuter.gui.SoundMuterScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class SoundEntryWidget extends ContainerObjectSelectionList.Entry<SoundEntryWidget> {

    private final String soundId;
    private SoundMuterConfig.SoundSettings settings;
    private final SoundListWidget list;
    private final SoundMuterScreen parent;

    private final Button muteButton;
    private VolumeSlider volumeSlider;
    private final EditBox maxInput;
    private final Button deleteButton;

    /**
     * Input events reach the controls through this list rather than through the fields, so it has
     * to be updated whenever volumeSlider is replaced.
     */
    private final List<GuiEventListener> children = new ArrayList<>();

    private boolean isUpdating = false;
    private int maxVolume;
    private int currentVolume;

    public SoundEntryWidget(String soundId, SoundMuterConfig.SoundSettings settings, SoundListWidget list,
            SoundMuterScreen parent) {
        this.soundId = soundId;
        this.settings = settings;
        this.list = list;
        this.parent = parent;
        this.currentVolume = settings.volume;
        // The slider range is at least 0 to 200 and grows to fit a larger saved volume, so a saved
        // 350 gives a range of 0 to 350.
        this.maxVolume = Math.max(200, settings.volume);

        // Mute toggle button
        this.muteButton = Button.builder(Component.literal(settings.muted ? "\uD83D\uDD07" : "\uD83D\uDD0A"),
                (btn) -> toggleMute()).bounds(0, 0, 25, 20).build();
        this.muteButton.setTooltip(Tooltip.create(Component.literal("Toggle mute")));

        this.volumeSlider = new VolumeSlider(0, 0, 80, 20, currentVolume, maxVolume);

        // Max value input - right side
        this.maxInput = new EditBox(Minecraft.getInstance().font, 0, 0, 55, 20, Component.literal("Max"));
        this.maxInput.setValue(String.valueOf(maxVolume));
        this.maxInput.setMaxLength(15);
        this.maxInput.setResponder(this::onMaxInputChanged);
        this.maxInput.setTooltip(Tooltip.create(Component.literal("Slider maximum value")));
        // With this filter and the length limit, the box accepts only digits, and at most 15 of
        // them, so the parse in onMaxInputChanged fits in a long.
        this.maxInput.setFilter(this::isValidInput);

        // Delete button [x]
        this.deleteButton = Button.builder(Component.literal("\u2715"), (btn) -> deleteEntry()).bounds(0, 0, 25, 20)
                .build();
        this.deleteButton.setTooltip(Tooltip.create(Component.literal("Remove (restore default)")));

        this.children.add(this.muteButton);
        this.children.add(this.volumeSlider);
        this.children.add(this.maxInput);
        this.children.add(this.deleteButton);
    }

    private boolean isValidInput(String text) {
        // An empty string passes so that the user can clear the box before typing a new number.
        if (text.isEmpty())
            return true;
        for (char c : text.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private void onMaxInputChanged(String text) {
        if (isUpdating)
            return;

        if (text.isEmpty())
            return;

        try {
            long valueLong = Long.parseLong(text);
            // Allow up to Integer.MAX_VALUE
            int newMax = (int) Math.max(1, Math.min(valueLong, Integer.MAX_VALUE));

            this.maxVolume = newMax;
            this.isUpdating = true;

            // When the new limit is below the stored volume, the volume is pulled down and saved,
            // so volume 150 with a new maximum of 100 saves 100; raising the limit leaves the
            // volume alone.
            if (this.currentVolume > this.maxVolume) {
                this.currentVolume = this.maxVolume;
                this.settings.volume = this.currentVolume;
                SoundMuter.getInstance().getConfig().setSettings(this.soundId, this.settings);
            }

            // The new slider takes the old one's position and goes back in at index 1, so the
            // child order stays mute, slider, input, delete.
            this.children.remove(volumeSlider);
            this.volumeSlider = new VolumeSlider(volumeSlider.getX(), volumeSlider.getY(), 80, 20, currentVolume,
                    maxVolume);
            this.children.add(1, volumeSlider);

            this.isUpdating = false;
        } catch (NumberFormatException e) {
            // Ignore invalid input while typing
        }
    }

    /**
     * Unless isUpdating is set, every slider move stores the value as both the row's volume and
     * the saved setting.
     */
    private void onSliderChanged(int volume) {
        if (isUpdating)
            return;

        this.currentVolume = volume;
        this.settings.volume = volume;
        SoundMuter.getInstance().getConfig().setSettings(this.soundId, this.settings);
    }

    private void toggleMute() {
        // The settings object is changed in place and then handed back to the config, and the icon
        // is swapped to match the new state.
        this.settings.muted = !this.settings.muted;
        this.muteButton.setMessage(Component.literal(settings.muted ? "\uD83D\uDD07" : "\uD83D\uDD0A"));
        SoundMuter.getInstance().getConfig().setSettings(this.soundId, this.settings);
    }

    private void deleteEntry() {
        // The sound's saved settings are removed from the config, and the parent's refresh then
        // clears all rows and rebuilds them without this one.
        SoundMuter.getInstance().getConfig().removeSound(this.soundId);
        this.parent.refreshSoundList();
    }

    @Override
    public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX,
            int mouseY, boolean hovering, float partialTick) {
        Minecraft mc = Minecraft.getInstance();

        String displayName = soundId;
        // A name over 28 characters keeps its last 25 and gains a leading "...", so the shown text
        // is 28 characters long and the end of the id stays visible.
        if (displayName.length() > 28) {
            displayName = "..." + displayName.substring(displayName.length() - 25);
        }
        graphics.drawString(mc.font, displayName, left + 5, top + 6, 0xFFFFFF);

        // Delete button [x] - 25 px wide, rightmost
        int buttonY = top;
        int rightX = left + width;

        // Measured from the right edge, the controls sit from left to right as follows: mute at
        // -240, the slider from -210 to -130, the "max" label at -110, the input from -90 to -35,
        // and delete from -30 to -5.
        deleteButton.setX(rightX - 30);
        deleteButton.setY(buttonY);
        deleteButton.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawString(mc.font, "max", rightX - 110, top + 6, 0x888888);

        // Max input
        maxInput.setX(rightX - 90);
        maxInput.setY(buttonY);
        maxInput.render(graphics, mouseX, mouseY, partialTick);

        volumeSlider.setX(rightX - 210);
        volumeSlider.setY(buttonY);
        volumeSlider.render(graphics, mouseX, mouseY, partialTick);

        // Mute button
        muteButton.setX(rightX - 240);
        muteButton.setY(buttonY);
        muteButton.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        // A new list is built from the current fields on each call, so a replaced slider is picked
        // up without extra bookkeeping.
        return List.of(muteButton, volumeSlider, maxInput, deleteButton);
    }

    private class VolumeSlider extends AbstractSliderButton {
        private final int maxVol;

        public VolumeSlider(int x, int y, int width, int height, int currentValue, int maxValue) {
            // The starting position is the volume as a fraction of the range, so 120 of 200 gives
            // 0.6; a range that is not positive starts at 0.
            super(x, y, width, height, Component.empty(), maxValue > 0 ? (double) currentValue / maxValue : 0);
            this.maxVol = maxValue;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Rounds, so the label shows the stored volume, e.g. 57 of 200 shows 57.
            int vol = (int) Math.round(value * maxVol);
            setMessage(Component.literal(vol + "%"));
        }

        @Override
        protected void applyValue() {
            // Turns the 0..1 position back into a whole volume, so 0.6 of 200 gives 120, and
            // passes it to the enclosing row.
            int vol = (int) Math.round(value * maxVol);
            onSliderChanged(vol);
        }
    }
}
