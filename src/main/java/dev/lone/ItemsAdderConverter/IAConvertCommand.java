/*
 * Runs the whole conversion when the iaconvert command is issued, using the converter that Main
 * created on enable.
 */
package dev.lone.ItemsAdderConverter;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class IAConvertCommand implements CommandExecutor
{
    Plugin plugin;

    public IAConvertCommand(Plugin plugin)
    {
        this.plugin = plugin;
        // The plugin must declare the command for getPluginCommand to find it.
        Bukkit.getPluginCommand("iaconvert").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Arguments and sender are ignored; returning true stops Bukkit from printing the usage
        // message.
        Main.converter.convert();
        return true;
    }
}
