package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the Minecraft server: started in a server folder, it loads each plugins/*.jar,
 * enables it, then runs the console commands read from standard input until "stop" or the end
 * of the input.
 */
public final class StandInServer
{
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<JavaPlugin> plugins = new ArrayList<>();

    private StandInServer()
    {
    }

    public static void main(String[] args) throws Exception
    {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null)
        {
            Arrays.sort(jars);
            for (File jar : jars)
                load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        System.out.println("Done. Type a command, or stop.");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); )
        {
            if (!line.isBlank() && !dispatch(line))
                System.out.println("Unknown or failed command: " + line.trim());
        }
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds: creates its main class, registers
     * its commands and enables it.
     */
    public static JavaPlugin load(ClassLoader loader) throws Exception
    {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.name = description.getString("name");
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null)
        {
            for (String command : declared.getKeys(false))
                commands.put(command.toLowerCase(), new PluginCommand());
        }
        plugins.add(plugin);
        System.out.println("Enabling " + plugin.getName());
        plugin.onEnable();
        return plugin;
    }

    /**
     * Runs a console command line as the console; false for an unknown command, or one that
     * failed or was refused.
     */
    public static boolean dispatch(String line)
    {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null)
            return false;
        try
        {
            return command.execute(Bukkit.getConsoleSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static PluginCommand getCommand(String name)
    {
        return commands.get(name.toLowerCase());
    }
}
