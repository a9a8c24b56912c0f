/*
 * Converts each top-level item of the old fishing_rods.yml into fishing_rods.yml of the converted
 * pack, using FISHING_ROD as the base material. Besides the main model, convertModel is called
 * with the "_cast" suffix. Then the events are converted, and the file is saved once after the
 * loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class FishingRodsConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/fishing_rods.yml", false);
        ConfigFile newFishingRodsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/fishing_rods.yml", false);

        Converter.setNamespaceInfo(newFishingRodsFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);

            String fileName = Converter.convertModel(itemsFile, newFishingRodsFile, itemName, "new_fishing_rod", "item", "");
            // The file name comes from the unsuffixed convertModel call above, not from the
            // "_cast" one.
            Converter.convertItem(itemsFile, newFishingRodsFile, itemName, Material.FISHING_ROD, fileName);

            // Models for the rod itself and its cast state
            Converter.convertModel(itemsFile, newFishingRodsFile, itemName, "new_fishing_rod", "item", "");
            // Passes the "_cast" suffix, so the rod's cast-state model is converted along with the
            // plain one.
            Converter.convertModel(itemsFile, newFishingRodsFile, itemName, "new_fishing_rod", "item", "_cast");

            // Events are converted after all the models for the item.
            Converter.convertEvents(itemsFile, newFishingRodsFile, itemName);
        }
        newFishingRodsFile.save();
    }
}
