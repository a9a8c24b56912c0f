/*
 * Converts the old items/swords.yml into a swords file in the namespace's items pack. Each id not
 * in Converter.skipItems gets a model whose template comes from its own vanilla_type, a base item
 * with no default material, mainhand attack damage and speed, optional item flags and its events.
 * The file is saved once, after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class SwordsConverter {
    public void convertSwords(Plugin plugin){
        ConfigFile oldFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/swords.yml", false);
        ConfigFile newFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/swords.yml", false);
        Converter.setNamespaceInfo(newFile);

        for (String key : oldFile.getKeys("")) {
            if(Converter.skipItems.contains(key)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+key);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+key);

            Material vanillaType = oldFile.getMaterial(key+".vanilla_type");
            // The model is converted inline and its name passed straight to convertItem, so
            // vanilla_type IRON_SWORD selects the "new_iron_sword" template.
            Converter.convertItem(oldFile, newFile, key, null, Converter.convertModel(oldFile, newFile, key, "new_"+vanillaType.toString().toLowerCase(), "item", "")); //model name

            Converter.copyFloatIfPresent(oldFile, newFile, key, ".specific_properties.attack_damage", ".attribute_modifiers.mainhand.attackDamage");
            Converter.copyFloatIfPresent(oldFile, newFile, key, ".specific_properties.attack_speed", ".attribute_modifiers.mainhand.attackSpeed");

            List<String> flags = new ArrayList<>();
            if(oldFile.getBooleanOrDefault(key+".specific_properties.hide_attributes", false)) flags.add("HIDE_ATTRIBUTES");
            if(oldFile.getBooleanOrDefault(key+".specific_properties.hide_enchants", false)) flags.add("HIDE_ENCHANTS");
            // item_flags is written only when at least one hide option is true, so hide_attributes
            // true with hide_enchants unset gives [HIDE_ATTRIBUTES]. Otherwise the key is left
            // out.
            if(flags.size()>0) newFile.set("items."+key.toLowerCase()+".item_flags", flags);

            Converter.convertEvents(oldFile, newFile, key);
        }

        newFile.save();
    }
}
