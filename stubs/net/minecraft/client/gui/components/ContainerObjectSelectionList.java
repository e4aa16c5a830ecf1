// Stand-in for the Minecraft 1.21.1 client, written for this project; not the game's code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * Rows of itemHeight placed top to bottom, centred in the list; only the rows that fit inside
 * its bounds are drawn and take clicks. Rows place their widgets as they are drawn.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractWidget implements ContainerEventHandler {

    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private GuiEventListener focused;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public int getRowWidth() {
        return 220;
    }

    private int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    /**
     * There is no scroll offset or header height here, unlike Minecraft's list, which subtracts
     * its scroll amount. Rows below the bounds can never be scrolled into view.
     */
    private int getRowTop(int index) {
        return getY() + 4 + index * itemHeight;
    }

    private boolean fits(int index) {
        return getRowTop(index) + itemHeight <= getY() + height;
    }

    protected void clearEntries() {
        children.clear();
        focused = null;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    @Override
    public List<E> children() {
        return children;
    }

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener focused) {
        this.focused = focused;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < children.size() && fits(i); i++) {
            // hovering is always false here, whereas Minecraft passes whether the mouse is over
            // that row.
            children.get(i).render(graphics, i, getRowTop(i), getRowLeft(), getRowWidth(), itemHeight - 4, mouseX,
                    mouseY, false, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - getY() - 4) / itemHeight);
        if (!isMouseOver(mouseX, mouseY) || index < 0 || index >= children.size() || !fits(index))
            return false;
        E entry = children.get(index);
        if (!entry.mouseClicked(mouseX, mouseY, button))
            return false;
        setFocused(entry);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return ContainerEventHandler.super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    public abstract static class Entry<E extends Entry<E>> implements ContainerEventHandler {

        private GuiEventListener focused;

        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends NarratableEntry> narratables();

        @Override
        public GuiEventListener getFocused() {
            return focused;
        }

        @Override
        public void setFocused(GuiEventListener focused) {
            this.focused = focused;
        }
    }
}
