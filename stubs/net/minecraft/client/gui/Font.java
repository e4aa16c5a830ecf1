// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.gui;

/**
 * Every character is taken as 6 px wide.
 */
public class Font {

    public int width(String text) {
        return text.length() * 6;
    }
}
