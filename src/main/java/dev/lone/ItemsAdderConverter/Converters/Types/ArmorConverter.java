/*
 * Converts each top-level item of the old armors.yml into armors.yml of the converted pack for the
 * current namespace, and writes the file once after every item. Each item goes through convertItem
 * first. Only items that have specific_properties.armor_type then get the slot, colour, armor and
 * toughness values, and convertEvents runs last for those items.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class ArmorConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/armors.yml", false);
        ConfigFile newArmorFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/armors.yml", false);

        Converter.setNamespaceInfo(newArmorFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);
            // This runs before the armor_type check, so an item without that key is still written
            // with its common properties and loses only the armor values and its events.
            Converter.convertItem(itemsFile, newArmorFile, itemName, null, null);
            if (!itemsFile.contains(itemName + ".specific_properties.armor_type"))
            {
                if (Main.config.getBoolean("log.fail"))
                    Msg.log(ChatColor.RED + "Armor " + itemName + " has no specific_properties.armor_type attribute!!!");
                continue;
            }

            // armorSlot decides both the written slot and the attribute_modifiers path used below.
            String armorSlot = itemsFile.getString(itemName + ".specific_properties.armor_type");
            if (armorSlot.equalsIgnoreCase("BOOTS"))
                armorSlot = "FEET";

            // The value written is the adjusted armorSlot, not the raw armor_type, so BOOTS is
            // stored as FEET.
            Converter.copyObjectIfPresent(itemsFile, newArmorFile, itemName, ".specific_properties.armor_type", ".specific_properties.armor.slot", armorSlot);
            Converter.copyStringIfPresent(itemsFile, newArmorFile, itemName, ".specific_properties.armor_color", ".specific_properties.armor.color");
            Converter.copyIntIfPresent(itemsFile, newArmorFile, itemName, ".specific_properties.armor", ".attribute_modifiers." + armorSlot.toLowerCase() + ".armor");
            // The lower-cased slot picks the key, so an armor_type of FEET gives
            // attribute_modifiers.feet.armorToughness.
            Converter.copyIntIfPresent(itemsFile, newArmorFile, itemName, ".specific_properties.toughness", ".attribute_modifiers." + armorSlot.toLowerCase() + ".armorToughness");

            Converter.convertEvents(itemsFile, newArmorFile, itemName);
        }

        newArmorFile.save();
    }
}
