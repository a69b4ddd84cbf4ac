// Stand-in for the game's pause screen: Back to Game over the disconnect button, in one centred column
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;
    private Button disconnectButton;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal("Game Menu"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (showPauseMenu) {
            createPauseMenu();
        }
    }

    private void createPauseMenu() {
        // Only two buttons are built; the game's menu also has options, statistics and more.
        Button back = new Button(Component.literal("Back to Game"), 204, () -> minecraft.setScreen(null));
        disconnectButton = new Button(Component.literal("Save and Quit to Title"), 204, () -> {
            System.out.println("Disconnected");
            minecraft.setScreen(null);
        });
        new GridLayout(width / 2 - 102, height / 4, back, disconnectButton).arrangeElements();
        addRenderableWidget(back);
        addRenderableWidget(disconnectButton);
    }

    @Override
    public void tick() {
    }
}
