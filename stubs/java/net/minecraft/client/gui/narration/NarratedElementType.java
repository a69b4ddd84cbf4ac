// Stand-in for the game's narration parts
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    /**
     * The game's enum also has POSITION and HINT.
     */
    TITLE, USAGE
}
