package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Stand-in for the server API, written from the project's calls: a configuration read from and
 * written to a file, in UTF-8.
 */
public abstract class FileConfiguration extends ConfigurationSection
{
    /**
     * Writes the contents, creating the parent folders.
     */
    public void save(File file) throws IOException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    /**
     * Replaces the contents with those of the file.
     */
    public void load(File file) throws IOException, InvalidConfigurationException
    {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
