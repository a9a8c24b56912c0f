/*
 * Wraps one YAML file of a Bukkit plugin. The constructor resolves the path, creates the parent
 * folders, loads the YAML and then calls loadConfig, which may copy or merge a bundled jar
 * resource with the same relative path. Every getter reads the single in-memory FileConfiguration
 * held in config. set only changes memory until save or saveTo writes it, and reload replaces
 * config from disk, dropping unsaved changes. The OrDefault getters check contains first, so an
 * absent key yields the given default (or null for the wrappers), and the colored variants
 * translate '&' codes.
 */
package dev.lone.ItemsAdderConverter.Utils;

import com.sun.istack.internal.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;

public class ConfigFile
{
    Plugin plugin;
    private FileConfiguration config;
    private String path;
    private File file;
    /**
     * When false, loadConfig does nothing, so the file is read exactly as it is on disk and no
     * bundled resource is consulted.
     */
    private boolean autoLoad = true;
    /**
     * Only used when the file already exists; a missing file is always copied whole from the
     * resource instead.
     */
    private boolean mergeDefaults = false;
    private String name;

    /**
     * @param isInPlugin  true if config is in your plugin's path. False if absolute path
     * @param path i.e. file.yml. Note File will be generated respective to main folder plugin path
     */
    public ConfigFile(Plugin instance, boolean isInPlugin, String path, boolean autoLoad, boolean mergeDefaults)
    {
        this.plugin = instance;

        if (isInPlugin)
        {
            name = path;
            // The data folder File is concatenated through its string form, so "items/a.yml"
            // becomes something like "plugins/MyPlugin/items/a.yml".
            this.path = instance.getDataFolder() + File.separator + path;
        }
        else
        {
            this.path = path;
            name = new File(this.path).getName();
        }

        // Parent folders must exist before loadConfig copies a resource into the file or save
        // writes it.
        if (!(new File(this.path)).exists())
            (new File(this.path)).getParentFile().mkdirs();

        this.autoLoad = autoLoad;
        this.mergeDefaults = mergeDefaults;
        file = new File(this.path);
        // A file that does not exist yet loads as an empty configuration, which loadConfig then
        // fills.
        config = YamlConfiguration.loadConfiguration(file);
        loadConfig();
    }

    public ConfigFile(Plugin p, boolean isInPlugin, String file, boolean autoloadFile)
    {
        this(p, isInPlugin, file, autoloadFile, false);
    }

    public void reload()
    {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void loadConfig()
    {
        if (autoLoad)
        {
            // resource path inside the plugin jar, relative to the plugin data folder
            String path = this.path.replace("plugins/" + plugin.getName() + "/", "").replace("plugins\\" + plugin.getName() + "\\", "").replace("plugins\\" + plugin.getName() + "/", "");
            try
            {
                if (!file.exists())
                {
                    // First run: the bundled resource is copied byte for byte, keeping its
                    // comments and layout.
                    FileUtils.copyInputStreamToFile(plugin.getResource(path), file);
                }
                else if (mergeDefaults)
                {
                    InputStreamReader defaults = new InputStreamReader(plugin.getResource(path), "UTF8");
                    FileConfiguration config = YamlConfiguration.loadConfiguration(defaults);
                    defaults.close();
                    // getKeys(true) walks every nested path, and only paths absent from the user
                    // file are added, so user values are never overwritten; with defaults a.b and
                    // a.c and a user file holding a.b, only a.c is added.
                    for (String key : config.getKeys(true))
                    {
                        if (!this.config.contains(key))
                        {
                            this.config.set(key, config.get(key));
                        }
                    }
                    // The merged result is written back so the added keys appear on disk.
                    this.config.save(file);
                }
                // Reloads from disk after a copy or merge so that config matches the file
                // contents.
                this.config.load(file);
            }
            catch (IOException | InvalidConfigurationException | NullPointerException e)
            {
                // The error is reported but not rethrown, so the object stays usable with whatever
                // config already holds.
                e.printStackTrace();
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ERROR LOADING file '" + this.path + "'");
            }
        }
    }

    public FileConfiguration getConfig()
    {
        return config;
    }

    public String getPath()
    {
        return path;
    }

    //will return its path without the getPath
    public String getName()
    {
        return name;
    }

    private String translateColors(String uncoloredText)
    {
        return ChatColor.translateAlternateColorCodes('&', uncoloredText);
    }

    private void warnMissingProperty(String propertyPath)
    {
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "MISSING FILE PROPERTY! '" + propertyPath + "' in file '" + path + "'");
    }

