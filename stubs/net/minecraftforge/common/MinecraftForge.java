// Stand-in for Forge's MinecraftForge: the game's event bus (the stand-in client makes a new one at each start).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
