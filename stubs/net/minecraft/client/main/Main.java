// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.main;

import com.mojang.blaze3d.audio.Channel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

import org.lwjgl.openal.AL10;

/**
 * Starts the game with the mods on the classpath, then runs typed commands, one a line:
 * open title|pause, show, click X Y, drag X1 Y1 X2 Y2, type TEXT, backspace [N], esc,
 * play SOUND_ID [VOLUME], tick [N], stop, quit.
 */
public class Main {

    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
            StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        String gameDir = "run";
        // Only --gameDir is read, and any other argument is ignored, unlike the game's Main, which
        // parses many options such as --username and --width.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir"))
                gameDir = args[i + 1];
        }
        Minecraft minecraft = start(new File(gameDir));
        printScreen(minecraft);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
            try {
                if (!line.isBlank())
                    run(minecraft, line.trim());
            } catch (RuntimeException e) {
                OUT.println("error: " + e);
            }
        }
    }

    /**
     * Makes the client, opens OpenAL, loads the mods and opens the title screen.
     */
    public static Minecraft start(File gameDir) throws Exception {
        Minecraft minecraft = new Minecraft(gameDir);
        SoundManager.openAudio();
        ModLoader.loadMods();
        minecraft.setScreen(new TitleScreen());
        return minecraft;
    }

    private static void run(Minecraft minecraft, String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "open" -> minecraft.setScreen(words[1].equals("pause") ? new PauseScreen() : new TitleScreen());
            case "show" -> {
            }
            case "click" -> minecraft.click(number(words, 1), number(words, 2));
            case "drag" -> minecraft.drag(number(words, 1), number(words, 2), number(words, 3), number(words, 4));
            case "type" -> minecraft.type(line.substring(5));
            case "backspace" -> {
                for (int i = words.length > 1 ? number(words, 1) : 1; i > 0; i--)
                    minecraft.key(EditBox.KEY_BACKSPACE);
            }
            case "esc" -> minecraft.key(Screen.KEY_ESCAPE);
            default -> {
                runSound(minecraft, words);
                return;
            }
        }
        printScreen(minecraft);
    }

    private static int number(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }

    private static void runSound(Minecraft minecraft, String[] words) {
        switch (words[0]) {
            case "play" -> {
                Channel channel = minecraft.getSoundManager().play(new SimpleSoundInstance(
                        ResourceLocation.parse(words[1]), words.length > 2 ? Float.parseFloat(words[2]) : 1.0f));
                OUT.println(channel == null ? "cancelled"
                        : "source " + channel.getSource() + " gain " + channel.get(AL10.AL_GAIN));
            }
            case "tick" -> {
                for (int i = words.length > 1 ? number(words, 1) : 1; i > 0; i--)
                    minecraft.tick();
                minecraft.getSoundManager().getPlaying().forEach((sound, channel) -> OUT.println(sound.getLocation()
                        + " gain " + channel.get(AL10.AL_GAIN) + " max " + channel.get(AL10.AL_MAX_GAIN)));
            }
            case "stop" -> {
                minecraft.getSoundManager().stop();
                OUT.println("stopped");
            }
            default -> OUT.println("unknown command: " + words[0]);
        }
    }

    private static void printScreen(Minecraft minecraft) {
        OUT.println("screen " + minecraft.screen.getClass().getSimpleName() + " \"" + minecraft.screen.getTitle().getString()
                + "\"");
        minecraft.frame.lines.forEach(line -> OUT.println("  " + line));
    }
}
