package me.core.MyHealPlus;

/**
 * The server rules that /rules shows, in rules.yml, which starts from the shipped default.
 */
public class Rules extends DataStore {
    private static final Rules instance = new Rules();

    private Rules() {
        super("rules.yml", true);
    }

    public static Rules getInstance() {
        return instance;
    }
}
