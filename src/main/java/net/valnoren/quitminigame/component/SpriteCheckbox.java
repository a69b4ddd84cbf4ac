/*
 * A clickable checkbox widget that draws a vanilla checkbox sprite, up to two wrapped lines of
 * message text, and an optional extra decor sprite placed before or after the text. Instances are
 * made through the nested builder, whose build() chooses the change callback, constructs the
 * widget, and attaches a tooltip only when the text would need more than two lines. Width is the
 * natural width capped by a maximum, the text wraps to whatever space is left after the box,
 * spacing and decor, and height is the taller of the box and the wrapped text. Each press flips
 * the selected flag and reports the new value through the callback.
 */
package net.valnoren.quitminigame.component;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class SpriteCheckbox extends AbstractButton {
	private static final Identifier CHECKBOX_SELECTED_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("widget/checkbox_selected_highlighted");
	private static final Identifier CHECKBOX_SELECTED_SPRITE = Identifier.withDefaultNamespace("widget/checkbox_selected");
	private static final Identifier CHECKBOX_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("widget/checkbox_highlighted");
	private static final Identifier CHECKBOX_SPRITE = Identifier.withDefaultNamespace("widget/checkbox");
	/**
	 * Horizontal gap in pixels between the box and whatever follows it; it is also the builder's
	 * default decor gap.
	 */
	private static final int SPACING = 4;
	/**
	 * Row limit given to the text widget; build() compares the wrapped line count against it when
	 * deciding on the tooltip.
	 */
	private static final int ROWS = 2;
	/**
	 * Added to the font line height to get the side length of the square box.
	 */
	private static final int BOX_PADDING = 8;
	private boolean selected;
	private final SpriteCheckbox.OnValueChange onValueChange;
	private final MultiLineTextWidget textWidget;

	/**
	 * Null means no decor; every width calculation then counts the decor as taking zero width, and
	 * nothing extra is drawn.
	 */
	private final @Nullable Identifier decorSprite;
	private final int decorWidth;
	private final int decorHeight;
	private final SpriteCheckbox.SpritePosition decorPosition;
	private final int decorGap;

	private SpriteCheckbox(
			int x, int y, int maxWidth, Component message, Font font,
			boolean selected, SpriteCheckbox.OnValueChange onValueChange,
			@Nullable Identifier decorSprite, int decorWidth, int decorHeight,
			SpriteCheckbox.SpritePosition decorPosition, int decorGap
	) {
		// Width and height start at 0 because both depend on the text widget, which can only be
		// built after super(); the last two lines set the real values.
		super(x, y, 0, 0, message);
		this.selected = selected;
		this.onValueChange = onValueChange;
		this.decorSprite = decorSprite;
		this.decorWidth = decorWidth;
		this.decorHeight = decorHeight;
		this.decorPosition = decorPosition;
		this.decorGap = decorGap;

		this.textWidget = new MultiLineTextWidget(message, font);
		this.textWidget.setMaxRows(ROWS);
		// adjustWidth must run before the height line, because it sets the text widget's wrap
		// width, and the text height read by getAdjustedHeight depends on that wrapping.
		this.width = adjustWidth(maxWidth, font);
		this.height = getAdjustedHeight(font);
	}

	/**
	 * Public so callers can fit the widget to a new maximum. It assigns this.width first because
	 * textMaxWidth reads that field to compute the wrap width.
	 */
	public int adjustWidth(int maxWidth, Font font) {
		this.width = getAdjustedWidth(maxWidth, this.getMessage(), font);
		this.textWidget.setMaxWidth(textMaxWidth(font));
		return this.width;
	}

	private int getAdjustedWidth(int maxWidth, Component message, Font font) {
		// Natural width capped by maxWidth. For example, box 17 + spacing 4 + decor 16 + gap 4 +
		// text 100 gives 141, and a maxWidth of 120 yields 120.
		return Math.min(
				getDefaultWidth(message, font, decorSprite, decorWidth, decorGap),
				maxWidth
		);
	}

	private int getAdjustedHeight(Font font) {
		return Math.max(getBoxSize(font), this.textWidget.getHeight());
	}

	private int textMaxWidth(Font font) {
		int decorTotalW = decorSprite != null ? decorWidth + decorGap : 0;
		// Space left for text after the box, spacing and decor, floored at 1 so the wrap width
		// stays positive. With a width of 120, a box of 17 and a 20-pixel decor, this is 79.
		return Math.max(1, this.width - getBoxSize(font) - SPACING - decorTotalW);
	}

	private static int getDefaultWidth(
			Component message, Font font,
			@Nullable Identifier decorSprite, int decorWidth, int decorGap
	) {
		// Static so the builder can compute a default width before any instance exists.
		int decorTotalW = decorSprite != null ? decorWidth + decorGap : 0;
		return getBoxSize(font) + SPACING + decorTotalW + font.width(message);
	}

	/**
	 * True when the message needs more than ROWS lines at the text's wrap width. build() uses it
	 * to decide on the tooltip.
	 */
	private boolean overflowsRowLimit(@NonNull Font font) {
		return font.getSplitter()
				.splitLines(this.textWidget.getMessage(), textMaxWidth(font), Style.EMPTY)
				.size() > ROWS;
	}

	public static int getBoxSize(@NonNull Font font) {
		// With a font line height of 9, the box is 17 pixels square. A null font fails here
		// immediately with a NullPointerException.
		return Objects.requireNonNull(font).lineHeight + BOX_PADDING;
	}

	@Override
	public void onPress(@NonNull InputWithModifiers input) {
		// The state flips before the callback runs, so the callback receives the new value.
		this.selected = !this.selected;
		this.onValueChange.onValueChange(this, this.selected);
	}

	public boolean selected() {
		return this.selected;
	}

	@Override
	public void updateWidgetNarration(@NonNull NarrationElementOutput output) {
		// Usage hints are added only while the widget is active. Focus picks the keyboard wording
		// and hover the mouse wording; each names the action that the next press would perform.
		output.add(NarratedElementType.TITLE, this.createNarrationMessage());
		if (this.active) {
			if (this.isFocused()) {
				output.add(NarratedElementType.USAGE,
						Component.translatable(
								this.selected
										? "narration.checkbox.usage.focused.uncheck"
										: "narration.checkbox.usage.focused.check"
						)
				);
			} else {
				output.add(NarratedElementType.USAGE,
						Component.translatable(
								this.selected
										? "narration.checkbox.usage.hovered.uncheck"
										: "narration.checkbox.usage.hovered.check"
						)
				);
			}
		}
	}

	@Override
	public void extractContents(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		Font font = minecraft.font;

		// Focus, not mouse hover, selects the highlighted variant of the sprite.
		Identifier sprite = this.selected
				? (this.isFocused() ? CHECKBOX_SELECTED_HIGHLIGHTED_SPRITE : CHECKBOX_SELECTED_SPRITE)
				: (this.isFocused() ? CHECKBOX_HIGHLIGHTED_SPRITE : CHECKBOX_SPRITE);

		int boxSize = getBoxSize(font);
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite,
				this.getX(), this.getY(), boxSize, boxSize, ARGB.white(this.alpha));

		int cursorX = this.getX() + boxSize + SPACING;
		// Vertically centres the text block on the box. A 17-pixel box and two 9-pixel rows give
		// getY() + 8 - 9, one pixel above the box top.
		int textY = this.getY() + boxSize / 2 - this.textWidget.getHeight() / 2;
		// Decor sprites are centred on this line through the middle of the box, so a 16-high decor
		// starts at getY() + 8 - 8.
		int centerY = this.getY() + boxSize / 2;

		// Decor sprite BEFORE text, centred on the text block
		if (decorSprite != null && decorPosition == SpritePosition.BEFORE_TEXT) {
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, decorSprite,
					cursorX, centerY - decorHeight / 2, decorWidth, decorHeight,
					ARGB.white(this.alpha));
			// Advances the cursor so the text starts after the decor and its gap.
			cursorX += decorWidth + decorGap;
		}

		// The text widget is repositioned on every draw because the checkbox itself may have
		// moved.
		this.textWidget.setPosition(cursorX, textY);
		this.textWidget.visitLines(graphics.textRendererForWidget(
				this, GuiGraphicsExtractor.HoveredTextEffects.notClickable(this.isHovered())
		));

		// Decor sprite AFTER text, centred on the text block
		if (decorSprite != null && decorPosition == SpritePosition.AFTER_TEXT) {
			// Placed after the text widget's own width, which can be narrower than the wrap width
			// when the text is short.
			int afterX = cursorX + this.textWidget.getWidth() + decorGap;
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, decorSprite,
					afterX, centerY - decorHeight / 2, decorWidth, decorHeight,
					ARGB.white(this.alpha));
		}
	}

	public static SpriteCheckbox.@NonNull Builder builder(Component message, Font font) {
		return new SpriteCheckbox.Builder(message, font);
	}

	/** Decor elements can sit on the left or right of the text. */
	public enum SpritePosition {
		BEFORE_TEXT,
		AFTER_TEXT
	}

	@FunctionalInterface
	public interface OnValueChange {
		/**
		 * Default callback that ignores every change.
		 */
		SpriteCheckbox.OnValueChange NOP = (checkbox, value) -> {};

		void onValueChange(SpriteCheckbox checkbox, boolean value);
	}

	@SuppressWarnings("unused")
	public static class Builder {
		private final Component message;
		private final Font font;
		private int x = 0;
		private int y = 0;
		private int maxWidth;
		private boolean selected = false;
		private SpriteCheckbox.OnValueChange onValueChange = SpriteCheckbox.OnValueChange.NOP;
		private @Nullable OptionInstance<Boolean> option = null;
		private @Nullable Tooltip tooltip = null;

		private @Nullable Identifier decorSprite = null;
		/**
		 * Default decor size, kept when only decor(sprite) is called.
		 */
		private int decorWidth = 12;
		private int decorHeight = 12;
		private SpritePosition decorPosition = SpritePosition.BEFORE_TEXT;
		private int decorGap = SPACING;

		private Builder(Component message, Font font) {
			this.message = message;
			this.font = font;
			// The default maxWidth is the natural width of box, spacing and text, computed once
			// here with no decor counted.
			this.maxWidth = SpriteCheckbox.getDefaultWidth(message, font, null, 0, 0);
		}

		public SpriteCheckbox.Builder pos(int x, int y) {
			this.x = x;
			this.y = y;
			return this;
		}

		public SpriteCheckbox.Builder maxWidth(int width) {
			this.maxWidth = width;
			return this;
		}

		public SpriteCheckbox.Builder onValueChange(SpriteCheckbox.OnValueChange callback) {
			this.onValueChange = callback;
			return this;
		}

		public SpriteCheckbox.Builder tooltip(@Nullable Tooltip tip) {
			this.tooltip = tip;
			return this;
		}

		public SpriteCheckbox.Builder decorPosition(SpritePosition position) {
			this.decorPosition = position;
			return this;
		}

		public SpriteCheckbox.Builder decorGap(int gap) {
			this.decorGap = gap;
			return this;
		}

		public SpriteCheckbox.Builder selected(boolean selected) {
			this.selected = selected;
			// Clears any option set earlier, so build() does not wrap the callback with option
			// writes.
			this.option = null;
			return this;
		}

		public SpriteCheckbox.Builder selected(@NonNull OptionInstance<Boolean> option) {
			this.option = option;
			// Reads the option's current value once, at this call; only the callback built in
			// build() writes back to it.
			this.selected = option.get();
			return this;
		}

		/**
		 * Sets the decor sprite, keeping the currently configured size.
		 * The sprite is centred on the text block.
		 * Pass {@code null} to remove.
		 */
		public SpriteCheckbox.Builder decor(@Nullable Identifier sprite) {
			this.decorSprite = sprite;
			return this;
		}

		/**
		 * Sets the decor sprite with an explicit pixel size, centred on the text block.
		 * Pass {@code null} to remove.
		 */
		public SpriteCheckbox.Builder decor(@Nullable Identifier sprite, int width, int height) {
			this.decorSprite = sprite;
			this.decorWidth = width;
			this.decorHeight = height;
			return this;
		}

		public SpriteCheckbox build() {
			// With an option, the wrapped callback writes the new value to the option before
			// calling the user's callback. Without an option, the user's callback is used
			// directly.
			SpriteCheckbox.OnValueChange onChange = this.option == null
					? this.onValueChange
					: (checkbox, value) -> {
				this.option.set(value);
				this.onValueChange.onValueChange(checkbox, value);
			};

			SpriteCheckbox box = new SpriteCheckbox(
					this.x, this.y, this.maxWidth, this.message, this.font,
					this.selected, onChange,
					this.decorSprite, this.decorWidth, this.decorHeight,
					this.decorPosition, this.decorGap
			);

			// The tooltip is attached only when the wrapped text exceeds two rows, so a tooltip
			// passed for short text is dropped.
			if (box.overflowsRowLimit(this.font)) {
				box.setTooltip(this.tooltip);
			}
			return box;
		}
	}
}
