/*
 * Declares a client-side Forge config spec with settings for update timing, player light offsets,
 * dropped-item lighting and custom item light levels, and turns the custom list into a map from
 * item to light level. Every value holder is assigned in one static initializer, and the spec is
 * built only after all of them are defined. Callers read current values through each holder's
 * get() rather than through cached copies in this class.
 */
package com.example.lightaura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DynamicLightingMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DynamicLightingConfig {
    /**
     * Shared builder for all definitions: push and pop nest the keys between them in a named
     * section, so the order of the define calls decides the layout of the config.
     */
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    
    public static ForgeConfigSpec.IntValue UPDATE_FREQUENCY;
    public static ForgeConfigSpec.IntValue DEFAULT_LIGHT_LEVEL;
    public static ForgeConfigSpec.IntValue CLEANUP_DELAY;
    /**
     * The list validator accepts any string that contains '=', so a bad item name or level passes
     * validation and is only filtered out later by getLightItemsFromConfig.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_ITEMS;
    public static ForgeConfigSpec.BooleanValue ENABLE_PLAYER_LIGHTING_OFFSETS;
    public static ForgeConfigSpec.IntValue PERSISTENT_LIGHT_DURATION_MULTIPLIER;
    
    // Dropped item lighting settings
    public static ForgeConfigSpec.BooleanValue ENABLE_DROPPED_ITEM_LIGHTING;
    public static ForgeConfigSpec.IntValue DROPPED_ITEM_SCAN_RADIUS;
    public static ForgeConfigSpec.DoubleValue DROPPED_ITEM_LIGHT_MULTIPLIER;
    
    public static final ForgeConfigSpec CLIENT_CONFIG;
    
    static {
        CLIENT_BUILDER.comment("Dynamic Lighting Mod Configuration");
        
        UPDATE_FREQUENCY = CLIENT_BUILDER
                .comment("How often to update dynamic lighting in ticks (1-20, lower = more frequent)")
                .defineInRange("updateFrequency", 2, 1, 20);
        
        DEFAULT_LIGHT_LEVEL = CLIENT_BUILDER
                .comment("Default light level for items not specifically defined")
                .defineInRange("defaultLightLevel", 14, 1, 15);
        
        CLEANUP_DELAY = CLIENT_BUILDER
                .comment("How long light persists after the source is removed (in ticks)")
                .defineInRange("cleanupDelay", 5, 1, 100);
        
        // Player-specific lighting settings
        CLIENT_BUILDER.push("playerLighting");
        
        ENABLE_PLAYER_LIGHTING_OFFSETS = CLIENT_BUILDER
                .comment("Enable placing light at both player's feet and head for more consistent lighting")
                .define("enablePlayerLightingOffsets", true);
        
        PERSISTENT_LIGHT_DURATION_MULTIPLIER = CLIENT_BUILDER
                .comment("Multiplier for how long player lights persist (higher values make light stay longer)")
                .defineInRange("persistentLightDurationMultiplier", 2, 1, 10);
        
        CLIENT_BUILDER.pop();
        
        // Dropped item lighting settings
        CLIENT_BUILDER.push("droppedItemLighting");
        
        ENABLE_DROPPED_ITEM_LIGHTING = CLIENT_BUILDER
                .comment("Enable dynamic lighting for dropped items")
                .define("enableDroppedItemLighting", true);
        
        DROPPED_ITEM_SCAN_RADIUS = CLIENT_BUILDER
                .comment("Radius around player to scan for dropped items that emit light (in blocks)")
                .defineInRange("droppedItemScanRadius", 16, 4, 64);
        
        // The range runs from 0.1 up to 1.0, so this multiplier can only dim dropped items and
        // never make them brighter.
        DROPPED_ITEM_LIGHT_MULTIPLIER = CLIENT_BUILDER
                .comment("Multiplier for light level of dropped items (0.5 = half as bright as when held)")
                .defineInRange("droppedItemLightMultiplier", 1.0, 0.1, 1.0);
        
        CLIENT_BUILDER.pop();
        
        // This list is defined after the second pop, so it sits at the top level of the config and
        // not inside droppedItemLighting.
        LIGHT_ITEMS = CLIENT_BUILDER
                .comment("Custom items and their light levels (format: 'modid:item_name=level')")
                .defineList("lightItems",
                        new ArrayList<>(),
                        entry -> entry instanceof String && ((String) entry).contains("=")
                );
        
        // Must come after every define call, since a value defined after build would not belong to
        // this spec.
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    }
    
    /**
     * Both handlers do nothing, because values are read on demand through get().
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        // Config loaded
    }
    
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
        // Config reloaded
    }
    
    /**
     * Builds a new map on every call, so edits to the list only take effect where this method is
     * called again.
     */
    public static Map<Item, Integer> getLightItemsFromConfig() {
        Map<Item, Integer> result = new HashMap<>();
        for (String entry : LIGHT_ITEMS.get()) {
            try {
                // An entry such as "modid:item_name=12" gives the name and 12. With "x=" there is
                // no parts[1], and with "x=y=3" parts[1] is "y", which fails parseInt. Both throw
                // and the entry is skipped. Levels are not clamped to a range here.
                String[] parts = entry.split("=");
                String itemName = parts[0];
                int lightLevel = Integer.parseInt(parts[1]);
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(itemName));
                if (item != null && item != Items.AIR) {
                    // A later entry for the same item overwrites an earlier one.
                    result.put(item, lightLevel);
                }
            } catch (Exception ignored) {
                // Skip invalid entries
            }
        }
        return result;
    }
}
