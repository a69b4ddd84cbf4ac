// Stand-in for the game's key or mouse input
package net.minecraft.client.input;

public class InputWithModifiers {
}
