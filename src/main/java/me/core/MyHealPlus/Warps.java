package me.core.MyHealPlus;

/**
 * The warp points that /setwarp writes and /warp reads, in warps.yml.
 */
public class Warps extends DataStore {
    private static final Warps instance = new Warps();

    private Warps() {
        super("warps.yml", false);
    }

    public static Warps getInstance() {
        return instance;
    }
}
