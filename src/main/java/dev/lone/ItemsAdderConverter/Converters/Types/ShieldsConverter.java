/*
 * Converts the old items/shields.yml into a shields file in the namespace's items pack. Each id
 * not in Converter.skipItems gets a "new_shield" model, a SHIELD base item and its events, and the
 * file is saved once, after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class ShieldsConverter {
    public void convertShields(Plugin plugin){
        ConfigFile oldFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/shields.yml", false);
        ConfigFile newFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/shields.yml", false);
        Converter.setNamespaceInfo(newFile);

        for (String key : oldFile.getKeys("")) {
            if(Converter.skipItems.contains(key)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+key);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+key);

            String modelName = Converter.convertModel(oldFile, newFile, key, "new_shield", "item", "");
            Converter.convertItem(oldFile, newFile, key, Material.SHIELD, modelName); //modelName
            // A second model pass with the "_blocking" suffix runs after the item is built. Its
            // returned name is discarded, so only the first model name reaches convertItem.
            Converter.convertModel(oldFile, newFile, key, "new_shield", "item", "_blocking");

            Converter.convertEvents(oldFile, newFile, key);
        }

        newFile.save();
    }
}
