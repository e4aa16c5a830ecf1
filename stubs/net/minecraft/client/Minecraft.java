// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client: a GUI of 854x480, the open screen, input and the sound manager. Every input draws a
 * new frame afterwards, which is where widgets in lists take their places.
 */
public class Minecraft {

    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public Screen screen;
    /**
     * What the last frame drew.
     */
    public GuiGraphics frame = new GuiGraphics();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.init(this, WIDTH, HEIGHT);
        render();
    }

    public void render() {
        frame = new GuiGraphics();
        screen.render(frame, -1, -1, 0);
    }

    public void click(int x, int y) {
        screen.mouseClicked(x, y, 0);
        render();
    }

    /**
     * Presses the left button at the first point and drags to the second.
     */
    public void drag(int x1, int y1, int x2, int y2) {
        screen.mouseClicked(x1, y1, 0);
        screen.mouseDragged(x2, y2, 0, x2 - x1, y2 - y1);
        render();
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            screen.charTyped(c, 0);
        }
        render();
    }

    public void key(int keyCode) {
        screen.keyPressed(keyCode, 0, 0);
        render();
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
