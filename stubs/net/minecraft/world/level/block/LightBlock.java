// Stand-in for Minecraft's LightBlock: an invisible block that gives light of its LEVEL, 15 by default.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = new IntegerProperty();

    public LightBlock() {
        registerDefaultState(defaultBlockState().setValue(LEVEL, 15));
    }
}
