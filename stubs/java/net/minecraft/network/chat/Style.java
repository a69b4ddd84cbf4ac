// Stand-in for the game's text style: its colour alone
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds a colour only, unlike the game's fuller Style.
 */
public record Style(ChatFormatting colour) {
    public static final Style EMPTY = new Style(null);
}
