// Stand-in for the game's text component
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

/**
 * translatable takes only a key here, while the game's also takes format arguments to fill %s
 * slots.
 */
public interface Component {
    // Hands each piece of text to out with its style; a piece without a colour takes its parent's.
    void visit(BiConsumer<Style, String> out, Style parent);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, piece) -> text.append(piece), Style.EMPTY);
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
