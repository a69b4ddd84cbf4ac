// Stand-in for the game's grid layout: one column of buttons, 4 px apart, from its top-left corner
package net.minecraft.client.gui.layouts;

import java.util.List;

import net.minecraft.client.gui.components.Button;

public class GridLayout {
    private final int x;
    private final int y;
    private final List<Button> children;

    public GridLayout(int x, int y, Button... children) {
        this.x = x;
        this.y = y;
        this.children = List.of(children);
    }

    public void arrangeElements() {
        int top = y;
        for (Button child : children) {
            child.setPosition(x, top);
            // The gap is fixed at 4 px, whereas the game's grid spaces its rows as the caller
            // sets.
            top += child.getHeight() + 4;
        }
    }
}
