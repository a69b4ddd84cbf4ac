// Stand-in for the game's GUI renderer: prints each draw call instead of drawing it
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height, int colour) {
        // The pipeline and colour are ignored and only the sprite and its bounds are printed,
        // whereas the game draws with both.
        System.out.println("sprite " + sprite.namespace() + ":" + sprite.path() + " " + x + " " + y + " " + width + " " + height);
    }

    public GuiGraphicsExtractor textRendererForWidget(AbstractButton widget, HoveredTextEffects effects) {
        return this;
    }

    // Prints a line of text, each run of one colour behind its colour in braces.
    public void text(Component line, int x, int y) {
        StringBuilder out = new StringBuilder("text " + x + " " + y + " ");
        Style[] last = {null};
        line.visit((style, piece) -> {
            if (!piece.isEmpty() && !style.equals(last[0])) {
                out.append('{').append(style.colour() == null ? "" : style.colour()).append('}');
                last[0] = style;
            }
            out.append(piece);
        }, Style.EMPTY);
        System.out.println(out);
    }

    public enum HoveredTextEffects {
        NONE;

        public static HoveredTextEffects notClickable(boolean hovered) {
            return NONE;
        }
    }
}
