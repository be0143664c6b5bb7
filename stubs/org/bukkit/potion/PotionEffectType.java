/*
 * Stand-in for the Bukkit server, written for this plugin: a kind of potion effect.
 */
package org.bukkit.potion;

public class PotionEffectType {
    private final String name;

    public PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
