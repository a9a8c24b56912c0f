/*
 * Converts the old items/vehicles.yml into a vehicles file in the namespace's items pack. Each id
 * not in Converter.skipItems gets a "new_vehicle" model, BLACK_BED as its material, a vehicle
 * behaviour and its events, and the file is saved once, after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class VehiclesConverter {
    public void convertVehicles(Plugin plugin){
        ConfigFile oldFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/vehicles.yml", false);
        ConfigFile newFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/vehicles.yml", false);
        Converter.setNamespaceInfo(newFile);

        for (String key : oldFile.getKeys("")) {
            if(Converter.skipItems.contains(key)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+key);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+key);

            String modelName = Converter.convertModel(oldFile, newFile, key, "new_vehicle", "item", "");
            Converter.convertItem(oldFile, newFile, key, Material.BLACK_BED, modelName);
            // The whole old specific_properties section becomes the vehicle behaviour unchanged.
            // Bukkit's getConfigurationSection returns null when that path is missing or is not a
            // section.
            newFile.set("items."+key.toLowerCase()+".behaviours.vehicle", oldFile.getConfig().getConfigurationSection(key+".specific_properties"));

            Converter.convertEvents(oldFile, newFile, key);
        }

        newFile.save();
    }
}
