// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component empty() {
        return literal("");
    }
}
