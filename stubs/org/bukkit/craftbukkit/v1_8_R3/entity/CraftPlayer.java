/*
 * Stand-in for the Bukkit server, written for this plugin: the server's own kind of player,
 * whose handle holds its latency.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(String name, Location location, boolean playedBefore, int port, PrintStream out) {
        super(name, location, playedBefore, port, out);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String toString() {
        return super.toString() + " ping=" + handle.ping;
    }
}
