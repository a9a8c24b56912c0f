/*
 * Converts the old items/guns.yml into a guns file in the namespace's items pack. Each id not in
 * Converter.skipItems gets a model built from the "new_golden_sword" template, a base item with no
 * default material, its projectile and crossbow settings, and its events. The file is saved once,
 * after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class GunsConverter
{

    public void convertGuns(Plugin plugin){
        ConfigFile old = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/guns.yml", false);
        ConfigFile output = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/guns.yml", false);
        Converter.setNamespaceInfo(output);

        for (String id : old.getKeys("")) {
            if(Converter.skipItems.contains(id)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+id);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+id);

            String modelName = Converter.convertModel(old, output, id, "new_golden_sword", "item", "");
            Converter.convertItem(old, output, id, null, modelName);

            // The value argument is built before the call whether or not the key exists. It joins
            // Converter.namespacePrefix with the old projectile id so the new entry refers to the
            // namespaced projectile.
            Converter.copyObjectIfPresent(old, output, id, ".specific_properties.projectile", ".behaviours.gun.projectile", Converter.namespacePrefix+old.getString(id+".specific_properties.projectile"));

            // The crossbow keys keep their old paths, while arrow_damage and event.glow_arrows are
            // moved under specific_properties.crossbow.
            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.crossbow.multishot", ".specific_properties.crossbow.multishot");
            Converter.copyBooleanIfPresent(old, output, id, ".specific_properties.crossbow.firework", ".specific_properties.crossbow.firework");
            Converter.copyFloatIfPresent(old, output, id, ".specific_properties.arrow_damage", ".specific_properties.crossbow.arrow_damage" );
            Converter.copyBooleanIfPresent(old, output, id, ".event.glow_arrows", ".specific_properties.crossbow.glow_arrows" );

            Converter.convertEvents(old, output, id);
        }
        output.save();
    }
}
