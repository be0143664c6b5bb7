/*
 * Stand-in for the Bukkit server, written for this plugin: a mob, item or player in a world.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final String name;
    private Location location;
    private boolean dead;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
}
