// Stand-in for Minecraft's LevelLightEngine: there is no light propagation here (a light block's level is its LEVEL).
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    public void checkBlock(BlockPos pos) {
    }
}
