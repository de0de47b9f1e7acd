package com.example.lightaura;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(DynamicLightingMod.MOD_ID)
public class DynamicLightingMod {
    public static final String MOD_ID = "lightaura";
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Registered as a CLIENT config, so values are read from the client-side config file.
     */
    public DynamicLightingMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DynamicLightingConfig.CLIENT_CONFIG);
    }
    
    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Dynamic Lighting Mod initializing");
        
        // Register the client event handler
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
    }
    
    /**
     * Simulates held and dropped light by placing vanilla light blocks into the client level. It
     * tracks every block it places so it can clear them later.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientEventHandler {
        // Maps to track light blocks we've placed
        private final Map<BlockPos, LightSource> lightBlocks = new ConcurrentHashMap<>();
        /**
         * Positions to recheck in the light engine, cleared at the end of every update. It also
         * gates block writes in placeLightSource within a single update.
         */
        private final Set<BlockPos> pendingUpdates = new HashSet<>();
        
        // Maps for tracked light sources
        private final Map<Item, Integer> lightItems = new HashMap<>();
        /**
         * The block each tracked dropped item currently lights.
         */
        private final Map<Entity, BlockPos> entityLightPositions = new ConcurrentHashMap<>();
        /**
         * Lights left behind by items that moved beyond scan range. cleanupPersistentLights checks
         * these every 20 updates.
         */
        private final Map<BlockPos, LightSource> persistentLightPositions = new ConcurrentHashMap<>();
        
        // Player state tracking
        private int currentPlayerLightLevel = 0;
        private BlockPos lastPlayerPos = null;
        private BlockPos lastPlayerHeadPos = null; // Track player head position
        
        // Config values
        private int updateFrequency = 2;
        private int cleanupDelay = 5;
        /**
         * Placeholder values; the constructor overwrites both radii from config.
         */
        private int droppedItemScanRadius = 32; // Radius to scan for dropped items
        private int droppedItemKeepAliveRadius = 64; // Radius to keep tracking items even if not actively scanned
        private boolean enablePlayerLightingOffsets = true;
        
        // Cleanup counter for periodic checks
        private int cleanupCounter = 0;
        
        public ClientEventHandler() {
            // Initialize light items
            setupLightItems();
            
            // Load values from config
            updateFrequency = DynamicLightingConfig.UPDATE_FREQUENCY.get();
            cleanupDelay = DynamicLightingConfig.CLEANUP_DELAY.get();
            // A configured 16 gives a scan radius of 32 and a keep-alive radius of 64. The maximum
            // of 64 gives 128 and 256.
            droppedItemScanRadius = DynamicLightingConfig.DROPPED_ITEM_SCAN_RADIUS.get() * 2; // Double the configured radius
            droppedItemKeepAliveRadius = droppedItemScanRadius * 2; // Make this even larger
            enablePlayerLightingOffsets = DynamicLightingConfig.ENABLE_PLAYER_LIGHTING_OFFSETS.get();
        }
        
        private void setupLightItems() {
            // Common light-emitting items
            lightItems.put(Items.TORCH, 14);
            lightItems.put(Items.SOUL_TORCH, 10);
            lightItems.put(Items.LANTERN, 15);
            lightItems.put(Items.SOUL_LANTERN, 10);
            lightItems.put(Items.GLOWSTONE, 15);
            lightItems.put(Items.SEA_LANTERN, 15);
            lightItems.put(Items.JACK_O_LANTERN, 15);
            lightItems.put(Items.LAVA_BUCKET, 15);
            lightItems.put(Items.GLOW_BERRIES, 8);
            lightItems.put(Items.GLOW_INK_SAC, 10);
            lightItems.put(Items.BLAZE_ROD, 10);
            lightItems.put(Items.MAGMA_BLOCK, 13);
            lightItems.put(Items.SHROOMLIGHT, 15);
            lightItems.put(Items.END_ROD, 14);
            lightItems.put(Items.REDSTONE_TORCH, 7);
            
            // Add config items
            DynamicLightingConfig.getLightItemsFromConfig().forEach(lightItems::put);
        }
        
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires in both START and END phases. Handling only END runs the work
            // once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            ClientLevel level = minecraft.level;
            
            if (player == null || level == null) return;
            
            // Only update on configured intervals
            if (minecraft.level.getGameTime() % updateFrequency != 0) return;
            
            // Get held items
            ItemStack mainHand = player.getMainHandItem();
            ItemStack offHand = player.getOffhandItem();
            
            // The brightest of both hands and all armor slots wins. The level is 0 when none of
            // them is listed.
            int lightLevel = 0;
            
            // Check main hand
            if (lightItems.containsKey(mainHand.getItem())) {
                lightLevel = Math.max(lightLevel, lightItems.get(mainHand.getItem()));
            }
            
            // Check off hand
            if (lightItems.containsKey(offHand.getItem())) {
                lightLevel = Math.max(lightLevel, lightItems.get(offHand.getItem()));
            }
            
            // Check armor slots
            for (ItemStack armor : player.getArmorSlots()) {
                if (lightItems.containsKey(armor.getItem())) {
                    lightLevel = Math.max(lightLevel, lightItems.get(armor.getItem()));
                }
            }
            
            // Update the current player light level
            currentPlayerLightLevel = lightLevel;
            
            // Position handling - place light at both feet and head position
            BlockPos playerPos = player.blockPosition();
            Vec3 eyePos = player.getEyePosition();
            // Feet and eye positions can fall in the same block. The checks below then avoid a
            // second light at the same spot.
            BlockPos playerHeadPos = BlockPos.containing(eyePos);
            
            // Always place persistent light sources for the player when they're holding light sources
            if (lightLevel > 0) {
                placeLightSource(level, playerPos, lightLevel, true);
                
                // Also place at head position if the config allows
                if (enablePlayerLightingOffsets && !playerHeadPos.equals(playerPos)) {
                    placeLightSource(level, playerHeadPos, lightLevel, true);
                }
            } else {
                // If we never had a light source for this player, make sure to remove any that might be there
                removeLightAtPosition(level, playerPos);
                if (enablePlayerLightingOffsets && !playerHeadPos.equals(playerPos)) {
                    removeLightAtPosition(level, playerHeadPos);
                }
                
                // Also remove any previous positions
                if (lastPlayerPos != null && !lastPlayerPos.equals(playerPos)) {
                    removeLightAtPosition(level, lastPlayerPos);
                }
                if (lastPlayerHeadPos != null && !lastPlayerHeadPos.equals(playerHeadPos)) {
                    removeLightAtPosition(level, lastPlayerHeadPos);
                }
            }
            
            // Handle dropped items lighting
            if (DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.get()) {
                processDroppedItems(level, player);
            }
            
            // Clean up light sources that are no longer active
            cleanupLightSources(level, minecraft.level.getGameTime(), playerPos);
            
            // Cleanup persistent dropped item light positions periodically
            cleanupCounter++;
            // Counted in lighting updates, not ticks. With a frequency of 2 this is every 40
            // ticks.
            if (cleanupCounter >= 20) { // Every 20 lighting updates
                cleanupCounter = 0;
                cleanupPersistentLights(level, player);
            }
            
            // Make sure light updates are applied properly
            applyLightUpdates(level);
            
            // Update last known position
            lastPlayerPos = playerPos;
            lastPlayerHeadPos = playerHeadPos;
        }
        
        private void processDroppedItems(Level level, Player player) {
            // Check all existing entity-tracked light positions
            Set<Entity> entitiesToRemove = new HashSet<>();
            
            // Entities are collected and removed after the loop rather than during iteration.
            for (Map.Entry<Entity, BlockPos> entry : entityLightPositions.entrySet()) {
                Entity entity = entry.getKey();
                BlockPos lightPos = entry.getValue();
                
                // If entity no longer exists, remove the light
                if (!entity.isAlive()) {
                    removeLightAtPosition(level, lightPos);
                    entitiesToRemove.add(entity);
                    continue;
                }
                
                double distSq = entity.distanceToSqr(player);
                
                // If too far away, but not beyond our keep-alive radius, we'll just stop tracking
                // but won't remove the light yet
                if (distSq > droppedItemScanRadius * droppedItemScanRadius) {
                    // If we're beyond even keep-alive radius, remove the light
                    if (distSq > droppedItemKeepAliveRadius * droppedItemKeepAliveRadius) {
                        removeLightAtPosition(level, lightPos);
                        entitiesToRemove.add(entity);
                    }
                    else {
                        // Keep the light at its last known position as a persistent light
                        LightSource lastKnownLight = lightBlocks.get(lightPos);
                        if (lastKnownLight != null) {
                            persistentLightPositions.put(lightPos, lastKnownLight);
                        }
                        entitiesToRemove.add(entity);
                    }
                    continue;
                }
                
                // Update light position if entity moved
                BlockPos currentPos = entity.blockPosition();
                if (!currentPos.equals(lightPos)) {
                    removeLightAtPosition(level, lightPos);
                    
                    // Add light at new position
                    if (entity instanceof ItemEntity itemEntity) {
                        ItemStack stack = itemEntity.getItem();
                        if (lightItems.containsKey(stack.getItem())) {
                            int lightLevel = calculateDroppedItemLightLevel(stack.getItem());
                            // A light placed after a move is not persistent. It gets the short
                            // cleanup threshold, unlike first-seen items, which are placed as
                            // persistent below.
                            placeLightSource(level, currentPos, lightLevel, false, entity);
                            entityLightPositions.put(entity, currentPos);
                        } else {
                            entitiesToRemove.add(entity);
                        }
                    }
                }
            }
            
            // Remove entities that are no longer active or are too far away for complete tracking
            for (Entity entity : entitiesToRemove) {
                entityLightPositions.remove(entity);
            }
            
            // Scan for new dropped items within the scan radius
            level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(droppedItemScanRadius))
                .forEach(itemEntity -> {
                    // Skip if we're already tracking this entity
                    if (entityLightPositions.containsKey(itemEntity)) {
                        return;
                    }
                    
                    ItemStack stack = itemEntity.getItem();
                    if (lightItems.containsKey(stack.getItem())) {
                        BlockPos entityPos = itemEntity.blockPosition();
                        int lightLevel = calculateDroppedItemLightLevel(stack.getItem());
                        
                        placeLightSource(level, entityPos, lightLevel, true, itemEntity);
                        entityLightPositions.put(itemEntity, entityPos);
                    }
                });
        }
        
        private int calculateDroppedItemLightLevel(Item item) {
            if (!lightItems.containsKey(item)) return 0;
            
            // Apply multiplier to make dropped items emit less light than when held
            double multiplier = DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.get();
            int baseLevel = lightItems.get(item);
            // Torch 14 × 0.5 gives 7. Level 15 × 0.1 truncates to 1. The result is never below 1.
            return Math.max(1, (int)(baseLevel * multiplier));
        }
        
        // Clean up persistent light sources that no longer have active entities
        private void cleanupPersistentLights(Level level, Player player) {
            Set<BlockPos> positionsToRemove = new HashSet<>();
            
            // Check all persistent light positions
            for (Map.Entry<BlockPos, LightSource> entry : persistentLightPositions.entrySet()) {
                BlockPos pos = entry.getKey();
                
                // Positions within scan radius are handled by the normal process
                if (player.blockPosition().distSqr(pos) <= droppedItemScanRadius * droppedItemScanRadius) {
                    continue;
                }
                
                // If far beyond keep-alive, remove it
                if (player.blockPosition().distSqr(pos) > droppedItemKeepAliveRadius * droppedItemKeepAliveRadius) {
                    removeLightAtPosition(level, pos);
                    positionsToRemove.add(pos);
                }
                
                // If no items are at this position anymore, remove the light
                boolean anyItemsNearby = false;
                // This queries the whole keep-alive box and is repeated for every persistent
                // position.
                List<ItemEntity> nearbyItems = level.getEntitiesOfClass(
                    ItemEntity.class, 
                    player.getBoundingBox().inflate(droppedItemKeepAliveRadius)
                );
                
                for (ItemEntity item : nearbyItems) {
                    if (item.blockPosition().equals(pos)) {
                        anyItemsNearby = true;
                        break;
                    }
                }
                
                if (!anyItemsNearby) {
                    removeLightAtPosition(level, pos);
                    positionsToRemove.add(pos);
                }
            }
            
            // Clean up the persistent tracking map
            for (BlockPos pos : positionsToRemove) {
                persistentLightPositions.remove(pos);
            }
        }
        
        /**
         * Used for player lights, which carry no tracked entity.
         */
        private boolean placeLightSource(Level level, BlockPos pos, int lightLevel, boolean persistent) {
            return placeLightSource(level, pos, lightLevel, persistent, null);
        }
        
        private boolean placeLightSource(Level level, BlockPos pos, int lightLevel, boolean persistent, Entity trackedEntity) {
            try {
                // Check if we can place a light at this position
                BlockState currentState = level.getBlockState(pos);
                // Only air or an existing light block is replaced, so other world blocks are never
                // overwritten.
                if (!currentState.isAir() && !currentState.is(Blocks.LIGHT)) {
                    return false; // Can't place light in solid block
                }
                
                // Only update if the new light is brighter or the existing one is inactive
                LightSource existingLight = lightBlocks.get(pos);
                if (existingLight != null) {
                    // A dimmer or equal light at an active position returns early. In that case
                    // the existing source keeps its level and its lastUpdate time.
                    boolean needsUpdate = (existingLight.lightLevel < lightLevel) || (!existingLight.isActive);
                    
                    // If no update needed, just return success
                    if (!needsUpdate) {
                        return true;
                    }
                }
                
                // Create/update light source
                LightSource lightSource = new LightSource(lightLevel, level.getGameTime(), persistent);
                if (trackedEntity != null) {
                    lightSource.trackedEntity = trackedEntity;
                }
                lightBlocks.put(pos, lightSource);
                
                // Add to pending updates - will be applied in batch
                if (!pendingUpdates.contains(pos)) {
                    pendingUpdates.add(pos);
                    return updateLightAt(level, pos, lightLevel);
                }
                
                return true;
            } catch (Exception e) {
                LOGGER.error("Error placing light source at " + pos, e);
                return false;
            }
        }
        
        /**
         * Clears the light block whether or not this handler tracked it. Any light block at the
         * position is turned back to air.
         */
        private void removeLightAtPosition(Level level, BlockPos pos) {
            // Only remove if we actually have a light source at this position
            if (lightBlocks.containsKey(pos)) {
                lightBlocks.remove(pos);
                persistentLightPositions.remove(pos);
                
                // Clear the light in the world
                updateLightAt(level, pos, 0);
                
                // Make sure the update is applied
                if (!pendingUpdates.contains(pos)) {
                    pendingUpdates.add(pos);
                }
            } else {
                // Even if we don't have it in our tracked map, check if there's a light at that position
                BlockState state = level.getBlockState(pos);
                if (state.is(Blocks.LIGHT)) {
                    updateLightAt(level, pos, 0);
                    if (!pendingUpdates.contains(pos)) {
                        pendingUpdates.add(pos);
                    }
                }
            }
        }
        
        /**
         * A light survives here if it is at the player's current feet, the previous head position,
         * or belongs to a living tracked entity.
         */
        private void cleanupLightSources(Level level, long currentTime, BlockPos currentPlayerPos) {
            Set<BlockPos> toRemove = new HashSet<>();
            
            for (Map.Entry<BlockPos, LightSource> entry : lightBlocks.entrySet()) {
                BlockPos pos = entry.getKey();
                LightSource source = entry.getValue();
                
                // Check if this is a player light source (at feet or head)
                boolean isPlayerLight = pos.equals(currentPlayerPos) || pos.equals(lastPlayerHeadPos);
                
                // Player lights and lights of living tracked entities are never removed here
                if (isPlayerLight || (source.trackedEntity != null && source.trackedEntity.isAlive())) {
                    continue;
                }
                
                // Keep persistent lights around much longer than other light sources
                int cleanupThreshold = source.isPersistent ? cleanupDelay * 10 : cleanupDelay;
                
                // If the light source has been inactive for too long, remove it
                if (!source.isActive || currentTime - source.lastUpdate > cleanupThreshold) {
                    // Persistent item lights are handed over to persistent tracking instead of being removed
                    if (source.trackedEntity instanceof ItemEntity && source.isPersistent) {
                        if (!persistentLightPositions.containsKey(pos)) {
                            persistentLightPositions.put(pos, source);
                        }
                        continue; // Don't remove yet
                    }
                    
                    toRemove.add(pos);
                    // The block is cleared only if the position was not already queued in this
                    // update.
                    if (!pendingUpdates.contains(pos)) {
                        pendingUpdates.add(pos);
                        updateLightAt(level, pos, 0);
                    }
                }
            }
            
            // Remove inactive light sources
            for (BlockPos pos : toRemove) {
                lightBlocks.remove(pos);
            }
        }
        
        /**
         * A level of 0 means removal. It returns false if a positive level cannot be placed or the
         * level is not client side. Flag 3 triggers neighbor updates and sends the change to
         * clients.
         */
        private boolean updateLightAt(Level level, BlockPos pos, int lightLevel) {
            try {
                if (lightLevel > 0) {
                    // Set a light block at this position
                    if (level.isClientSide) {
                        // Check if we can place a light at this position
                        BlockState currentState = level.getBlockState(pos);
                        if (currentState.isAir() || currentState.is(Blocks.LIGHT)) {
                            // Explicitly place a light block to ensure light is emitted
                            level.setBlock(pos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, lightLevel), 3);
                            return true;
                        } else {
                            // Can't place a light block here
                            return false;
                        }
                    }
                    return false;
                } else {
                    // Remove any light block at this position
                    if (level.isClientSide) {
                        BlockState state = level.getBlockState(pos);
                        if (state.is(Blocks.LIGHT)) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                LOGGER.error("Error updating light at " + pos, e);
                return false;
            }
        }
        
        private void applyLightUpdates(Level level) {
            // Apply all light updates at once
            if (!pendingUpdates.isEmpty()) {
                try {
                    for (BlockPos pos : pendingUpdates) {
                        // Force the light engine to update at this position
                        if (level.isClientSide) {
                            // Queues a light recheck so the new or removed light block is
                            // reflected in rendering.
                            level.getLightEngine().checkBlock(pos);
                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("Error applying light updates", e);
                } finally {
                    // Cleared even on failure, so a position that failed is not retried in the
                    // next update.
                    pendingUpdates.clear();
                }
            }
        }
    }
    
    /**
     * Tracking record for one placed light block, keyed by its position in lightBlocks.
     */
    private static class LightSource {
        public int lightLevel;
        public long lastUpdate;
        public boolean isActive;
        public Entity trackedEntity; // Reference to the entity emitting the light (for dropped items)
        public boolean isPersistent; // Flag to indicate if this light should persist longer
        
        public LightSource(int lightLevel, long lastUpdate, boolean isPersistent) {
            this.lightLevel = lightLevel;
            this.lastUpdate = lastUpdate;
            this.isActive = true;
            this.trackedEntity = null;
            this.isPersistent = isPersistent;
        }
    }
}
