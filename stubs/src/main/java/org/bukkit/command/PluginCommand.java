package org.bukkit.command;

/**
 * Stand-in for the server API, written from the project's calls: a command declared in a
 * plug-in's plugin.yml, run by the executor that the plug-in sets.
 */
public final class PluginCommand extends Command
{
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    /**
     * False when the plug-in has set no executor for it.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
