/*
 * Builds the mod's main screen: a scrolling list with one row per sound that has saved settings,
 * plus a centered row of four buttons. Three of the buttons open the add, recent and settings
 * screens with this screen as their parent, and Back returns to the screen that opened this one.
 * init builds the list and fills it from the config. refreshSoundList rebuilds the rows from the
 * config and is public so that rows can call it after a change. render draws the title, and a hint
 * when the list has no rows.
 */
package com.obvatia.soundmuter.gui;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;
import com.obvatia.soundmuter.gui.widgets.SoundEntryWidget;
import com.obvatia.soundmuter.gui.widgets.SoundListWidget;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundMuterScreen extends Screen {

    private final Screen parent;
    private SoundListWidget soundList;

    public SoundMuterScreen(Screen parent) {
        super(Component.literal("Sound Muter"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // The list leaves a 20-pixel margin on each side and 60 pixels below it for the buttons,
        // and it starts 40 pixels down, under the title.
        int listWidth = this.width - 40;
        int listHeight = this.height - 100;
        int listX = 20;
        int listY = 40;

        this.soundList = new SoundListWidget(this.minecraft, listWidth, listHeight, listY, 30, this);
        this.soundList.setX(listX);
        this.refreshSoundList();
        this.addRenderableWidget(this.soundList);

        int buttonY = this.height - 50;
        int buttonWidth = 100;
        int spacing = 10;
        // Four 100-wide buttons with three 10-pixel gaps take 430 pixels, so on an 854-wide window
        // startX is (854 - 430) / 2 = 212 and the row is centered.
        int totalWidth = buttonWidth * 4 + spacing * 3;
        int startX = (this.width - totalWidth) / 2;

        this.addRenderableWidget(Button.builder(Component.literal("Add Sound"),
                (btn) -> this.minecraft.setScreen(new AddSoundScreen(this)))
                .bounds(startX, buttonY, buttonWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Recent"),
                (btn) -> this.minecraft.setScreen(new RecentSoundsScreen(this)))
                .bounds(startX + buttonWidth + spacing, buttonY, buttonWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Settings"),
                (btn) -> this.minecraft.setScreen(new SettingsScreen(this)))
                .bounds(startX + (buttonWidth + spacing) * 2, buttonY, buttonWidth, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), (btn) -> this.onClose())
                .bounds(startX + (buttonWidth + spacing) * 3, buttonY, buttonWidth, 20).build());
    }

    public void refreshSoundList() {
        // Does nothing until init has built the list.
        if (this.soundList == null)
            return;
        // Clearing first stops rows from piling up when this runs again after an add, edit or
        // delete, and the new rows follow the iteration order of the map the config returns.
        this.soundList.clear();
        Map<String, SoundMuterConfig.SoundSettings> settings = SoundMuter.getInstance().getConfig().getAllSettings();
        for (Map.Entry<String, SoundMuterConfig.SoundSettings> entry : settings.entrySet()) {
            this.soundList.addSoundEntry(new SoundEntryWidget(entry.getKey(), entry.getValue(), this.soundList, this));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);
        // soundList is read without a null check here, so this relies on init having run before
        // the first render.
        if (this.soundList.children().isEmpty()) {
            graphics.drawCenteredString(this.font, "No sounds modified. Click 'Add Sound' or 'Recent' to add sounds.",
                    this.width / 2, this.height / 2, 0x888888);
        }
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }
}
