/*
 * Each test starts the game in a child JVM through the Launcher, types commands into its standard
 * input and asserts on the draw calls and log lines it prints. run reuses this JVM's java binary
 * and class path. It passes 320x240 first, so later --width and --height pairs override it, and it
 * requires exit code 0.
 */
package net.valnoren.quitminigame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

// Through the start; on the default 320x240 screen the checkbox falls back to the corner (8, 8).
class QuitMiniGameTest {
    private static final String BOX = "sprite minecraft:widget/checkbox";

    private static String run(String args, String commands) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", "--width", "320", "--height", "240"));
        command.addAll(List.of(args.split(" ")));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer in = process.outputWriter()) {
            // Closing the writer ends the input, which is what stops the game's command loop.
            in.write(commands);
        }
        String out = process.inputReader().lines().collect(Collectors.joining("\n", "", "\n"));
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void modStartLogs() throws Exception {
        assertTrue(run("", "").contains("INFO quitminigame - Putting the quit button into a cage"));
    }

    @Test
    void checkboxLiesOutsideTheButtonZone() throws Exception {
        // At 854x480 the buttons start at x 325 (427 − 102) and span 204 px, so 312 to 542 is that
        // span widened by 13 px on each side.
        String out = run("--width 854 --height 480", "pause\nrender\n".repeat(20));
        Matcher box = Pattern.compile(BOX + " (\\d+) (\\d+) 17 17").matcher(out);
        // Each find takes the next checkbox draw, so every one of the 20 openings is checked.
        for (int i = 0; i < 20; i++) {
            assertTrue(box.find(), out);
            int x = Integer.parseInt(box.group(1)), y = Integer.parseInt(box.group(2));
            assertTrue(x >= 542 || x + 170 <= 312 || y >= 295 || y + 20 <= 55, box.group());
        }
    }

    @Test
    void checkboxGatesTheDisconnectButton() throws Exception {
        // At 320x240 the disconnect button is at (58, 84): 160 − 102, and 60 plus the 20-px Back
        // button and the 4-px gap. Clicking it while it is inactive only moves focus. Each click
        // at (10, 10) toggles the box and leaves the mouse over it, which gives the highlighted
        // sprites.
        String out = run("", """
                pause
                click 60 90
                render
                click 10 10
                render
                click 10 10
                render
                click 10 10
                click 60 90
                render
                """);
        assertEquals("""
                sprite minecraft:widget/checkbox 8 8 17 17
                button "Save and Quit to Title" 58 84 204 20 inactive
                sprite minecraft:widget/checkbox_selected_highlighted 8 8 17 17
                button "Save and Quit to Title" 58 84 204 20 active
                sprite minecraft:widget/checkbox_highlighted 8 8 17 17
                button "Save and Quit to Title" 58 84 204 20 inactive
                Disconnected
                no screen is open""", out.lines().filter(l -> !l.matches(".*(INFO|text|Back).*")).collect(Collectors.joining("\n")));
    }

    @Test
    void textEffectsAnimateAndTheRebuiltBoxKeepsItsPlaceAndTick() throws Exception {
        // Per opening, a render before and one after 4 ticks, four draw calls each.
        List<String> calls = run("", "pause\nrender\nclick 10 10\ntick 4\nrender\n".repeat(200)).lines()
                .filter(l -> l.matches("(sprite|text|button) .*")).toList();
        boolean rainbow = false;
        for (int i = 0; i < calls.size(); i += 8) {
            String before = String.join("\n", calls.subList(i, i + 4)), after = String.join("\n", calls.subList(i + 4, i + 8));
            assertTrue(after.contains(BOX + "_selected_highlighted") && after.contains(" 8 8 17 17") && after.contains("84 204 20 active"), after);
            // The label sits at (29, 12): the box x of 8 plus 17 px plus a 4-px gap, and the box y
            // of 8 plus (17 − 9) / 2. A rainbow label before the ticks must have shifted one
            // colour along ChatFormatting after 4 ticks; any other label must be a single colour
            // run.
            if (before.contains("text 29 12 {RED}Y{GOLD}e{YELLOW}s")) {
                rainbow = true;
                assertTrue(after.contains("text 29 12 {GOLD}Y{YELLOW}e{GREEN}s"), after);
            } else {
                assertTrue(before.matches("(?s).*text 29 12 \\{\\w+\\}Yes, I really want to quit\n.*"), before);
            }
        }
        assertTrue(rainbow);
        // pause nomenu replaces the screen with one that has no menu, so no checkbox is drawn.
        assertFalse(run("", "pause\npause nomenu\ntick 4\nrender\n").contains(BOX));
    }

    @Test
    void onlyTheFunnyPlayersGetTheDecorBeforeTheText() throws Exception {
        // The text moves to x 49, which is 29 + 16 + 4. The lowercase name gets no decor, so the
        // test expects matching to be case-sensitive.
        assertTrue(run("--username ExamplePlayerOne", "pause\nrender\n").contains("sprite quitminigame:widget/erm 29 8 16 16\ntext 49 12 "));
        assertFalse(run("--username examplePlayerOne", "pause\nrender\n").contains("erm"));
    }
}
