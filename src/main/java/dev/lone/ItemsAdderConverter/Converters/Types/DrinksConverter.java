/*
 * Converts each top-level item of the old drinks.yml into drinks.yml of the converted pack, using
 * POTION as the base material. Each drink gets a WATER potion type, a WHITE colour and the
 * HIDE_POTION_EFFECTS flag, and then its events are converted. The file is written once after the
 * loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class DrinksConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/drinks.yml", false);
        ConfigFile newDrinksFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/drinks.yml", false);

        Converter.setNamespaceInfo(newDrinksFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);
            String fileName = Converter.convertModel(itemsFile, newDrinksFile, itemName, "new_drink", "item", "");
            Converter.convertItem(itemsFile, newDrinksFile, itemName, Material.POTION, fileName);

            // These potion values are set for every drink, whatever the old file holds.
            newDrinksFile.set("items." + itemName.toLowerCase() + ".specific_properties.potion.type", "WATER");
            newDrinksFile.set("items." + itemName.toLowerCase() + ".specific_properties.potion.color", "WHITE");
            // The list holds only this flag and replaces any item_flags list already set at this
            // key.
            newDrinksFile.set("items." + itemName.toLowerCase() + ".item_flags", Arrays.asList("HIDE_POTION_EFFECTS"));
            Converter.convertEvents(itemsFile, newDrinksFile, itemName);
        }
        newDrinksFile.save();
    }
}
