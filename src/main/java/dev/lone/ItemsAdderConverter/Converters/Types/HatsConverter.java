/*
 * Converts the old items/hats.yml into a hats file in the namespace's items pack. Each id not in
 * Converter.skipItems gets a "new_hat" model, FEATHER as the item's material, a hat behaviour and
 * its converted events, and the file is saved once, after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class HatsConverter
{
    public void convertHats(Plugin plugin){
        ConfigFile oldFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/hats.yml", false);
        ConfigFile newFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+ Converter.namespace+"/hats.yml", false);
        Converter.setNamespaceInfo(newFile);

        for (String key : oldFile.getKeys("")) {
            if(Converter.skipItems.contains(key)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+key);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+key);

            String modelName = Converter.convertModel(oldFile, newFile, key, "new_hat", "item", "");
            Converter.convertItem(oldFile, newFile, key, Material.FEATHER, modelName);
            // This is set for every converted hat with no check of the old entry, under the
            // lowercased id, so "Top_Hat" is written to items.top_hat.behaviours.hat.
            newFile.set("items."+key.toLowerCase()+".behaviours.hat", true);

            Converter.convertEvents(oldFile, newFile, key);
        }

        newFile.save();
    }
}
