package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for the server API, written from the project's calls: the chat colours used, as
 * section-sign codes.
 */
public enum ChatColor
{
    DARK_AQUA('3'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    YELLOW('e'),
    WHITE('f');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private static final Pattern STRIP_COLOR = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]");

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "" + COLOR_CHAR + code;
    }

    /**
     * Turns each altColorChar that stands before a colour or format code into the section sign,
     * so '&' and "&aHi" give "§aHi".
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++)
        {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1)
            {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /**
     * Removes every section-sign code; null stays null.
     */
    public static String stripColor(String input)
    {
        return input == null ? null : STRIP_COLOR.matcher(input).replaceAll("");
    }
}
