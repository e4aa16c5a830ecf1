/*
 * Lets the user reset the menu button's position, or enter a positioning mode where a 20-pixel
 * square preview is dragged and then saved to the config or discarded. The positioningMode flag
 * decides which widgets init() builds, and each switch calls rebuildWidgets() so the widget set
 * matches the new mode. While positioning, the mouse handlers move the preview and keep it on
 * screen, and Save writes the coordinates through setButtonPosition.
 */
package com.obvatia.soundmuter.gui;

import com.obvatia.soundmuter.SoundMuter;
import com.obvatia.soundmuter.config.SoundMuterConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SettingsScreen extends Screen {

    private final Screen parent;
    /**
     * This flag survives rebuildWidgets, which reruns init and so decides which set of buttons
     * appears.
     */
    private boolean positioningMode = false;
    /**
     * Distance from the preview's top-left corner to the grabbed point, so the square does not
     * jump to the cursor when dragging starts.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private int buttonX;
    private int buttonY;

    private static final int BUTTON_SIZE = 20;

    public SettingsScreen(Screen parent) {
        super(Component.literal("Sound Muter Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        if (positioningMode) {
            initPositioningMode();
        } else {
            initNormalMode();
        }
    }

    private void initNormalMode() {
        int centerX = this.width / 2;
        int y = this.height / 2 - 40;

        addRenderableWidget(Button.builder(Component.literal("Change Button Position"), btn -> {
            positioningMode = true;
            SoundMuterConfig config = SoundMuter.getInstance().getConfig();
            if (config.useCustomPosition()) {
                // The preview starts where the real button would be drawn now; the fallback
                // repeats SoundMuterButton's default offsets, so the two formulas must stay in
                // sync.
                buttonX = config.getButtonX();
                buttonY = config.getButtonY();
            } else {
                buttonX = this.width / 2 + 106;
                buttonY = this.height / 4 + 8;
            }
            rebuildWidgets();
        }).bounds(centerX - 100, y, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Reset Position"), btn -> {
            // Takes effect the next time the pause or title screen is built.
            SoundMuter.getInstance().getConfig().resetButtonPosition();
        }).bounds(centerX - 100, y + 30, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> onClose())
            .bounds(centerX - 50, y + 80, 100, 20)
            .build());
    }

    private void initPositioningMode() {
        int y = this.height - 35;
        int btnWidth = 80;

        addRenderableWidget(Button.builder(Component.literal("Save"), btn -> {
            SoundMuter.getInstance().getConfig().setButtonPosition(buttonX, buttonY);
            // Clearing the flag before rebuildWidgets makes init build the normal buttons again.
            positioningMode = false;
            rebuildWidgets();
        }).bounds(this.width / 2 - btnWidth - 5, y, btnWidth, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> {
            // Cancel discards the dragged coordinates; entering positioning mode again reloads
            // them from the config.
            positioningMode = false;
            rebuildWidgets();
        }).bounds(this.width / 2 + 5, y, btnWidth, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        if (positioningMode) {
            graphics.drawCenteredString(this.font, "Drag the button to desired position", this.width / 2, 15, 0xFFFF00);

            // Draw the button being positioned
            graphics.fill(buttonX, buttonY, buttonX + BUTTON_SIZE, buttonY + BUTTON_SIZE, 0xFFAAAAAA);
            // The 6-pixel vertical offset roughly centres the text in the 20-pixel square.
            graphics.drawCenteredString(this.font, "♪", buttonX + BUTTON_SIZE / 2, buttonY + 6, 0xFFFFFF);
        } else {
            graphics.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (positioningMode && button == 0) {
            // The hit test includes the far edges, so the 20-pixel square accepts 21 pixels along
            // each axis.
            if (mouseX >= buttonX && mouseX <= buttonX + BUTTON_SIZE &&
                mouseY >= buttonY && mouseY <= buttonY + BUTTON_SIZE) {
                // Example: with the preview at (100, 50), a click at (110, 55) stores an offset of
                // (10, 5).
                dragOffsetX = (int) mouseX - buttonX;
                dragOffsetY = (int) mouseY - buttonY;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (positioningMode && button == 0) {
            // Continuing the example, dragging to (200, 80) places the corner at (190, 75).
            buttonX = (int) mouseX - dragOffsetX;
            buttonY = (int) mouseY - dragOffsetY;

            // Keep button within screen bounds
            buttonX = Math.max(0, Math.min(buttonX, this.width - BUTTON_SIZE));
            buttonY = Math.max(0, Math.min(buttonY, this.height - BUTTON_SIZE));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void onClose() {
        // Returns without saving; only Save in positioning mode stores a position.
        minecraft.setScreen(parent);
    }
}
