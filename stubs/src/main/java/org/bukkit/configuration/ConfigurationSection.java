package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the server API, written from the project's calls: one section of a YAML
 * configuration. It keeps its keys in file order; a value is a nested section, a list or a
 * scalar, and a dotted path walks the nested sections. The empty path is the section itself.
 */
public class ConfigurationSection
{
    private final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * The direct children in order, or with deep every nested path, each section before its
     * children.
     */
    public Set<String> getKeys(boolean deep)
    {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection)
            {
                for (String child : ((ConfigurationSection) entry.getValue()).getKeys(true))
                    keys.add(entry.getKey() + "." + child);
            }
        }
        return keys;
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    public Object get(String path)
    {
        return get(path, null);
    }

    public Object get(String path, Object def)
    {
        if (path.isEmpty())
            return this;
        int dot = path.indexOf('.');
        if (dot < 0)
            return map.getOrDefault(path, def);
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        return child == null ? def : child.get(path.substring(dot + 1), def);
    }

    /**
     * Creates the missing sections on the way; null removes the value. The value is kept as it
     * is given, so a section taken from another configuration can be walked into afterwards.
     */
    public void set(String path, Object value)
    {
        int dot = path.indexOf('.');
        if (dot < 0)
        {
            if (value == null)
                map.remove(path);
            else
                map.put(path, value);
            return;
        }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        if (child == null)
        {
            if (value == null)
                return;
            child = createSection(path.substring(0, dot));
        }
        child.set(path.substring(dot + 1), value);
    }

    /**
     * A new empty section that replaces whatever stood at the path.
     */
    public ConfigurationSection createSection(String path)
    {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path)
    {
        return getString(path, null);
    }

    public String getString(String path, String def)
    {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path)
    {
        return getInt(path, 0);
    }

    public int getInt(String path, int def)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public double getDouble(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path)
    {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def)
    {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /**
     * A new list of the values as strings; empty when the path holds no list.
     */
    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<>();
        Object values = get(path);
        if (values instanceof List)
        {
            for (Object value : (List<?>) values)
            {
                if (value != null)
                    list.add(value.toString());
            }
        }
        return list;
    }

    /**
     * Replaces the contents with the loaded map, nested maps becoming sections.
     */
    protected void fromMap(Map<?, ?> values)
    {
        map.clear();
        for (Map.Entry<?, ?> entry : values.entrySet())
        {
            Object value = entry.getValue();
            if (value instanceof Map)
            {
                ConfigurationSection section = new ConfigurationSection();
                section.fromMap((Map<?, ?>) value);
                value = section;
            }
            map.put(String.valueOf(entry.getKey()), value);
        }
    }

    /**
     * The contents as nested maps, the form in which they are written.
     */
    protected Map<String, Object> toMap()
    {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            Object value = entry.getValue();
            values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return values;
    }
}
