// Stand-in for the game's component that takes siblings and a style
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * withStyle replaces the whole style here, while the game's merges the format into the current
 * style and keeps the others.
 */
public class MutableComponent implements Component {
    private final String contents;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String contents, boolean translatable) {
        this.contents = contents;
        this.translatable = translatable;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting colour) {
        style = new Style(colour);
        return this;
    }

    @Override
    public void visit(BiConsumer<Style, String> out, Style parent) {
        Style own = style.colour() != null ? style : parent;
        out.accept(own, translatable ? Language.get(contents) : contents);
        siblings.forEach(sibling -> sibling.visit(out, own));
    }
}
