// Stand-in for Minecraft's Blocks: the blocks that the mod uses.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block LIGHT = new LightBlock();
}
