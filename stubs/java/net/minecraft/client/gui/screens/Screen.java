// Stand-in for the game's screen: its size, its widgets, clicks and drawing
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<AbstractButton> widgets = new ArrayList<>();

    /**
     * The title is dropped, whereas the game keeps it for getTitle and narration.
     */
    protected Screen(Component title) {
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected abstract void init();

    public abstract void tick();

    protected <T extends AbstractButton> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void removeWidget(AbstractButton widget) {
        widgets.remove(widget);
    }

    public List<AbstractButton> children() {
        return widgets;
    }

    public void setFocused(AbstractButton focused) {
        widgets.forEach(widget -> widget.setFocused(widget == focused));
    }

    // The topmost widget under the point takes focus and, when active, is pressed.
    public void mouseClicked(int mouseX, int mouseY) {
        for (AbstractButton widget : widgets.reversed()) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                setFocused(widget);
                if (widget.active) {
                    widget.onPress(new InputWithModifiers());
                }
                return;
            }
        }
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.render(graphics, mouseX, mouseY, partialTick));
    }
}
