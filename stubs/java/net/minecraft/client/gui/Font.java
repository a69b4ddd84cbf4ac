// Stand-in for the game's font, its own line splitter: glyphs 6 px wide, lines 9 px high
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class Font {
    private static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(Component text) {
        return text.getString().length() * GLYPH_WIDTH;
    }

    public Font getSplitter() {
        return this;
    }

    // Keeps each character's style; breaks at the last space that fits, or inside a longer word.
    public List<Component> splitLines(Component text, int maxWidth, Style style) {
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        text.visit((pieceStyle, piece) -> {
            chars.append(piece);
            piece.chars().forEach(c -> styles.add(pieceStyle));
        }, style);
        int perLine = Math.max(1, maxWidth / GLYPH_WIDTH);
        List<Component> lines = new ArrayList<>();
        int start = 0;
        while (start < chars.length()) {
            int end = Math.min(chars.length(), start + perLine);
            int space = chars.lastIndexOf(" ", end);
            if (end < chars.length() && space > start) {
                end = space;
            }
            MutableComponent line = Component.empty();
            for (int i = start; i < end; i++) {
                // Only each character's colour is kept, whereas the game's splitter keeps the
                // whole style.
                line.append(Component.literal(String.valueOf(chars.charAt(i))).withStyle(styles.get(i).colour()));
            }
            lines.add(line);
            for (start = end; start < chars.length() && chars.charAt(start) == ' '; start++) {
            }
        }
        return lines;
    }
}
