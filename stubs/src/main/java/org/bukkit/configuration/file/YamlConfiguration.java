package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.NoSuchFileException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the server API, written from the project's calls: a configuration in YAML, read
 * and written by SnakeYAML in block style.
 */
public class YamlConfiguration extends FileConfiguration
{
    private static Yaml yaml()
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(options);
    }

    @Override
    public String saveToString()
    {
        return yaml().dump(toMap());
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException
    {
        Object input;
        try
        {
            input = yaml().load(contents);
        }
        catch (YAMLException e)
        {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (input != null && !(input instanceof Map))
            throw new InvalidConfigurationException("Top level is not a map.");
        fromMap(input == null ? Map.of() : (Map<?, ?>) input);
    }

    /**
     * The file's configuration; empty for a missing file, and reported and empty for one that
     * can't be read.
     */
    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        try
        {
            config.load(file);
        }
        catch (NoSuchFileException ignored)
        {
        }
        catch (IOException | InvalidConfigurationException e)
        {
            System.err.println("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    /**
     * The configuration read from the stream; reported and empty when it can't be read.
     */
    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        YamlConfiguration config = new YamlConfiguration();
        try
        {
            StringWriter contents = new StringWriter();
            reader.transferTo(contents);
            config.loadFromString(contents.toString());
        }
        catch (IOException | InvalidConfigurationException e)
        {
            System.err.println("Cannot load configuration from stream: " + e.getMessage());
        }
        return config;
    }
}
