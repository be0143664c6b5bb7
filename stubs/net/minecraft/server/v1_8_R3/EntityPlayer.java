/*
 * Stand-in for the Bukkit server, written for this plugin: the server-side player, with the
 * latency of its connection in milliseconds.
 */
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public int ping;
}