    public void set(String path, Object value)
    {
        config.set(path, value);
    }

    public void save()
    {
        try
        {
            config.save(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void saveTo(File file)
    {
        try
        {
            config.save(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public boolean contains(String path)
    {
        return config.contains(path);
    }

    public List<String> getKeys(String path)
    {
        if (!contains(path))
            return null;
        // Returns only the direct children of the section, in a new list the caller may modify.
        return new ArrayList(config.getConfigurationSection(path).getKeys(false));
    }

    public String getString(String path)
    {
        return config.getString(path);
    }

    public String getStringOrDefault(String path, String defaultValue)
    {
        if (!contains(path))
            return defaultValue;
        else
            return config.getString(path);
    }

    public int getInt(String path)
    {
        return config.getInt(path);
    }

    public int getIntOrDefault(String path, int defaultValue)
    {
        if (contains(path))
            return config.getInt(path);
        else
            return defaultValue;
    }

    public double getDoubleOrDefault(String path, double defaultValue)
    {
        if (contains(path))
            return config.getDouble(path);
        else
            return defaultValue;
    }

    public float getFloatOrDefault(String path, float defaultValue)
    {
        if (contains(path))
            return (float) config.getDouble(path);
        else
            return defaultValue;
    }

    public float getFloat(String path)
    {
        // A missing key gives 0.
        return getFloatOrDefault(path, 0);
    }

    public boolean getBoolean(String path)
    {
        return config.getBoolean(path);
    }

    public boolean getBooleanOrDefault(String path, boolean defaultValue)
    {
        if (contains(path))
            return config.getBoolean(path);
        else
            return defaultValue;
    }

    public Material getMaterialOrDefault(String path, Material defaultMaterial)
    {
        if (contains(path))
            return Material.valueOf(config.getString(path));
        return defaultMaterial;
    }


    public Material getMaterial(String path)
    {
        return getMaterialOrDefault(path, null);
    }

    public PotionEffectType getPotionEffectType(String path)
    {
        if (contains(path))
            return PotionEffectType.getByName(config.getString(path));
        else
            return null;
    }
    public String getColoredString(String path)
    {
        return getColoredStringOrDefault(path, null);
    }

    public String getColoredStringOrDefault(String path, String defaultValue)
    {
        if (contains(path))
            return translateColors(config.getString(path));
        return defaultValue;
    }

    /**
     *
     * @return will be null if not found
     */
    public String getPlainString(String path)
    {
        return ChatColor.stripColor(getColoredString(path));
    }

    public String getPlainText(String path)
    {
        return ChatColor.stripColor(getColoredString(path));
    }

    public List getStringList(String path, boolean translateAlternateColors)
    {
        if (translateAlternateColors)
        {
            List coloredLines = new ArrayList<>();
            try
            {
                for (String line : config.getStringList(path))
                {
                    // Each line is translated separately, so a color code does not carry over to
                    // the next line.
                    coloredLines.add(translateColors(line));
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
                warnMissingProperty(path);
            }

            return coloredLines;
        }
        else
            return config.getStringList(path);
    }

    public List getRawStringList(String path)
    {
        return getStringList(path, false);
    }

    public List getMaterialList(String path)
    {
        List<Material> materials = new ArrayList<>();
        for (String materialName : config.getStringList(path))
        {
            // Unknown names are logged and skipped, so the result can be shorter than the
            // configured list.
            if (Material.getMaterial(materialName) != null)
                materials.add(Material.getMaterial(materialName));
            else
            {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "No material found with name " + materialName + ". Please check config '" + this.path + "'");
            }
        }
        return materials;
    }

    public ConfigurationSection getSection(@NotNull String path)
    {
        // Returns null when the path is absent or is not a section.
        return config.getConfigurationSection(path);
    }

}
