package dev.lone.ItemsAdderConverter.Utils;

import org.bukkit.Bukkit;

/**
 * Prints the conversion's progress lines to the server console.
 */
public class Msg
{
    public static void console(String message)
    {
        Bukkit.getConsoleSender().sendMessage(message);
    }

    public static void log(String message)
    {
        console(message);
    }

    public static void send(String message)
    {
        console(message);
    }
}
