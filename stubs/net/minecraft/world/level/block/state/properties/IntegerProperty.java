// Stand-in for Minecraft's IntegerProperty: a whole-number property of a block state, known by identity.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
}
