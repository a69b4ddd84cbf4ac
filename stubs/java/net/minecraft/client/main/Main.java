// Stand-in for the game's client main: its launch arguments, then typed commands in place of keys and mouse
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;

public class Main {
    public static void main(String[] args) throws IOException {
        // The username defaults to a fixed Player here, whereas the game appends a number to it.
        Map<String, String> options = new HashMap<>(Map.of("--username", "Player", "--width", "854", "--height", "480"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        Minecraft minecraft = new Minecraft(new User(options.get("--username")),
                Integer.parseInt(options.get("--width")), Integer.parseInt(options.get("--height")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int mouseX = -1;
        int mouseY = -1;
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] command = line.split(" ");
            Screen screen = minecraft.screen;
            if (command[0].equals("pause")) {
                minecraft.setScreen(new PauseScreen(command.length == 1));
            } else if (screen == null) {
                System.out.println("no screen is open");
            } else if (command[0].equals("tick")) {
                for (int i = Integer.parseInt(command[1]); i > 0 && minecraft.screen == screen; i--) {
                    screen.tick();
                }
            } else if (command[0].equals("click")) {
                mouseX = Integer.parseInt(command[1]);
                mouseY = Integer.parseInt(command[2]);
                screen.mouseClicked(mouseX, mouseY);
            } else if (command[0].equals("render")) {
                screen.render(new GuiGraphicsExtractor(), mouseX, mouseY, 0);
            } else if (command[0].equals("narrate")) {
                for (AbstractButton widget : screen.children()) {
                    if (widget.isFocused()) {
                        widget.updateWidgetNarration((type, text) -> System.out.println(type + " " + text.getString()));
                    }
                }
            }
        }
    }
}
