/*
 * Stand-in for the Bukkit server, written for this plugin: an online player with the game
 * state that the plugin reads and changes. Each message it receives is printed with its name.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps the player's state in plain fields and only records what the plugin does to it; saveData
 * just counts calls rather than writing the player's file as Bukkit does.
 */
public class Player extends Entity implements CommandSender {
    private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
    private final boolean playedBefore;
    private final InetSocketAddress address;
    private final PrintStream out;
    private final Inventory inventory;
    private final Inventory enderChest;
    private Inventory open;
    private boolean op;
    private double health = 20;
    private int foodLevel = 20;
    private int fireTicks;
    private boolean allowFlight;
    private boolean flying;
    private int saves;

    public Player(String name, Location location, boolean playedBefore, int port, PrintStream out) {
        super(name, location);
        this.playedBefore = playedBefore;
        this.address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        this.out = out;
        inventory = new Inventory(name + "'s inventory");
        enderChest = new Inventory(name + "'s ender chest");
    }

    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + message);
    }

    // Bukkit's default for nodes that no plugin declares: operators only.
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /**
     * No range check here; Bukkit throws when health is below zero or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    /**
     * Always appends, so effects of one type pile up, while Bukkit keeps only one per type.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        return effects.add(effect);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects);
    }

    public void removePotionEffect(PotionEffectType type) {
        for (PotionEffect effect : getActivePotionEffects()) {
            if (effect.getType() == type) {
                effects.remove(effect);
            }
        }
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying = flying && flight;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public void openWorkbench(Location location, boolean force) {
        open = new Inventory("workbench");
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public void saveData() {
        saves++;
    }

    @Override
    public String toString() {
        return getName() + " " + getLocation() + " health=" + health + " food=" + foodLevel
                + " fire=" + fireTicks + " effects=" + effects + " allowFlight=" + allowFlight
                + " flying=" + flying + " open=" + open + " saves=" + saves + " address=" + address;
    }
}
