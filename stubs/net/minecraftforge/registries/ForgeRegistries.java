// Stand-in for Forge's ForgeRegistries: the items by their registry names.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry ITEMS = new Registry();

    public static class Registry {
        private final Map<ResourceLocation, Item> items = new HashMap<>();

        public void register(ResourceLocation name, Item item) {
            items.put(name, item);
        }

        /** The item registered under that name, else null. */
        public Item getValue(ResourceLocation name) {
            // Null if unknown; Forge returns air.
            return items.get(name);
        }
    }
}
