// Stand-in for the game's multi-line text: its message wrapped to a width, cut at a row limit
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Each size query or draw re-splits the message at maxWidth and keeps at most maxRows lines, which
 * are drawn one font line height apart starting at the set position.
 */
public class MultiLineTextWidget {
    private final Component message;
    private final Font font;
    private int x;
    private int y;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxRows = Integer.MAX_VALUE;

    public MultiLineTextWidget(Component message, Font font) {
        this.message = message;
        this.font = font;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public Component getMessage() {
        return message;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private List<Component> lines() {
        List<Component> lines = font.getSplitter().splitLines(message, maxWidth, Style.EMPTY);
        return lines.subList(0, Math.min(maxRows, lines.size()));
    }

    public int getWidth() {
        return lines().stream().mapToInt(font::width).max().orElse(0);
    }

    public int getHeight() {
        return lines().size() * font.lineHeight;
    }

    public void visitLines(GuiGraphicsExtractor graphics) {
        List<Component> lines = lines();
        for (int i = 0; i < lines.size(); i++) {
            graphics.text(lines.get(i), x, y + i * font.lineHeight);
        }
    }
}
