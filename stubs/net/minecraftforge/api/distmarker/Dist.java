// Stand-in for Forge's Dist: the sides of the game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
