// Stand-in for the game client: does Forge's part for this mod (loads its config, constructs it, posts the
// client setup event), then plays the player and the world from typed commands, one a line.
package com.example.lightaura;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class StandInClient {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<ItemEntity> dropped = new ArrayList<>();
    private final IEventBus modBus;

    /** Loads the mod: a new game bus, then the mod constructed, which registers its config and setup listener. */
    public StandInClient() {
        // Forge keeps one final EVENT_BUS for the whole game; here each client swaps in a new bus,
        // so listeners that an earlier client registered get no more events.
        MinecraftForge.EVENT_BUS = new IEventBus();
        modBus = ModLoadingContext.begin(DynamicLightingMod.MOD_ID).extension().getModEventBus();
        new DynamicLightingMod();
    }

    /** Sets the client up: the setup event, then a new level of air and a player at 0 64 0 with empty hands. */
    public void setup() {
        modBus.post(new FMLClientSetupEvent());
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer();
        minecraft.player.setPos(0, 64, 0);
    }

    public static void main(String[] args) throws IOException {
        StandInClient client = new StandInClient();
        client.setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String output = client.run(line);
            if (!output.isEmpty()) {
                System.out.println(output);
            }
        }
    }

    /** Runs one command; returns what it prints, lines joined by newlines. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "hold" -> minecraft.player.setMainHandItem(stack(words[1]));
                case "offhand" -> minecraft.player.setOffhandItem(stack(words[1]));
                case "wear" -> minecraft.player.setHeadItem(stack(words[1]));
                case "move" -> minecraft.player.setPos(number(words[1]), number(words[2]), number(words[3]));
                case "drop" -> {
                    ItemEntity item = new ItemEntity(stack(words[1]));
                    item.setPos(number(words[2]), number(words[3]), number(words[4]));
                    minecraft.level.addFreshEntity(item);
                    dropped.add(item);
                    return String.valueOf(dropped.size());
                }
                case "moveitem" -> dropped.get(Integer.parseInt(words[1]) - 1)
                        .setPos(number(words[2]), number(words[3]), number(words[4]));
                case "pickup" -> dropped.get(Integer.parseInt(words[1]) - 1).discard();
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "lights" -> {
                    return minecraft.level.blocks().entrySet().stream()
                            .filter(block -> block.getValue().is(Blocks.LIGHT))
                            .sorted(Comparator.comparing(block -> block.getKey(), Comparator.comparingInt(BlockPos::getX)
                                    .thenComparingInt(BlockPos::getY).thenComparingInt(BlockPos::getZ)))
                            .map(block -> block.getKey() + " level " + block.getValue().getValue(LightBlock.LEVEL))
                            .collect(Collectors.joining("\n"));
                }
                default -> {
                    return "error: unknown command: " + words[0];
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return "error: a number is missing or wrong in: " + line.trim();
        } catch (IllegalArgumentException e) {
            return "error: " + e.getMessage();
        }
        return "";
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only client tick events are posted here, while Forge also posts player tick events
            // for the local player.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            minecraft.level.setGameTime(minecraft.level.getGameTime() + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private static ItemStack stack(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(name));
        if (item == null) {
            throw new IllegalArgumentException("unknown item: " + name);
        }
        return new ItemStack(item);
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }
}
