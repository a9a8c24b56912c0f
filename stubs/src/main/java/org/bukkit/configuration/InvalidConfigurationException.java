package org.bukkit.configuration;

/**
 * Stand-in for the server API, written from the project's calls: a configuration file that is
 * not valid YAML, or whose top level is not a map.
 */
public class InvalidConfigurationException extends Exception
{
    public InvalidConfigurationException(String message)
    {
        super(message);
    }
}
