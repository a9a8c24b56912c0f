package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the server API, written from the project's calls: a loaded plug-in.
 */
public interface Plugin
{
    String getName();

    File getDataFolder();

    InputStream getResource(String filename);

    void onEnable();

    void onDisable();
}
