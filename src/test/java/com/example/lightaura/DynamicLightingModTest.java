/*
 * Runs DynamicLightingMod through StandInClient and checks which light blocks it leaves in the
 * level. Each test builds a new client, sets config values, feeds commands and compares the final
 * lights listing: one line per light block, "x y z level n", sorted by x, then y, then z, and
 * empty when there is none. The player starts at 0 64 0 with empty hands, so its feet block is 0
 * 64 0 and its eye, at 64 + 1.62 = 65.62, is in block 0 65 0.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

class DynamicLightingModTest {
    /** Loads the mod, sets its config values, then posts the setup event. */
    private static StandInClient start(Runnable config) {
        StandInClient client = new StandInClient();
        // ForgeConfigSpec.set writes into the config that registerConfig gave the spec, so values
        // can only be set once the client, and with it the mod, has been constructed.
        config.run();
        client.setup();
        return client;
    }

    /**
     * Only the final lights output is returned, so a failing command shows up as a wrong listing,
     * and the index that drop prints is ignored.
     */
    private static String lightsAfter(StandInClient client, String... commands) {
        for (String command : commands) {
            client.run(command);
        }
        return client.run("lights");
    }

    @Test
    void heldAndWornLightsFeetAndHeadAtTheBrightestLevel() {
        StandInClient client = start(() -> { });
        // -3.5 floors to -4 on x and z, so feet and head land at -4 64 -4 and -4 65 -4.
        assertEquals("-4 64 -4 level 14\n-4 65 -4 level 14",
                lightsAfter(client, "move -3.5 64 -3.5", "hold minecraft:torch", "tick 2"));
        assertEquals("", lightsAfter(client, "hold minecraft:air", "tick 2"));
        // With two sources a block still gets one level, the brightest, not their sum.
        assertEquals("-4 64 -4 level 10\n-4 65 -4 level 10",
                lightsAfter(client, "hold minecraft:redstone_torch", "offhand minecraft:soul_torch", "tick 2"));
        // The lantern on the head outshines both hand items and raises both blocks to 15 without
        // adding any.
        assertEquals("-4 64 -4 level 15\n-4 65 -4 level 15", lightsAfter(client, "wear minecraft:lantern", "tick 2"));
        assertEquals("", lightsAfter(client, "hold minecraft:air", "offhand minecraft:air", "wear minecraft:air", "tick 2"));
    }

    @Test
    void withoutPlayerOffsetsOnlyTheFeetAreLit() {
        StandInClient client = start(() -> DynamicLightingConfig.ENABLE_PLAYER_LIGHTING_OFFSETS.set(false));
        assertEquals("0 64 0 level 14", lightsAfter(client, "hold minecraft:torch", "tick 2"));
    }

    @Test
    void lightsUpdateOnlyAtTheUpdateFrequency() {
        StandInClient client = start(() -> DynamicLightingConfig.UPDATE_FREQUENCY.set(5));
        // With the frequency at 5, four ticks show nothing yet and the fifth brings both blocks.
        assertEquals("", lightsAfter(client, "hold minecraft:torch", "tick 4"));
        assertEquals("0 64 0 level 14\n0 65 0 level 14", lightsAfter(client, "tick"));
    }

    @Test
    void lightsLeftBehindGoAfterTheCleanupDelay() {
        StandInClient client = start(() -> DynamicLightingConfig.CLEANUP_DELAY.set(1));
        lightsAfter(client, "hold minecraft:torch", "tick 2");
        // Right after the move, the old blocks at 0 stay beside the new ones at 5 because the
        // delay has not yet passed.
        assertEquals("0 64 0 level 14\n0 65 0 level 14\n5 64 0 level 14\n5 65 0 level 14",
                lightsAfter(client, "move 5 64 0", "tick 2"));
        assertEquals("5 64 0 level 14\n5 65 0 level 14", lightsAfter(client, "tick 20"));
    }

    @Test
    void droppedLightItemsInRangeLightTheirBlockAndTheLightFollows() {
        StandInClient client = start(() -> DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.set(0.5));
        // The glowstone is 3 blocks from the player and gets a light; the torch, 40 blocks away,
        // gets none.
        assertEquals("3 64 0 level 7",
                lightsAfter(client, "drop minecraft:glowstone 3 64 0", "drop minecraft:torch 40 64 0", "tick 2"));
        // The glowstone was the first drop, so drop printed 1 for it; moveitem 1 moves it, and its
        // old block is removed.
        assertEquals("4 64 1 level 7", lightsAfter(client, "moveitem 1 4 64 1", "tick 2"));
        // pickup discards the entity, and Level.getEntitiesOfClass skips entities that are not
        // alive.
        assertEquals("", lightsAfter(client, "pickup 1", "tick 2"));

        client = start(() -> DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.set(0.1));
        // A 0.1 multiplier still leaves level 1 rather than 0.
        assertEquals("3 64 0 level 1", lightsAfter(client, "drop minecraft:redstone_torch 3 64 0", "tick 2"));

        client = start(() -> DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.set(false));
        assertEquals("", lightsAfter(client, "drop minecraft:glowstone 3 64 0", "tick 2"));
    }

    @Test
    void configuredLightItemsSkipBadEntries() {
        // The entries skipped are an unregistered item, air and a level that is not a number.
        StandInClient client = start(() -> DynamicLightingConfig.LIGHT_ITEMS.set(
                List.of("minecraft:unknown_item=5", "minecraft:air=5", "minecraft:torch=bright", "minecraft:redstone_torch=12")));
        // No item is held here, so this shows the air entry was dropped: an empty hand is
        // ItemStack.EMPTY, which holds air.
        assertEquals("", lightsAfter(client, "tick 2"));
        assertEquals("0 64 0 level 12\n0 65 0 level 12", lightsAfter(client, "hold minecraft:redstone_torch", "tick 2"));
        // The torch entry with a bad level is ignored, so the torch keeps 14, while the redstone
        // torch takes its configured 12.
        assertEquals("0 64 0 level 14\n0 65 0 level 14", lightsAfter(client, "hold minecraft:torch", "tick 2"));
    }

    @Test
    void noLightIsPlacedInASolidBlock() {
        StandInClient client = start(() -> { });
        // Any block other than air at the feet, here a plain Block, keeps the light out of that
        // block.
        Minecraft.getInstance().level.setBlock(new BlockPos(0, 64, 0), new Block().defaultBlockState(), 3);
        assertEquals("0 65 0 level 14", lightsAfter(client, "hold minecraft:torch", "tick 2"));
    }
}
