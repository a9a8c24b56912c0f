package org.bukkit.command;

/**
 * Stand-in for the server API, written from the project's calls: a console command.
 */
public abstract class Command
{
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
