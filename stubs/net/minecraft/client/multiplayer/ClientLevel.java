// Stand-in for Minecraft's ClientLevel: a Level on the client side, whose game time the client advances.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
