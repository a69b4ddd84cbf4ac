/*
 * Adds a checkbox to the pause screen that must be ticked before the disconnect button becomes
 * usable. Each time the pause menu is built, it rolls a text effect and colour, decides from the
 * player name whether to show a decor sprite, and places the checkbox at a random spot away from
 * the central button column. The checkbox callback and the init and tick hooks all set the
 * disconnect button's active flag from the checkbox state. For the animated effects, tick replaces
 * the widget every few ticks with a fresh one that keeps the same position, selection and focus.
 */
package net.valnoren.quitminigame.mixin;

import java.util.Objects;
import java.util.Random;
import java.util.Set;

import net.valnoren.quitminigame.component.SpriteCheckbox;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class GameMenuScreenMixin extends Screen {

    @Unique
    private static final String TRANSLATION_KEY = "quitminigame.checkbox.disconnect";

    // Players who get the decor sprite next to the checkbox text
    @Unique
    private static final Set<String> HEHE_FUNNY = Set.of("ExamplePlayerOne", "ExamplePlayerTwo");

    /**
     * Cycled per character and shifted by the tick offset for the rainbow effect.
     */
    @Unique
    private static final ChatFormatting[] RAINBOW = {
            ChatFormatting.RED, ChatFormatting.GOLD, ChatFormatting.YELLOW,
            ChatFormatting.GREEN, ChatFormatting.AQUA, ChatFormatting.BLUE,
            ChatFormatting.LIGHT_PURPLE,
    };

    // Pool for solid-colour text
    @Unique
    private static final ChatFormatting[] SOLID_PALETTE = {
            ChatFormatting.RED, ChatFormatting.GOLD, ChatFormatting.YELLOW,
            ChatFormatting.GREEN, ChatFormatting.AQUA, ChatFormatting.BLUE,
            ChatFormatting.LIGHT_PURPLE, ChatFormatting.WHITE,
            ChatFormatting.DARK_PURPLE,
    };

    /**
     * Static, so all pause screens draw from one shared generator.
     */
    @Unique
    private static final Random RANDOM = new Random();

    /**
     * Reassigned on each menu build and on each animated tick.
     */
    @Unique
    private SpriteCheckbox checkboxWidget;

    /**
     * Counts ticks seen by this screen instance; the animation cadence is this value modulo 4 or
     * 3.
     */
    @Unique
    private int tickCounter = 0;

    @Unique
    private int rainbowOffset = 0;

    /**
     * 0 gives rainbow text rebuilt every 4 ticks, 1 gives solid colour rebuilt every 3 ticks, and
     * 2 to 11 give solid colour that is never rebuilt.
     */
    @Unique
    private int effectType = 0;

    @Unique
    private ChatFormatting chosenColour = ChatFormatting.LIGHT_PURPLE;

    // Set once per pause-menu open; decides whether the erm decor is visible.
    @Unique
    @Nullable
    private Identifier activeDecorSprite = null;

    // Fixed for the lifetime of this instance; position is never re-rolled.
    @Unique
    private SpriteCheckbox.SpritePosition activeDecorPos = SpriteCheckbox.SpritePosition.BEFORE_TEXT;

    @Shadow @Nullable private Button disconnectButton;

    protected GameMenuScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs just before the grid is arranged. Each run re-rolls effect, colour, decor and position,
     * and replaces the checkbox.
     */
    @Inject(method = "createPauseMenu", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/layouts/GridLayout;arrangeElements()V"))
    private void createPauseMenu(CallbackInfo ci) {
        // ── Determine the current player's name ──────────────────────────
        String playerName = Objects.requireNonNull(minecraft).getUser().getName();
        // Only names in the fixed set get the decor sprite.
        boolean isFunnyUser = HEHE_FUNNY.contains(playerName);

        // ── Roll effect type ──────────────────────────────────────────────
        effectType = RANDOM.nextInt(12);

        chosenColour = SOLID_PALETTE[RANDOM.nextInt(SOLID_PALETTE.length)];

        // ── Pick decor sprite (erm guy) only for funny users ─────────────
        activeDecorSprite = isFunnyUser
                ? Identifier.fromNamespaceAndPath("quitminigame", "widget/erm")
                : null;

        // ── Position the checkbox so it doesn't overlap the main column ──
        int checkboxW = 150;
        int checkboxH = 20;
        int margin    = 8;

        int bzCx      = this.width / 2;
        int bzHalfW   = 115;
        // Defines a keep-out zone 230 pixels wide around the centred column. For a 480-high
        // screen, its top is (260 × 0.25) − 10 = 55 and its bottom is 295.
        int bzTop     = Math.max(0, (int)((this.height - 220) * 0.25f) - 10);
        int bzBottom  = bzTop + 240;

        int x, y;
        int attempts = 0;
        do {
            // max(1, …) keeps the bound positive, since nextInt rejects a non-positive bound. On
            // an 854-wide screen, x falls between 8 and 695.
            x = margin + RANDOM.nextInt(Math.max(1, this.width  - checkboxW - margin * 2));
            y = margin + RANDOM.nextInt(Math.max(1, this.height - checkboxH - margin * 2));
            attempts++;
        } while (attempts < 60
                && overlapsZone(x, y, bzCx - bzHalfW, bzCx + bzHalfW, bzTop, bzBottom));
        // If all 60 tries overlap, the top-left margin corner is used. The clamps then keep the
        // 150 × 20 box inside the margins.
        if (overlapsZone(x, y, bzCx - bzHalfW, bzCx + bzHalfW, bzTop, bzBottom)) {
            x = margin;
            y = margin;
        }
        x = Math.clamp(x, margin, this.width  - checkboxW - margin);
        y = Math.clamp(y, margin, this.height - checkboxH - margin);

        // The text starts at offset 0 and unchecked, and it may extend to the right margin.
        checkboxWidget = buildCheckbox(text(0), x, y, this.width - x - margin, false);
    }

    @Inject(method = "init", at = @At("RETURN"))
    private void init(CallbackInfo ci) {
        // Disconnect stays disabled until the checkbox is ticked; this reads the widget that
        // createPauseMenu stored.
        if (disconnectButton != null) {
            disconnectButton.active = checkboxWidget.selected();
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        // No checkbox has been built for this screen yet, so there is nothing to animate.
        if (checkboxWidget == null) return;

        tickCounter++;
        boolean animate = switch (effectType) {
            case 0 -> tickCounter % 4 == 0;
            case 1 -> tickCounter % 3 == 0;
            default -> false;
        };
        if (!animate) return;

        // Each animated rebuild shifts the rainbow colours one character along.
        rainbowOffset++;

        boolean wasSelected = checkboxWidget.selected(), wasFocused = checkboxWidget.isFocused();
        int cx = checkboxWidget.getX(), cy = checkboxWidget.getY();
        // The old widget is removed before its replacement is added, so the screen never holds
        // both. Selection, focus and position are carried across.
        this.removeWidget(checkboxWidget);
        checkboxWidget = buildCheckbox(text(rainbowOffset), cx, cy, this.width - cx - 8, wasSelected);
        if (wasFocused) this.setFocused(checkboxWidget);
        if (disconnectButton != null) {
            disconnectButton.active = wasSelected;
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    @Unique
    private @NonNull SpriteCheckbox buildCheckbox(Component label, int x, int y, int maxWidth, boolean selected) {
        // Every checkbox uses allowExit as its callback, so ticking it enables disconnect and
        // unticking it disables it.
        SpriteCheckbox.Builder builder = SpriteCheckbox.builder(label, minecraft.font)
                .pos(x, y)
                .maxWidth(maxWidth)
                .selected(selected)
                .onValueChange(this::allowExit);

        if (activeDecorSprite != null) {
            // The decor is always drawn at 16 × 16.
            builder.decor(activeDecorSprite, 16, 16).decorPosition(activeDecorPos);
        }

        return this.addRenderableWidget(builder.build());
    }

    @Unique
    private Component text(int offset) {
        return effectType == 0 ? rainbowText(offset) : solidText();
    }

    @Unique
    private @NonNull Component rainbowText(int offset) {
        // The translation is flattened to plain text so each character can carry its own colour.
        // With offset 3, the first character gets RAINBOW[3], which is GREEN.
        String text = Component.translatable(TRANSLATION_KEY).getString();
        MutableComponent result = Component.empty();
        for (int i = 0; i < text.length(); i++) {
            ChatFormatting colour = RAINBOW[(i + offset) % RAINBOW.length];
            result.append(Component.literal(String.valueOf(text.charAt(i))).withStyle(colour));
        }
        return result;
    }

    @Unique
    private @NonNull Component solidText() {
        return Component.translatable(TRANSLATION_KEY).withStyle(chosenColour);
    }

    @Unique
    private static boolean overlapsZone(int x, int y, int zl, int zr, int zt, int zb) {
        // Tests for strict rectangle overlap using a 170 × 20 box, which is 20 pixels wider than
        // the placed checkbox.
        int cw = 170, ch = 20;
        return x < zr && x + cw > zl && y < zb && y + ch > zt;
    }

    @Unique
    private void allowExit(SpriteCheckbox ignored, boolean checked) {
        // The widget argument is unused; only the new checked value matters.
        if (this.disconnectButton != null) {
            this.disconnectButton.active = checked;
        }
    }
}
