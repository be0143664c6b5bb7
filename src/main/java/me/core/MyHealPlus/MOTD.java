package me.core.MyHealPlus;

/**
 * The message that greets each joining player, in motd.yml, which starts from the shipped default.
 */
public class MOTD extends DataStore {
    private static final MOTD instance = new MOTD();

    private MOTD() {
        super("motd.yml", true);
    }

    public static MOTD getInstance() {
        return instance;
    }
}
