/*
 * Stand-in for the Bukkit server, written for this plugin: the chat colours that the plugin
 * names, and the translation of '&' codes.
 */
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7'), RED('c'), YELLOW('e'), WHITE('f');

    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    // Turns the given character followed by a colour or format code into the section sign and
    // that code; any other use of the character is left alone.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char next = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(next) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = next;
            }
        }
        return new String(chars);
    }
}
