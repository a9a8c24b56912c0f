/*
 * Entry point of the plugin: on enable it loads config.yml and creates the converter and the
 * command handler, which the other classes reach through static fields.
 */
package dev.lone.ItemsAdderConverter;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{
    public static Main instance;
    static Converter converter;

    public static ConfigFile config;

    @Override
    public void onEnable()
    {
        // instance is set first because the lines that follow pass Main.instance.
        instance = this;
        config = new ConfigFile(this, true, "config.yml", true);
        converter = new Converter(Main.instance);
        new IAConvertCommand(Main.instance);
    }

    @Override
    public void onDisable()
    {
    }
}
