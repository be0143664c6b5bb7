/*
 * Stand-in for the Bukkit server, written for this plugin: a world with its time, weather,
 * lightning strikes, entities and saves. Its players are the online players standing in it.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
    final List<Entity> entities = new ArrayList<Entity>();
    private final List<String> strikes = new ArrayList<String>();
    private final String name;
    private long time;
    private boolean storm;
    private boolean thundering;
    private int saves;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void strikeLightning(Location loc) {
        strikes.add(loc.getX() + " " + loc.getY() + " " + loc.getZ());
    }

    // A copy, so that callers may remove entities while they loop over it.
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<Entity>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                list.add(player);
            }
        }
        for (Entity entity : entities) {
            if (!entity.isDead()) {
                list.add(entity);
            }
        }
        return list;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public void save() {
        saves++;
    }

    @Override
    public String toString() {
        List<String> names = new ArrayList<String>();
        for (Entity entity : getEntities()) {
            names.add(entity.getName());
        }
        return name + " time=" + time + " storm=" + storm + " thundering=" + thundering
                + " lightning=" + strikes + " entities=" + names + " saves=" + saves;
    }
}
