// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Records what one frame draws instead of drawing it: a line per string, fill and widget.
 */
public class GuiGraphics {

    public final List<String> lines = new ArrayList<>();
    public final List<AbstractWidget> widgets = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int color) {
        lines.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void widget(AbstractWidget widget) {
        widgets.add(widget);
        lines.add("widget [" + widget.getMessage().getString() + "] at " + widget.getX() + "," + widget.getY() + " size "
                + widget.getWidth() + "x" + widget.getHeight() + (widget.active ? "" : " inactive"));
    }
}
