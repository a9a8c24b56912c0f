/*
 * Converts each top-level item of the old blocks.yml into blocks.yml of the converted pack, using
 * STONE as the base material and a model from the "block" folder. Each item gets a REAL placed
 * model with BLOCK break particles, its copied drop and light settings, trade-machine and
 * ore-generation data, its tool lists and finally its events. Output keys use the lower-cased item
 * name, and the file is saved once after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class BlocksConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/blocks.yml", false);
        ConfigFile newBlocksFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/blocks.yml", false);

        Converter.setNamespaceInfo(newBlocksFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);
            // The returned file name is passed to convertItem, so the item points at the model
            // just converted.
            String fileName = Converter.convertModel(itemsFile, newBlocksFile, itemName, "new_block", "block", "");
            Converter.convertItem(itemsFile, newBlocksFile, itemName, Material.STONE, fileName);

            // Output keys use itemName.toLowerCase(), so "Ruby_Ore" is written under
            // items.ruby_ore, while reads from the old file keep the original case.
            newBlocksFile.set("items." + itemName.toLowerCase() + ".specific_properties.block.placed_model.type", "REAL");
            newBlocksFile.set("items." + itemName.toLowerCase() + ".specific_properties.block.placed_model.break_particles", "BLOCK");
            newBlocksFile.set("items." + itemName.toLowerCase() + ".specific_properties.block.placed_model.break_particles", "BLOCK");

            Converter.copyBooleanIfPresent(itemsFile, newBlocksFile, itemName, ".specific_properties.cancel_drop", ".specific_properties.block.cancel_drop");
            Converter.copyIntIfPresent(itemsFile, newBlocksFile, itemName, ".specific_properties.light_level", ".specific_properties.block.light_level");

            Converter.convertTradeMachine(itemsFile, newBlocksFile, itemName, "block");
            Converter.convertOreGeneration(itemsFile, newBlocksFile, itemName);

            // Lower-case tool names are added next to the old upper-case ones
            List<String> blacklist = itemsFile.getRawStringList(itemName + ".specific_properties.break_tools_blacklist");
            // Example: a blacklist of [PICKAXE, SWORD] becomes [PICKAXE, SWORD, pickaxe, sword]; a
            // name other than these five gets no lower-case copy.
            if (blacklist.contains("PICKAXE")) blacklist.add("pickaxe");
            if (blacklist.contains("AXE")) blacklist.add("axe");
            if (blacklist.contains("SHOVEL")) blacklist.add("shovel");
            if (blacklist.contains("HOE")) blacklist.add("hoe");
            if (blacklist.contains("SWORD")) blacklist.add("sword");
            // The whitelist gets the same expansion as the blacklist, done separately.
            List<String> whitelist = itemsFile.getRawStringList(itemName + ".specific_properties.break_tools_whitelist");
            if (whitelist.contains("PICKAXE")) whitelist.add("pickaxe");
            if (whitelist.contains("AXE")) whitelist.add("axe");
            if (whitelist.contains("SHOVEL")) whitelist.add("shovel");
            if (whitelist.contains("HOE")) whitelist.add("hoe");
            if (whitelist.contains("SWORD")) whitelist.add("sword");
            // The expanded list is passed as the value to write, so the new key holds both
            // spellings rather than the raw old list.
            Converter.copyObjectIfPresent(itemsFile, newBlocksFile, itemName, ".specific_properties.break_tools_blacklist", ".specific_properties.block.break_tools_blacklist", blacklist);
            Converter.copyObjectIfPresent(itemsFile, newBlocksFile, itemName, ".specific_properties.break_tools_whitelist", ".specific_properties.block.break_tools_whitelist", whitelist);

            // Events are converted last for each item, after all block properties.
            Converter.convertEvents(itemsFile, newBlocksFile, itemName);
        }

        newBlocksFile.save();
    }
}
