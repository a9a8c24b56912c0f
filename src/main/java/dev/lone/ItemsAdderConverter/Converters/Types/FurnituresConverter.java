/*
 * Converts each furniture entry of the old items/furnitures.yml into an item under the namespace's
 * items pack, skipping ids listed in Converter.skipItems. For every id it builds the model and
 * base item first, then maps the old specific_properties onto furniture, furniture_sit and block
 * settings, and converts trade-machine and event data before the final model pass.
 * Converter.namespace and skipItems are read as shared state, so they must be set before
 * convertFurnitures runs. The output file is saved once, after all ids are processed.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class FurnituresConverter
{

    public void convertFurnitures(Plugin plugin){
        ConfigFile old = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/furnitures.yml", false);
        ConfigFile output = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/furnitures.yml", false);
        Converter.setNamespaceInfo(output);

        for (String id : old.getKeys("")) {
            if(Converter.skipItems.contains(id)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+id);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+id);

            // The model name returned here is handed to convertItem, and OAK_WOOD is the material
            // given for every furniture item.
            String modelName = Converter.convertModel(old, output, id, "new_furniture", "item", "");
            Converter.convertItem(old, output, id, Material.OAK_WOOD, modelName);

            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.cancel_drop", ".specific_properties.block.cancel_drop");

            // Each copy takes a path relative to the item id in the old file and a destination
            // path under the item in the new file, so chair.height, for example, lands in
            // behaviours.furniture_sit.sit_height.
            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.has_gravity", ".behaviours.furniture.gravity");
            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.fixed_rotation", ".behaviours.furniture.fixed_rotation");
            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.small_hitbox", ".behaviours.furniture.small_hitbox");
            Converter.copyIntIfPresent(old, output, id, ".specific_properties.light_level", ".behaviours.furniture.light_level");
            Converter.copyFloatIfPresent(old, output, id, ".specific_properties.chair.height", ".behaviours.furniture_sit.sit_height");
            Converter.convertTradeMachine(old, output, id, "furniture");

            //small_hitbox is written as false when the old config doesn't set it
            if(!old.contains(id+".specific_properties.small_hitbox")){
                output.set("items."+id.toLowerCase()+".behaviours.furniture.small_hitbox", false);
            }

            Converter.convertEvents(old, output, id);

            //the model conversion runs a second time after the other properties are written
            Converter.convertModel(old, output, id, "new_furniture", "item", "");
        }
        output.save();
    }
}
