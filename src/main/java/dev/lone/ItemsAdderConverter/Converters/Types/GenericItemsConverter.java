/*
 * Converts one old item file into one items-pack file, so a single class serves several item
 * categories chosen by the caller's file names and default material. For each id not in
 * Converter.skipItems it resolves the material, picks a model template from that material, builds
 * the item with that model and then converts its events. The output is saved once, after the loop.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.InvUtil;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class GenericItemsConverter
{
    public void convertGenericItems(Plugin plugin, String inputFileName, String outputFileName, Material vanillaMaterial) {
        ConfigFile oldFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/"+inputFileName+".yml", false);
        ConfigFile newFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/"+Converter.namespace+"/"+outputFileName+".yml", false);
        Converter.setNamespaceInfo(newFile);

        for (String key : oldFile.getKeys("")) {
            if(Converter.skipItems.contains(key)) {
                if(Main.config.getBoolean("log.skip")){
                    Msg.send(ChatColor.DARK_AQUA+"Skipped item "+ChatColor.GREEN+key);
                }
                continue;
            }

            Msg.send(ChatColor.AQUA+"Converting item "+ChatColor.GREEN+key);

            // The caller's default material is used unless the item sets its own vanilla_type, so
            // a default of STICK with vanilla_type DIAMOND_SWORD gives DIAMOND_SWORD.
            Material vanillaType = vanillaMaterial;
            if(oldFile.getMaterial(key+".vanilla_type") != null){
                vanillaType = oldFile.getMaterial(key+".vanilla_type");
            }

            String modelName = null;
            // Branches are tested in order, so a material matched by this first check never
            // reaches the specific cases below. Here the template is "new_" plus the lowercased
            // material name, so DIAMOND_SWORD gives "new_diamond_sword".
            if(InvUtil.isTool(vanillaType) || InvUtil.isWeapon(vanillaType) || InvUtil.isFood(vanillaType) || InvUtil.isDye(vanillaType) || vanillaType == Material.SHEARS || vanillaType == Material.TOTEM_OF_UNDYING) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_"+vanillaType.toString().toLowerCase(), "item", "");
            }
            else if(vanillaType == Material.ENDER_PEARL || vanillaType == Material.SNOWBALL) {
                // Ender pearl and snowball follow the same naming rule, so SNOWBALL selects
                // "new_snowball".
                modelName = Converter.convertModel(oldFile, newFile, key, "new_"+vanillaType.toString().toLowerCase(), "item", "");
            }
            else if(vanillaType == Material.APPLE) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_vegetable_fruit", "item", "");
            }
            else if(vanillaType == Material.COOKED_PORKCHOP) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_eatable", "item", "");
            }
            else if(vanillaType == Material.FISHING_ROD) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_fishing_rod", "item", "");
            }
            else if(vanillaType == Material.STICK) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_item", "item", "");
            }
            else if(vanillaType == Material.GLASS_PANE) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_icon", "item", "");
            }
            else if(vanillaType == Material.IRON_INGOT) {
                modelName = Converter.convertModel(oldFile, newFile, key, "new_mineral", "item", "");
            }
            else{
                // Any material not named above falls back to the generic "new_item" template, the
                // same one STICK gets.
                modelName = Converter.convertModel(oldFile, newFile, key, "new_item", "item", "");
            }

            // The item's own material. A file without a default passes null, so convertResource
            // copies the item's vanilla_type itself.
            Converter.convertItem(oldFile, newFile, key, vanillaMaterial == null ? null : vanillaType, modelName);
            Converter.convertEvents(oldFile, newFile, key);
        }

        newFile.save();
    }
}
