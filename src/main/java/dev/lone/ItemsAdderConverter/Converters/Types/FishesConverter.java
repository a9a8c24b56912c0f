/*
 * Reads the old eatables.yml but converts only entries whose name contains "fish" in any case, and
 * writes them to fishes.yml using COD as the base material. Each entry goes through model, item
 * and event conversion, and the file is saved once after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class FishesConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/eatables.yml", false);
        ConfigFile newFishesFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/fishes.yml", false);

        Converter.setNamespaceInfo(newFishesFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            // Example: "Raw_Fish" and "fishcake" pass, while "apple" is passed over without any
            // message; this filter runs before the skip-list check, so entries that are not fish
            // are never logged as skipped.
            if (!itemName.toLowerCase().contains("fish")) continue;
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);

            String fileName = Converter.convertModel(itemsFile, newFishesFile, itemName, "new_eatable", "item", "");
            Converter.convertItem(itemsFile, newFishesFile, itemName, Material.COD, fileName);

            Converter.convertEvents(itemsFile, newFishesFile, itemName);
        }
        newFishesFile.save();
    }
}
