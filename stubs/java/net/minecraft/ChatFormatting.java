// Stand-in for the game's text colours
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only nine colours are defined; the game's enum has sixteen colours plus formatting codes.
     */
    RED, GOLD, YELLOW, GREEN, AQUA, BLUE, LIGHT_PURPLE, WHITE, DARK_PURPLE
}
