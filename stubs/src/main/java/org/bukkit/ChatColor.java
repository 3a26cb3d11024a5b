// Stand-in for Bukkit's ChatColor: only the colour-code translation gGuessr calls.
package org.bukkit;

public enum ChatColor {
    ;

    /** Turns each altColorChar that stands before a colour or format code into '§'. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
            }
        }
        return new String(chars);
    }
}
