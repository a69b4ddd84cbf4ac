/*
 * Checks the checkbox widget built by SpriteCheckbox.builder directly against the stubs: its width
 * cap and wrapping, when its tooltip is kept, the order of the option write and the callback, and
 * its narration. Draw calls are read back from what the stub renderer prints.
 */
package net.valnoren.quitminigame.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.User;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class SpriteCheckboxTest {
    /**
     * Creating a Minecraft also makes it the instance that getInstance returns; only its font is
     * used here.
     */
    private final Font font = new Minecraft(new User("Player"), 854, 480).font;

    private SpriteCheckbox.Builder builder(String text) {
        return SpriteCheckbox.builder(Component.literal(text), font);
    }

    @Test
    void widthIsCappedTheTextWrapsInWhatIsLeftAndDecorFollowsIt() {
        // 17 + 4 + 20 + 102 = 143, capped at 120: 79 px (13 glyphs) stay for text.
        SpriteCheckbox box = builder("a".repeat(17)).maxWidth(120)
                .decor(Identifier.withDefaultNamespace("erm"), 16, 16)
                .decorPosition(SpriteCheckbox.SpritePosition.AFTER_TEXT).build();
        // The stub renderer prints each draw call, so standard output is captured around the draw
        // and restored before the asserts.
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn));
        box.extractContents(new GuiGraphicsExtractor(), 0, 0, 0);
        System.setOut(out);
        assertEquals(120, box.getWidth());
        // The text wraps after 13 glyphs. Two rows 18 px high, centred on the 17-px box, start at
        // −1 (−0.5 rounded down). The decor follows the widest row at 21 + 78 + 4 = 103.
        assertEquals("""
                sprite minecraft:widget/checkbox 0 0 17 17
                text 21 -1 {}aaaaaaaaaaaaa
                text 21 8 {}aaaa
                sprite minecraft:erm 103 0 16 16
                """, drawn.toString());
    }

    @Test
    void tooltipOnlyWhenTheTextNeedsMoreThanTwoRows() {
        Tooltip tip = new Tooltip(Component.literal("tip"));
        // With 39 px left for text (60 − 17 − 4), six glyphs fit per row: "Quit now" wraps to two
        // rows and "Quit the game" to three.
        assertNull(builder("Quit now").maxWidth(60).tooltip(tip).build().getTooltip());
        assertSame(tip, builder("Quit the game").maxWidth(60).tooltip(tip).build().getTooltip());
    }

    @Test
    void boundOptionIsWrittenBeforeTheCallback() {
        OptionInstance<Boolean> option = new OptionInstance<>(false);
        List<String> seen = new ArrayList<>();
        SpriteCheckbox box = builder("Quit").selected(option)
                .onValueChange((checkbox, value) -> seen.add(value + " " + option.get())).build();
        box.onPress(new InputWithModifiers());
        box.onPress(new InputWithModifiers());
        // Both callbacks see the option already holding the new value.
        assertEquals(List.of("true true", "false false"), seen);
    }

    @Test
    void narrationGivesTheTitleThenTheUsageByStateAndFocus() {
        SpriteCheckbox box = builder("Quit").build();
        String usage = ", USAGE narration.checkbox.usage.";
        // The usage key says hovered whenever the box is unfocused, even though it was never
        // rendered. The key names the action opposite to the current state, and an inactive box
        // gives only its title.
        assertEquals("TITLE Quit" + usage + "hovered.check", narrate(box));
        box.onPress(new InputWithModifiers());
        assertEquals("TITLE Quit" + usage + "hovered.uncheck", narrate(box));
        box.setFocused(true);
        assertEquals("TITLE Quit" + usage + "focused.uncheck", narrate(box));
        box.onPress(new InputWithModifiers());
        assertEquals("TITLE Quit" + usage + "focused.check", narrate(box));
        box.active = false;
        assertEquals("TITLE Quit", narrate(box));
    }

    private static String narrate(SpriteCheckbox box) {
        StringBuilder parts = new StringBuilder();
        box.updateWidgetNarration((type, text) -> parts.append(", ").append(type).append(" ").append(text.getString()));
        // Every part is prefixed with a comma and substring drops the first one; with no parts it
        // would throw.
        return parts.substring(2);
    }
}
