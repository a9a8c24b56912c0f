package org.bukkit.command;

/**
 * Stand-in for the server API, written from the project's calls: handles the uses of a command.
 */
public interface CommandExecutor
{
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
