package me.core.MyHealPlus;

/**
 * The spawn point that /setspawn writes and /spawn and the join handler read, in spawn.yml.
 */
public class Spawn extends DataStore {
    private static final Spawn instance = new Spawn();

    private Spawn() {
        super("spawn.yml", false);
    }

    public static Spawn getInstance() {
        return instance;
    }
}
