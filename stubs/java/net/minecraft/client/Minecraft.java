// Stand-in for the game client: its font, the signed-in user, the window size and the open screen
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    private final User user;
    private final int width;
    private final int height;
    public Screen screen;

    public Minecraft(User user, int width, int height) {
        this.user = user;
        this.width = width;
        this.height = height;
        // Every new instance replaces the one getInstance returns, whereas the game has a single
        // client.
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
