package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the server API, written from the project's calls: the base of a plug-in's main
 * class, given its name by the stand-in server when it is loaded.
 */
public abstract class JavaPlugin implements Plugin
{
    String name;

    @Override
    public String getName()
    {
        return name;
    }

    /**
     * plugins/<name>, relative to the server folder.
     */
    @Override
    public File getDataFolder()
    {
        return new File("plugins", name);
    }

    /**
     * A file of the plug-in's jar or classpath, or null when there is none.
     */
    @Override
    public InputStream getResource(String filename)
    {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public void onEnable()
    {
    }

    @Override
    public void onDisable()
    {
    }
}
