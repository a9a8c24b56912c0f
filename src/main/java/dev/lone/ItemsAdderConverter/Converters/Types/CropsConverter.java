/*
 * Converts each top-level item of the old seeds.yml into crops.yml of the converted pack, using
 * WHEAT_SEEDS as the base material. The crop block name is copied, and the old result becomes
 * result_1 in the new results, with its material resolved through Converter and its amounts
 * copied. Events follow, and the file is written once after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

public class CropsConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/seeds.yml", false);
        ConfigFile newCropsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/crops.yml", false);

        Converter.setNamespaceInfo(newCropsFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);
            String fileName = Converter.convertModel(itemsFile, newCropsFile, itemName, "new_seed", "item", "");
            Converter.convertItem(itemsFile, newCropsFile, itemName, Material.WHEAT_SEEDS, fileName);

            Converter.copyStringIfPresent(itemsFile, newCropsFile, itemName, ".specific_properties.crop_block", ".specific_properties.seed.crop_block");

            // Only one entry, result_1, is written for each seed, because the old file is read for
            // a single result.
            ConfigurationSection result = newCropsFile.getConfig().createSection("items." + itemName.toLowerCase() + ".specific_properties.seed.results.result_1");
            // The old item name goes through resolveMaterialName before it is stored.
            result.set("item", Converter.resolveMaterialName(itemsFile.getString(itemName + ".specific_properties.result.item")));
            result.set("min_amount", itemsFile.getInt(itemName + ".specific_properties.result.min_amount"));
            result.set("max_amount", itemsFile.getInt(itemName + ".specific_properties.result.max_amount"));
            // Chance is fixed at 100 for every converted seed; no chance value is read from the
            // old file.
            result.set("chance", 100);

            Converter.convertEvents(itemsFile, newCropsFile, itemName);
        }

        newCropsFile.save();
    }
}
