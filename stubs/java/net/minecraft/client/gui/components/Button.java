// Stand-in for the game's plain button, 20 px high
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    private final Runnable onPress;

    public Button(Component message, int width, Runnable onPress) {
        super(0, 0, width, 20, message);
        this.onPress = onPress;
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Runs a plain Runnable, whereas the game's button passes itself to its press handler.
        onPress.run();
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        System.out.println("button \"" + getMessage().getString() + "\" " + getX() + " " + getY() + " "
                + width + " " + height + (active ? " active" : " inactive"));
    }
}
