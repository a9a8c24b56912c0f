package org.bukkit.command;

/**
 * Stand-in for the server API, written from the project's calls: whoever runs a command.
 */
public interface CommandSender
{
    void sendMessage(String message);
}
