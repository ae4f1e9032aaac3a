// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit;

public final class ChatColor {
    /** The given char before a colour or format code becomes the section sign, e.g. "&cHi" gives "\u00A7cHi". */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
