package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.StandInServer;

/**
 * Stand-in for the server API, written from the project's calls: the static door to the running
 * stand-in server.
 */
public final class Bukkit
{
    private static final CommandSender CONSOLE = message -> System.out.println(ChatColor.stripColor(message));

    private Bukkit()
    {
    }

    /**
     * The server console: prints each message on standard output without its colour codes.
     */
    public static CommandSender getConsoleSender()
    {
        return CONSOLE;
    }

    /**
     * The command that a loaded plug-in's plugin.yml declares under this name, or null.
     */
    public static PluginCommand getPluginCommand(String name)
    {
        return StandInServer.getCommand(name);
    }
}
