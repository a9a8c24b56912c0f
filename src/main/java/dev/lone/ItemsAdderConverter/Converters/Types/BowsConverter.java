/*
 * Converts each top-level item of the old bows.yml into bows.yml of the converted pack, using BOW
 * as the base material. Besides the main model, convertModel is called with the suffixes _0, _1
 * and _2. Then the arrow damage, the arrow glow setting and the events are copied, and the file is
 * written once after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class BowsConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/bows.yml", false);
        ConfigFile newBowsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/bows.yml", false);

        Converter.setNamespaceInfo(newBowsFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);

            String fileName = Converter.convertModel(itemsFile, newBowsFile, itemName, "new_bow", "item", "");
            // The file name comes from the first convertModel call, the one with no suffix.
            Converter.convertItem(itemsFile, newBowsFile, itemName, Material.BOW, fileName);

            // Models for the bow itself and its pulling states
            Converter.convertModel(itemsFile, newBowsFile, itemName, "new_bow", "item", "");
            // Each suffix goes to a separate convertModel call, in the order _0, _1 and _2.
            Converter.convertModel(itemsFile, newBowsFile, itemName, "new_bow", "item", "_0");
            Converter.convertModel(itemsFile, newBowsFile, itemName, "new_bow", "item", "_1");
            Converter.convertModel(itemsFile, newBowsFile, itemName, "new_bow", "item", "_2");

            // Damage is copied as a float, so a fractional value such as 2.5 is kept.
            Converter.copyFloatIfPresent(itemsFile, newBowsFile, itemName, ".specific_properties.arrow_damage", ".specific_properties.bow.arrow_damage");
            // glow_arrows is read from .event rather than .specific_properties, but it is written
            // under specific_properties.bow.
            Converter.copyBooleanIfPresent(itemsFile, newBowsFile, itemName, ".event.glow_arrows", ".specific_properties.bow.glow_arrows");

            Converter.convertEvents(itemsFile, newBowsFile, itemName);
        }

        newBowsFile.save();
    }
}
