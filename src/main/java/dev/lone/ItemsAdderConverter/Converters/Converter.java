/*
 * Converts an old-format item pack into the new config and resource-pack layout. convert() runs
 * one converter per item category, copies pack.mcmeta and reports completion. The static helpers
 * each take an old ConfigFile, a new ConfigFile and an item name. They move that item's display,
 * resource, durability, attribute, recipe, loot and event keys from the old file, where items sit
 * at the root, into the new file under "items.", "recipes." and "loots.". convertModel moves
 * textures and JSON models from the old pack folder into the namespaced resource_pack tree,
 * rewriting texture references and template parents. The static namespace fields, gson and
 * skipItems are shared state: the constructor fills the namespace fields and convert() builds gson
 * and loads skipItems, so both must run before the helpers that read them.
 */
package dev.lone.ItemsAdderConverter.Converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.lone.ItemsAdderConverter.Converters.Types.ArmorConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.BlocksConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.BooksConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.BowsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.CropsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.DrinksConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.FishesConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.FishingRodsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.FurnituresConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.GenericItemsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.GunsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.HatsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.ShieldsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.SwordsConverter;
import dev.lone.ItemsAdderConverter.Converters.Types.VehiclesConverter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

public class Converter
{
    /**
     * Plugin handed to every category converter in convert() and used to load skip_items.yml.
     */
    Plugin plugin;
    /**
     * Pretty-printing, lenient Gson built in convert(); convertModel writes rewritten models
     * through it, so it stays null until convert() has run.
     */
    private static Gson gson;
    public final static String OLD_FOLDER_PATH = "plugins/ItemsAdder_old/";
    /**
     * Filled by the constructor from the "namespace" config value; namespacePrefix adds a trailing
     * colon, so a namespace of my_items gives "my_items:" for item ids and "my_items" for asset
     * folder names.
     */
    public static String namespacePrefix, namespace;
    /**
     * Raw list under the "skip" key of skip_items.yml, reloaded on each convert() call before any
     * category converter starts.
     */
    public static List skipItems;

    /**
     * Writes the shared static namespace fields, so every static helper uses the namespace of the
     * most recently constructed Converter.
     */
    public Converter(Plugin pluginRef)
    {
        plugin = pluginRef;
        namespacePrefix =  Main.config.getString("namespace") + ":";
        namespace =  Main.config.getString("namespace");
    }

    /**
     * Runs the category converters one after another on the calling thread, then copies
     * pack.mcmeta and prints the finish message; nothing catches unchecked exceptions here, so one
     * thrown by a converter stops the remaining steps.
     */
    public void convert()
    {
        // Built before any converter runs, since convertModel writes its JSON through this
        // instance.
        gson = new GsonBuilder().setPrettyPrinting().setLenient().create();
        skipItems = new ConfigFile(plugin,true,"skip_items.yml",  true, true).getRawStringList("skip");

        //ARMOR
        new ArmorConverter().convert(plugin);

        //SWORDS
        new SwordsConverter().convertSwords(plugin);

        //CROPS
        new CropsConverter().convert(plugin);

        //VEGETABLES
        new GenericItemsConverter().convertGenericItems(plugin,"vegetables_fruits","vegetables_and_fruits", Material.APPLE);

        //BOOKS
        new BooksConverter().convert(plugin);

        //EATABLES
        new GenericItemsConverter().convertGenericItems(plugin,"eatables","food",Material.COOKED_PORKCHOP);

        //FISHES
        new FishesConverter().convert(plugin);

        //DRINKS
        new DrinksConverter().convert(plugin);

        //BLOCKS
        new BlocksConverter().convert(plugin);

        //FURNITURES
        new FurnituresConverter().convertFurnitures(plugin);

        //GUNS
        new GunsConverter().convertGuns(plugin);

        //HATS
        new HatsConverter().convertHats(plugin);

        //ITEMS
        new GenericItemsConverter().convertGenericItems(plugin,"items","items",Material.STICK);

        //ICONS
        new GenericItemsConverter().convertGenericItems(plugin,"icons","icons",Material.PAPER);

        //MINERALS
        new GenericItemsConverter().convertGenericItems(plugin,"minerals","minerals",Material.IRON_INGOT);

        //THROWABLES
        new GenericItemsConverter().convertGenericItems(plugin,"throwables","throwables",null);

        //TOOLS
        new GenericItemsConverter().convertGenericItems(plugin,"tools","tools",null);

        //TOTEMS OF UNDYING
        new GenericItemsConverter().convertGenericItems(plugin,"totems_of_undying","totems_of_undying",Material.TOTEM_OF_UNDYING);

        //VEHICLES
        new VehiclesConverter().convertVehicles(plugin);

        //BOWS
        new BowsConverter().convert(plugin);

        //FISHING RODS
        new FishingRodsConverter().convert(plugin);

        //SHIELDS
        new ShieldsConverter().convertShields(plugin);

        //PACK.MCMETA
        final String newFolder = "ItemsAdder_converted/";

        // Both paths start from the parent of the plugin's data folder, normally the plugins
        // folder, so the file is read from ItemsAdder_old/pack and written to
        // ItemsAdder_converted/data/resource_pack.
        File oldTextureFile = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + "ItemsAdder_old/" + "pack/pack.mcmeta");
        File newTextureFile = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/pack.mcmeta");
        // A missing old pack.mcmeta is skipped without any message; only a failed copy is
        // reported.
        if (oldTextureFile.exists()) {
            try {
                // FileUtils.copyFile creates the target's missing parent folders, so the converted
                // folder need not exist yet.
                FileUtils.copyFile(oldTextureFile, newTextureFile);
            } catch (IOException e)
            {
                // The message depends on log.fail, but the stack trace below is printed whatever
                // the setting.
                if ( Main.config.getBoolean("log.fail")) Msg.console(ChatColor.RED+"Failed copying pack.mcmeta");
                e.printStackTrace();
            }
        }

        Msg.console(ChatColor.GREEN + "###############################################");
        Msg.console(ChatColor.GREEN + "Conversion finished. Please follow the rest of tutorial");
    }

    /**
     * Presence is tested on the old key, but the value written is the one passed in, which lets a
     * caller store a transformed value; for example, old key Ruby.name leads to new key
     * items.ruby.display_name.
     */
    public static void copyObjectIfPresent(ConfigFile old,ConfigFile _new, String old_itemName,String old_dot,String new_dot, Object value)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+ old_itemName.toLowerCase()+new_dot,value);
    }
    /**
     * All copy*IfPresent helpers share one key scheme: the old path is itemName plus old_dot, the
     * new path is "items." plus the lowercased itemName plus new_dot, and nothing is written when
     * the old key is absent. For example, Ruby_Sword with .permission goes to
     * items.ruby_sword.permission.
     */
    public static void copyStringIfPresent(ConfigFile old, ConfigFile _new, String old_itemName, String old_dot, String new_dot)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+old_itemName.toLowerCase()+new_dot, old.getString(old_itemName+old_dot));
    }

    public static void copyIntIfPresent(ConfigFile old, ConfigFile _new, String old_itemName, String old_dot, String new_dot)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+old_itemName.toLowerCase()+new_dot, old.getInt(old_itemName+old_dot));
    }
    /**
     * The luck attributes in convertAttributes come through here and are stored as floats.
     */
    public static void copyFloatIfPresent(ConfigFile old, ConfigFile _new, String old_itemName, String old_dot, String new_dot)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+old_itemName.toLowerCase()+new_dot, old.getFloat(old_itemName+old_dot));
    }

    public static void copyBooleanIfPresent(ConfigFile old, ConfigFile _new, String old_itemName, String old_dot, String new_dot)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+old_itemName.toLowerCase()+new_dot, old.getBoolean(old_itemName+old_dot));
    }

    /**
     * Reads through Bukkit's getStringList, so a list is returned in all cases and entries Bukkit
     * cannot turn into strings are dropped.
     */
    public static void copyListIfPresent(ConfigFile old, ConfigFile _new, String old_itemName, String old_dot, String new_dot)
    {
        if(old.contains(old_itemName+old_dot))
            _new.set("items."+old_itemName.toLowerCase()+new_dot, old.getConfig().getStringList(old_itemName+old_dot));
    }

    /**
     * Strips the colon back off namespacePrefix, so the bare namespace is written; the constructor
     * must have run first.
     */
    public static void setNamespaceInfo(ConfigFile _new)
    {
        _new.set("info.namespace", namespacePrefix.replace(":",""));
    }

    /**
     * Builds one item's entry in the new file, plus its recipes and loots, from the old section
     * named old_itemName. model_path is a path returned by convertModel, or null to let the new
     * format generate the model. A null vanilla_type means the material comes from the old
     * vanilla_type key. Events, ore generation and trade machines are not converted here and need
     * their own calls.
     */
    public static void convertItem(ConfigFile old, ConfigFile _new, String old_itemName, Material vanilla_type, String model_path)
    {
        // convertCraftRecipe runs before convertResultRecipes; a result recipe keyed just
        // result_recipe writes under the same recipe id, so its values replace the crafting ones.
        convertCraftRecipe(old,_new,old_itemName);
        convertResultRecipes(old,_new,old_itemName);
        convertSmelting(old,_new,old_itemName);
        convertAnvilRepair(old,_new,old_itemName);
        convertFishingLoot(old,_new,old_itemName);
        convertMobLoot(old,_new,old_itemName);
        convertBlockLoot(old,_new,old_itemName);
        convertDisplay(old,_new,old_itemName);
        convertResource(old,_new,old_itemName,vanilla_type,model_path);
        convertEnchants(old,_new,old_itemName);
        convertDurability(old,_new,old_itemName);
        convertAttributes(old,_new,old_itemName);

        // Only presence matters: keep_on_throw set to any value, even false, adds an increment of
        // one to the item_throw event.
        if(old.contains(old_itemName+".specific_properties.throwable.keep_on_throw"))
            _new.set("items."+old_itemName.toLowerCase()+".events.item_throw.increment_amount.amount",1);
    }

    public static void convertDisplay(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        // An item without a name gets no display_name.
        String name = old.getString(old_itemName+".name");
        // Only a leading &f is removed, so "&fRuby" becomes "Ruby" while "&aRuby" or "Ruby&f" are
        // kept as they are.
        if(name != null && name.startsWith("&f"))
            name = name.substring(2);
        // The null check above guards only the stripping; copyObjectIfPresent still tests the old
        // key itself before writing.
        copyObjectIfPresent(old,_new,old_itemName,".name",".display_name",name);
        copyStringIfPresent(old,_new,old_itemName,".permission",".permission");
        copyListIfPresent(old,_new,old_itemName,".lore",".lore");
    }

    /**
     * Writes the resource block: a material, then either a fixed model path with generate false,
     * or generate true with default parent and texture entries.
     */
    public static void convertResource(ConfigFile old,ConfigFile _new,String old_itemName, Material vanilla_type, String model_path)
    {
        // With null, the item's own old vanilla_type string is copied without checking it against
        // Material; otherwise the given Material's enum name is written.
        if(vanilla_type == null)
        {
            copyStringIfPresent(old,_new,old_itemName,".vanilla_type",".resource.material");
            if( Main.config.getBoolean("log.resource"))Msg.console("   Vanilla material:"+old.getString(old_itemName+".vanilla_type"));
        }
        else
        {
            _new.set("items."+old_itemName.toLowerCase()+".resource.material",vanilla_type.toString());
        }

        // A non-null model_path is lowercased here, since convertModel returns the item name in
        // its original case.
        if(model_path != null)
        {
            _new.set("items."+old_itemName.toLowerCase()+".resource.generate",false);
            _new.set("items."+old_itemName.toLowerCase()+".resource.model_path",model_path.toLowerCase());
            if( Main.config.getBoolean("log.resource"))Msg.console(ChatColor.GREEN+"  Applied converted old model to resource config.");
        }
        else
        {
            _new.set("items."+old_itemName.toLowerCase()+".resource.generate",true);
            // item/generated is added only when the caller passed a non-block Material; a material
            // read from the old file never gets this parent.
            if(vanilla_type != null && !vanilla_type.isBlock())
            {
                _new.set("items."+old_itemName.toLowerCase()+".resource.parent","item/generated");
            }

            // Falls back to the old vanilla_type key, so a null vanilla_type can still choose the
            // block or item texture folder; if this gives null, no texture list is written.
            Material material = (vanilla_type != null) ? vanilla_type : old.getMaterial(old_itemName + ".vanilla_type");
            if(material != null)
            {
                List<String> textures = new ArrayList<>();
                //these go INSIDE PACK/assets/modpackname/textures/

                if(material.isBlock())
                    textures.add("block/" + old_itemName.toLowerCase() + ".png");
                else
                    textures.add("item/"+old_itemName.toLowerCase() + ".png");

                _new.set("items."+old_itemName.toLowerCase()+".resource.textures",textures);
            }

            // Printed whatever the log settings are, once for each item that takes this branch.
            Msg.console(ChatColor.YELLOW+"  Applied default resource config. Please change it on your liking");
        }
    }

    /**
     * Copies one item's old texture or JSON model into the new pack and returns a model path only
     * when a model was copied and saved. Old files are found by the item's old model_id plus
     * suffix under vanilla_folder; new ones are named by the lowercased item name plus suffix
     * under pack_folder. A plain texture copy returns null, so convertResource then generates the
     * model. Null is also returned when neither file exists or the model cannot be read or saved.
     */
    public static String convertModel(ConfigFile old, ConfigFile _new, String old_itemName,
                                      String vanilla_folder,String pack_folder,String suffix)
    {
        final String newFolder = "ItemsAdder_converted/";
        final String oldFolder = "ItemsAdder_old/";

        // Old assets sit in the minecraft asset folders and are named by model_id; new ones go
        // under the namespace folder and are named after the item.
        File oldTexture = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/textures/" + vanilla_folder + "/"+old.getString(old_itemName+".model_id") + suffix + ".png");
        //case1: texture + json model inside models/item/*
        //case2: json model inside *

        boolean oldJsonModelHasElements = false;
        {
            File oldJsonModel_check = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/models/" + vanilla_folder + "/"+old.getString(old_itemName+".model_id") + suffix + ".json");
            if(oldJsonModel_check.exists())
            {
                JsonObject jsonObject = readJsonFile(oldJsonModel_check.getAbsolutePath());
                // An unreadable or unparsable file gives null here and leaves the flag false.
                if(jsonObject != null && jsonObject.getAsJsonArray("elements") != null)
                    oldJsonModelHasElements = true;
            }
        }

        {
            File oldJsonModel = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/models/" + vanilla_folder + "/"+old.getString(old_itemName+".model_id") + suffix + ".json");
            if(oldJsonModel.exists())
            {
                JsonObject jsonObject = readJsonFile(oldJsonModel.getAbsolutePath());
                // This first pass handles only custom parents; template parents are rewritten
                // later, in the model branch.
                if(jsonObject != null && jsonObject.has("parent"))
                {
                    String parent = jsonObject.getAsJsonPrimitive("parent").getAsString();

                    // Three parent forms are left for later or kept: exactly item/template/block,
                    // anything starting with item/template/furniture_, and anything starting with
                    // item/generated.
                    if(!jsonObject.getAsJsonPrimitive("parent").getAsString().equals("item/template/block") &&
                            !jsonObject.getAsJsonPrimitive("parent").getAsString().startsWith("item/template/furniture_") && //furniture ones
                            !jsonObject.getAsJsonPrimitive("parent").getAsString().startsWith("item/generated")) //skip item/generated
                    {
                        // The lowercase value is used both for the new parent id and for the old
                        // file lookup, so an old parent file whose name has capitals is looked up
                        // under its lowercase name.
                        parent = parent.toLowerCase();
                        //e.g "parent":"warding-stone/1",

                        Msg.console(ChatColor.WHITE+"   Found custom 'parent' property in " + old.getString(old_itemName+".model_id") + ".json file of '"+ old_itemName +"'. Moving it: " +parent);
                        // Example: parent stones/altar with namespace my_items becomes
                        // my_items:parents/stones/altar.
                        _new.set("items."+old_itemName.toLowerCase()+".resource.parent", namespace+":parents/"+parent);

                        // Only the parent's own JSON is copied; textures that the parent refers to
                        // are not followed here.
                        File oldCustomParent = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/models/" + parent+".json");
                        if(!oldCustomParent.exists())
                        {
                            Msg.console(ChatColor.RED+"   Custom 'parent' of " + old.getString(old_itemName+".model_id") + ".json file of '"+ old_itemName +"' Not found in old pack. Please be sure it exists. (if it's vanilla ignore this error)");
                        }
                        else
                        {
                            // The copy keeps the parent's relative path under models/parents,
                            // matching the id written into resource.parent.
                            File newCustomParent = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/models/parents/" + parent+".json");

                            try {
                                FileUtils.copyFile(oldCustomParent, newCustomParent);
                            } catch (IOException e) {
                                Msg.console(ChatColor.RED+"   FAILED copying custom 'parent' of " + old.getString(old_itemName+".model_id") + ".json file of '"+ old_itemName +"'. Error:");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        //==========================================================================
        if(oldTexture.exists() && oldJsonModelHasElements == false)
        {
            // Texture branch: the PNG is renamed from model_id to the lowercased item name, so
            // model_id ruby_1 for item Ruby_Sword in pack_folder item, with no suffix, becomes
            // textures/item/ruby_sword.png.
            File newTexture = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/textures/" + pack_folder + "/"+old_itemName.toLowerCase()+ suffix + ".png");

            //.PNG.MCMETA
            try
            {
                File oldTextureMeta = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/textures/" + vanilla_folder + "/"+old.getString(old_itemName+".model_id") + suffix + ".png.mcmeta");
                // Optional .png.mcmeta texture metadata is copied first under the same new name;
                // both copies share one try, so a failed metadata copy also skips the PNG.
                if(oldTextureMeta.exists())
                {
                    File newTextureMeta = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/textures/" + pack_folder + "/"+old_itemName.toLowerCase()+ suffix + ".png.mcmeta");
                    FileUtils.copyFile(oldTextureMeta, newTextureMeta);
                }

                FileUtils.copyFile(oldTexture, newTexture );

                if( Main.config.getBoolean("log.resource"))Msg.console(ChatColor.GREEN+"Converted texture file for item '"+old_itemName+"'");
            }
            catch (IOException e)
            {
                // Failures here are printed without the log.fail message, and the method still
                // returns null for this branch.
                e.printStackTrace();
            }
        }
        else
        {
            // Reached both when no PNG exists and when the model has elements, so this message can
            // appear for items that do have a texture.
            if( Main.config.getBoolean("log.fail")) Msg.console(ChatColor.AQUA+"No texture file found for item '"+old_itemName+"'. Searching for model.");

            File oldJsonModel = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/models/" + vanilla_folder + "/"+old.getString(old_itemName+".model_id") + suffix + ".json");
            if(!oldJsonModel.exists())
            {
                if( Main.config.getBoolean("log.fail")) Msg.console(ChatColor.RED+"No texture file and no model file found for item '"+old_itemName+"'. Please convert it manually.");
                return null;
            }

            File newJsonModel = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/models/" + pack_folder + "/"+old_itemName.toLowerCase()+ suffix + ".json");
            try
            {
                // The model is copied unchanged, then read again from its new location, so every
                // later edit applies to the copy and the old pack file is not modified.
                FileUtils.copyFile(oldJsonModel, newJsonModel );
                if( Main.config.getBoolean("log.resource"))Msg.console(ChatColor.GREEN+"Started converting model file for item '"+old_itemName+"'" );
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            JsonObject jsonObject = readJsonFile(newJsonModel.getAbsolutePath());
            //Case 1: "textures": { "0": "minecraft\\block\\blueberry" } }
            //Case 2: "textures": { "0": "item\thornrose_2" } },

            if(jsonObject == null || jsonObject.getAsJsonObject("textures") == null)
                return null;

            // Each texture value is overwritten under a key that already exists, so the key set
            // being iterated does not change.
            for(Map.Entry<String, JsonElement> entry : jsonObject.getAsJsonObject("textures").entrySet()) //textures tag
            {
                if( Main.config.getBoolean("log.resource"))System.out.println( "Texture = " + entry.getKey() + " Value = " + entry.getValue() );

                String vanillaOrCustom = entry.getValue().getAsString();
                // The last slash-separated part of the value becomes the texture's new file name;
                // for example, item/ruby_blade gives ruby_blade.
                String textureName = vanillaOrCustom.split("/")[vanillaOrCustom.split("/").length-1];
                // A texture whose last part names a vanilla Material, such as block/stone giving
                // STONE, keeps pointing at the vanilla asset unless its full value starts with
                // new_.
                if(isVanillaMaterial(textureName.toUpperCase()) && !vanillaOrCustom.startsWith("new_"))
                {
                    if( Main.config.getBoolean("log.resource"))Msg.console(ChatColor.YELLOW+"Skipped vanilla texture");
                }
                else
                {
                    // Custom textures are read from the old minecraft textures folder by their
                    // full relative path and stored in a subfolder per item, so two items can each
                    // own a texture of the same name.
                    File oldModelTexture = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/textures/" + vanillaOrCustom + ".png");
                    File oldModelTextureMeta = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + oldFolder + "pack/assets/minecraft/textures/" + vanillaOrCustom + ".png.mcmeta");
                    File newTexture = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/textures/" + pack_folder + "/"+old_itemName.toLowerCase()+ "/" + textureName + ".png");

                    try
                    {
                        if(oldModelTextureMeta.exists())
                        {
                            File newTextureMeta = new File( Main.instance.getDataFolder().getParentFile().getAbsolutePath() + "/" + newFolder + "data/resource_pack/assets/" + namespace + "/textures/" + pack_folder + "/"+old_itemName.toLowerCase()+ "/" + textureName + ".png.mcmeta");

                            FileUtils.copyFile(oldModelTextureMeta, newTextureMeta);
                        }

                        FileUtils.copyFile(oldModelTexture, newTexture );
                        if( Main.config.getBoolean("log.resource"))Msg.console(ChatColor.GREEN+"Converted texture file for item '"+old_itemName+"'");

                        // Example: prefix my_items:, pack_folder item, item Ruby_Sword and texture
                        // ruby give my_items:item/ruby_sword/ruby, which matches the file just
                        // copied.
                        String newpath = namespacePrefix+pack_folder + "/"+old_itemName.toLowerCase()+ "/" + textureName;

                        jsonObject.getAsJsonObject("textures").addProperty(entry.getKey(), newpath);
                        if( Main.config.getBoolean("log.resource"))System.out.println("Converted: Texture = " + entry.getKey() + " Value = " + entry.getValue() );
                    }
                    catch (IOException e)
                    {
                        // A failed copy leaves that entry's old value in the model, and the loop
                        // goes on with the next texture.
                        if( Main.config.getBoolean("log.fail"))Msg.console(ChatColor.RED+"Skipped texture. Error: "+e.getMessage());
                    }
                }
            }

            //PARENT CONVERSION
            //Replace "item/template/block" with "minecraft:block/base/block_real"
            //Replace "item/template/furniture_alcove" with "minecraft:item/base/furniture_alcove"
            if(jsonObject.has("parent"))
            {
                // Only the last path part of a furniture template is kept after item/base/; every
                // other parent, including custom ones handled in the first pass, is written back
                // unchanged.
                if(jsonObject.getAsJsonPrimitive("parent").getAsString().equals("item/template/block"))
                    jsonObject.addProperty("parent", "minecraft:block/base/block_real");
                else if(jsonObject.getAsJsonPrimitive("parent").getAsString().startsWith("item/template/furniture_"))
                {
                    String parentName = jsonObject.getAsJsonPrimitive("parent").getAsString().toLowerCase();
                    jsonObject.addProperty("parent", "minecraft:item/base/"+parentName.split("/")[parentName.split("/").length-1]);
                }
            }

            try
            {
                // Overwrites the copied model with the edited JSON, pretty-printed by the shared
                // gson that convert() creates.
                Files.write(newJsonModel.toPath(), gson.toJson(jsonObject).getBytes() );
                if( Main.config.getBoolean("log.resource")) Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"Saved json model for item '"+old_itemName+"'");
            }
            catch (IOException e)
            {
                if( Main.config.getBoolean("log.fail")) Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Error saving json model for item '"+old_itemName+"'");
                e.printStackTrace();
                return null;
            }

            // The returned path leaves out suffix, and convertResource lowercases it before
            // storing it.
            return pack_folder + "/"+old_itemName;
        }
        // The texture branch ends here, so a copied plain texture returns null and the item's
        // model is generated.
        return null;
    }

    /**
     * Moves the durability keys from specific_properties, and the top-level usages key, into the
     * new durability section.
     */
    public static void convertDurability(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        copyIntIfPresent(old, _new, old_itemName, ".specific_properties.max_custom_durability",".durability.max_custom_durability");
        copyIntIfPresent(old, _new, old_itemName,".specific_properties.custom_durability",".durability.custom_durability");
        copyBooleanIfPresent(old, _new, old_itemName,".specific_properties.disappear_when_broken",".durability.disappear_when_broken");
        copyBooleanIfPresent(old, _new, old_itemName,".specific_properties.unbreakable",".durability.unbreakable");
        copyIntIfPresent(old, _new, old_itemName,".usages",".durability.usages");
    }

    /**
     * Each slot's luck value moves to attribute_modifiers.<slot>.luck; no other attributes are
     * handled here.
     */
    public static void convertAttributes(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_mainhand",".attribute_modifiers.mainhand.luck");
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_offhand",".attribute_modifiers.offhand.luck");
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_head",".attribute_modifiers.head.luck");
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_chest",".attribute_modifiers.chest.luck");
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_legs",".attribute_modifiers.legs.luck");
        copyFloatIfPresent(old, _new, old_itemName,".specific_properties.luck_feet",".attribute_modifiers.feet.luck");
    }

    /**
     * Enchantment strings are copied as they are, with no name mapping.
     */
    public static void convertEnchants(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        copyListIfPresent(old, _new, old_itemName,".enchants",".enchants");
    }

    /**
     * Not called by convertItem; hands each trigger under the item's old events section to
     * convertEvent.
     */
    public static void convertEvents(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".events"))
            return;
        if( Main.config.getBoolean("log.events"))Msg.console(ChatColor.WHITE+"Found events for item "+ChatColor.YELLOW+old_itemName);

        for(String eventKey : old.getKeys(old_itemName+".events"))
        {
            if( Main.config.getBoolean("log.events"))Msg.console(ChatColor.WHITE+"   Adding event "+eventKey);
            convertEvent(old, _new, old_itemName, eventKey, old.getSection(old_itemName+".events."+eventKey));
        }
    }

    /**
     * Resolves the old trigger to an EventsMap entry, which a block or furniture variant chosen
     * from the old file's name may replace. Then converts each known action under the new
     * events.<path> section. Actions with unknown names are left out without a message.
     */
    public static void convertEvent(ConfigFile old, ConfigFile _new, String old_itemName, String eventKey,ConfigurationSection eventSection)
    {
        // Unknown trigger names are reported and skipped, and nothing is written for them.
        // "shift_right_click_placed" is looked up as "right_click_placed".
        EventsMap event = EventsMap.findByTriggerName(eventKey.equals("shift_right_click_placed") ? "right_click_placed" : eventKey);
        if(event == null)
        {
            if( Main.config.getBoolean("log.fail"))Msg.console(ChatColor.YELLOW+"Event '"+eventKey+"' not found for file "+old.getName());
            return;
        }

        // The name test for blocks comes first, so a file name containing both words gets the
        // block interaction.
        if(old.getName().contains("blocks") && (eventKey.equals("right_click_placed") || eventKey.equals("shift_right_click_placed")))
        {
            event = EventsMap.INTERACT_BLOCK;
        }
        else if(old.getName().contains("furnitures") && (eventKey.equals("right_click_placed") || eventKey.equals("shift_right_click_placed")))
        {
            event = EventsMap.INTERACT_ARMOR_STAND;
        }

        if( Main.config.getBoolean("log.events"))Msg.console(ChatColor.WHITE+"   Converted event name "+ChatColor.YELLOW+event.getTriggerName()+"->"+event.getEventPath());

        // An empty path addresses eventSection itself, so this walks only its direct keys.
        for(String action_type :  eventSection.getConfigurationSection("").getKeys(false))
        {
            // The first three actions compare case-insensitively; the rest match by prefix, so a
            // key such as potion_effect_2 is handled like potion_effect but stored under its own
            // name.
            if(action_type.equalsIgnoreCase("play_sound"))
            {
                ConfigurationSection effect = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type);
                // A sound found in SoundsMap replaces the value in the old event section itself,
                // so the lines below read the mapped path; unmapped names pass through unchanged.
                SoundsMap sound = SoundsMap.findBySoundName(eventSection.getString(action_type));
                if(sound != null)eventSection.set(action_type,sound.getSoundPath());

                // The namespace is prefixed to mapped and unmapped sounds alike, and volume and
                // pitch are fixed at one.
                effect.set("name", namespacePrefix+eventSection.getString(action_type));
                effect.set("volume", 1);
                effect.set("pitch", 1);

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.equalsIgnoreCase("play_particle"))
            {
                ConfigurationSection effect = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type);
                effect.set("name", eventSection.getString(action_type));

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.equalsIgnoreCase("play_effect"))
            {
                ConfigurationSection effect = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type);
                effect.set("name", eventSection.getString(action_type));

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("potion_effect"))
            {
                // Potion settings are copied as a whole section, with no renaming of inner keys.
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type, old.getConfig().getConfigurationSection(old_itemName+".events."+event.getTriggerName()+"."+action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("remove_potion_effect"))
            {
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type, old.getConfig().getConfigurationSection(old_itemName+".events."+event.getTriggerName()+"."+action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("execute_command"))
            {
                // The old execute_command settings become entry cmd_1 of the new execute_commands
                // list; the command and as_console values are read from the fixed execute_command
                // path.
                ConfigurationSection executeCommand = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".execute_commands.execute_command");
                executeCommand.set("cmd_1.command",eventSection.getString("execute_command.command"));
                executeCommand.set("cmd_1.as_console",eventSection.getBoolean("execute_command.as_console"));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("give_item"))
            {
                ConfigurationSection giveItem = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".give_item");
                giveItem.set("item",eventSection.getString("give_item.item"));
                // The old item id is copied as it is, and the amount is fixed at one.
                giveItem.set("amount",1);

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("reduce_durability"))
            {
                // reduce_durability, reduce_amount and reduce_usages each become a decrement_*
                // section whose amount is the old integer value.
                ConfigurationSection decrementDurability = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".decrement_durability");
                decrementDurability.set("amount",eventSection.getInt("reduce_durability"));

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("reduce_amount"))
            {
                ConfigurationSection decrementAmount = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".decrement_amount");
                decrementAmount.set("amount",eventSection.getInt("reduce_amount"));

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("reduce_usages"))
            {
                ConfigurationSection decrementUsages = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".decrement_usages");
                decrementUsages.set("amount",eventSection.getInt("reduce_usages"));

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("replace_near_blocks"))
            {
                // The section is copied whole, then its reduce_durability value moves to
                // decrement_durability and the old key is deleted by setting it to null.
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type, old.getConfig().getConfigurationSection(old_itemName+".events."+event.getTriggerName()+"."+action_type));
                ///REMOVE reduce_durability then add decrement_durability
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type+".decrement_durability",
                        old.getInt(old_itemName+".events."+event.getTriggerName()+"."+action_type+".reduce_durability")
                );
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type+".reduce_durability",null
                );

                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("drop_this_item"))
            {
                //Ignoring since it's not needed anymore since drop blocks exists
            }
            else if(action_type.startsWith("drop_exp"))
            {
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type, old.getConfig().getConfigurationSection(old_itemName+".events."+event.getTriggerName()+"."+action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("multiple_break"))
            {
                // drop_exp and multiple_break keep their old section unchanged under the same
                // action name.
                _new.getConfig().set("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+"."+action_type, old.getConfig().getConfigurationSection(old_itemName+".events."+event.getTriggerName()+"."+action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("explode"))
            {
                // The old explode value becomes the power; fire is always off and block breaking
                // always on.
                ConfigurationSection explosion = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".explosion");
                explosion.set("power",eventSection.getInt(action_type));
                explosion.set("fire",false);
                explosion.set("break_blocks",true);
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("restore_food"))
            {
                // restore_food maps to feed, with the old integer as its amount.
                ConfigurationSection feed = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".feed");
                feed.set("amount",eventSection.getInt(action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }
            else if(action_type.startsWith("glow_near_blocks"))
            {
                // The radius is fixed at 50 on each axis and each use costs one durability; only
                // the material comes from the old value.
                ConfigurationSection glow_near_blocks = _new.getConfig().createSection("items."+old_itemName.toLowerCase()+".events."+event.getEventPath()+".glow_near_blocks");
                glow_near_blocks.set("decrement_durability.amount",1);
                glow_near_blocks.set("radius.x",50);
                glow_near_blocks.set("radius.y",50);
                glow_near_blocks.set("radius.z",50);
                glow_near_blocks.set("material",eventSection.getString(action_type));
                if( Main.config.getBoolean("log.events")) Msg.console(ChatColor.WHITE+"     Converted event action "+ChatColor.YELLOW+action_type);
            }

        }
    }

    /**
     * Does nothing unless the old item names an anvil repair item; the permission is always
     * itemsadder. followed by the lowercased item name.
     */
    public static void convertAnvilRepair(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".specific_properties.anvil_repair_item"))
            return;

        //CREATE RECIPE
        _new.set("recipes.anvil_repair."+ old_itemName.toLowerCase() +".permission", "itemsadder." + old_itemName.toLowerCase());
        // The repair ingredient keeps an exact Material name, so DIAMOND stays DIAMOND, while
        // ruby_gem becomes my_items:ruby_gem.
        _new.set("recipes.anvil_repair."+ old_itemName.toLowerCase() +".ingredient", resolveMaterialName(old.getString(old_itemName+".specific_properties.anvil_repair_item")));
        _new.set("recipes.anvil_repair."+ old_itemName.toLowerCase() +".item", namespacePrefix+ old_itemName.toLowerCase());
    }

    /**
     * Writes one crafting_table recipe whose id is the lowercased item name, and only when the old
     * recipe has both ingredients and pattern.
     */
    public static void convertCraftRecipe(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".craft_recipe"))
            return;

        ConfigurationSection section = old.getSection(old_itemName+".craft_recipe");
        if(!section.contains("ingredients") || !section.contains("pattern"))
        {
            if( Main.config.getBoolean("log.fail"))Msg.console(ChatColor.RED+"     Broken recipe for item "+old_itemName+" , please check ingredients and pattern attributes. One of them is missing.");
            return;
        }

        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".permission", old.getStringOrDefault(old_itemName+".craft_recipe.permission","itemsadder."+old_itemName));
        // enabled defaults to true when the old recipe does not set it.
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".enabled", section.getBoolean("enabled",true));
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".permission", section.getString("permission","itemsadder."+old_itemName));
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".pattern", section.getStringList("pattern"));
        // resolveSectionMaterials edits the old ingredients section before storing it, so the old
        // config's ingredient names are replaced as well.
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".ingredients", resolveSectionMaterials(section.getConfigurationSection("ingredients")));
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".result.item", namespacePrefix+ old_itemName.toLowerCase());
        // The result is always this item itself, with an amount that defaults to one.
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".result.amount", old.getIntOrDefault(old_itemName+".craft_recipe.amount", 1));

        //====check return items
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.reduce_durability", null);
        // Together with the line above, these nulls clear any return_items already stored for this
        // id before the old ones are copied in.
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.increment_durability", null);
        _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.replace", null);

        // reduce_durability is renamed decrement_durability; each return item keeps its old key,
        // unresolved, as its item id, and its amount defaults to one.
        if(old.contains(old_itemName+".craft_recipe.return_items"+".reduce_durability"))
        {
            for(String return_item : old.getKeys(old_itemName+".craft_recipe.return_items.reduce_durability"))
            {
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.decrement_durability."+return_item+".item", return_item);
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.decrement_durability."+return_item+".amount",
                        old.getIntOrDefault(old_itemName+".craft_recipe.return_items.reduce_durability."+return_item, 1));
            }
        }

        if(old.contains(old_itemName+".craft_recipe.return_items"+".increment_durability"))
        {
            for(String return_item : old.getKeys(old_itemName+".craft_recipe.return_items.increment_durability"))
            {
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.increment_durability."+return_item+".item", return_item);
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.increment_durability."+return_item+".amount",
                        old.getIntOrDefault(old_itemName+".craft_recipe.return_items.increment_durability."+return_item, 1));
            }
        }

        // replace entries are copied key to value as strings.
        if(old.contains(old_itemName+".craft_recipe.return_items"+".replace"))
        {
            for(String return_item : old.getKeys(old_itemName+".craft_recipe.return_items.replace"))
            {
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.replace."+return_item,
                        old.getString(old_itemName+".craft_recipe.return_items.replace."+return_item));
            }
        }

        // Only a sound found in SoundsMap gets the namespace prefix; an unknown one is written as
        // its raw old name. Volume and pitch are fixed at one.
        if(old.contains(old_itemName+".craft_recipe.return_items"+".play_sound"))
        {
            SoundsMap sound = SoundsMap.findBySoundName(old.getString(old_itemName+".craft_recipe.return_items.play_sound"));
            if(sound != null)
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.play_sound.name", namespacePrefix+sound.getSoundPath());
            else
                _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.play_sound.name", old.getString(old_itemName+".craft_recipe.return_items.play_sound"));

            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.play_sound.volume", 1);
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() +".return_items.play_sound.pitch", 1);
        }
    }

    /**
     * Handles every direct key of the item that starts with result_recipe; each becomes its own
     * crafting_table recipe, whose id is the lowercased item name plus whatever follows
     * result_recipe in the key.
     */
    public static void convertResultRecipes(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        for(String key : old.getKeys(old_itemName))
        {
            if(!key.startsWith("result_recipe"))
                continue;
            if( Main.config.getBoolean("log.recipes"))Msg.console(ChatColor.WHITE+"   Adding result_recipe "+key);

            ConfigurationSection target = old.getSection(old_itemName+"."+key);
            // Example: result_recipe_2 on Ruby_Sword gives id ruby_sword_2, while a key of just
            // result_recipe gives ruby_sword, the id convertCraftRecipe writes to.
            String recipeSuffix = key.toLowerCase().replace("result_recipe","");

            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".enabled", target.getBoolean("enabled",true));
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".permission", target.getString("permission","itemsadder."+old_itemName));
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".pattern", target.getStringList("pattern"));
            // Unlike convertCraftRecipe, there is no check for ingredients or pattern here;
            // missing ingredients store null.
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".ingredients", resolveSectionMaterials(target.getConfigurationSection("ingredients")));
            // The result can be any item, resolved to a vanilla Material or a namespaced id,
            // rather than always the item being converted.
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".result.item", resolveMaterialName(target.getString("result.item","")));
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".result.amount", target.getInt("result.amount",1));

            //====check return items
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".return_items.reduce_durability", null);
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".return_items.increment_durability", null);
            _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix + ".return_items.replace", null);

            if(old.contains(old_itemName+"."+key+".return_items"+".reduce_durability"))
            {
                for(String return_item : old.getKeys(old_itemName+"."+key+".return_items.reduce_durability"))
                {
                    _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix +".return_items.decrement_durability."+return_item+".item", return_item);
                    // Amounts are read from the target section, which is the same old-file section
                    // that key refers to; the default is one.
                    _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix +".return_items.decrement_durability."+return_item+".amount",
                            target.getInt("return_items.reduce_durability."+return_item, 1));
                }
            }

            if(old.contains(old_itemName+"."+key+".return_items"+".increment_durability"))
            {
                for(String return_item : old.getKeys(old_itemName+"."+key+".return_items.increment_durability"))
                {
                    _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix +".return_items.increment_durability."+return_item+".item", return_item);
                    _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix +".return_items.increment_durability."+return_item+".amount",
                            target.getInt("return_items.increment_durability."+return_item, 1));
                }
            }

            if(old.contains(old_itemName+"."+key+".return_items"+".replace"))
            {
                for(String return_item : old.getKeys(old_itemName+"."+key+".return_items.replace"))
                {
                    _new.set("recipes.crafting_table."+ old_itemName.toLowerCase() + recipeSuffix +".return_items.replace."+return_item,
                            target.getString("return_items.replace."+return_item));
                }
            }
        }
    }

    /**
     * Builds one cooking recipe for furnace and blast furnace with fixed exp 1 and cook_time 200;
     * the ingredient is resolved and the result is this item.
     */
    public static void convertSmelting(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".smelting"))
            return;

        //CREATE SMELTING RECIPE
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".permission", old.getStringOrDefault(old_itemName+".smelting.permission","itemsadder."+old_itemName));
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".ingredient.item", resolveMaterialName(old.getString(old_itemName+".smelting.ingredient")));
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".machines", Arrays.asList("FURNACE","BLAST_FURNACE"));
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".exp", 1);
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".cook_time", 200);
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".result.item", namespacePrefix+ old_itemName.toLowerCase());
        _new.set("recipes.cooking."+ old_itemName.toLowerCase() +".result.amount", old.getIntOrDefault(old_itemName+".smelting.amount", 1));
    }

    /**
     * Not called by convertItem; turns an old ore definition into a worlds_populators entry named
     * after the item.
     */
    public static void convertOreGeneration(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".specific_properties.ore"))
            return;

            /*
          stone_ruby:
            behaviours:
              ores_generation:
                ore_stone:
                  block: mechanics:stone_ruby       #The CustomBlock to generate
                  world: world                      #World to generate the Ruby Ore
                  replaceable: DIRT,NETHERRACK,STONE  #Blocks to be replaced
                  chance: 0.15                      #Chance of spawn in each chunk
                  min_y: 5                          #Min Y level to spawn
                  max_y: 15                         #Max Y level to spawn
                  size: 3                           #Amount of ores to spawn
                  iterations: 16                    #Number of iterations to place
             */

        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".block", namespacePrefix+ old_itemName.toLowerCase());
        //"block": "mechanics:siphon_cooper"

        List<String> worlds = old.getRawStringList(old_itemName+".specific_properties.ore.spawn_worlds");
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".worlds", worlds);

        // Replaceable blocks follow the world names: world adds STONE and DIRT, world_nether adds
        // NETHERRACK, world_the_end adds END_STONE. For example, [world, world_nether] gives
        // [STONE, DIRT, NETHERRACK]; other names add nothing.
        List<String> replaceableBlocks = new ArrayList<>();
        if(worlds.contains("world"))
        {
            replaceableBlocks.add("STONE");
            replaceableBlocks.add("DIRT");
        }
        if(worlds.contains("world_nether"))
        {
            replaceableBlocks.add("NETHERRACK");
        }
        if(worlds.contains("world_the_end"))
        {
            replaceableBlocks.add("END_STONE");
        }
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".replaceable_blocks", replaceableBlocks);

        // Only chance has an explicit default, 0; the height, amount and iterations values are
        // read with plain getInt.
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".chance", old.getDoubleOrDefault(old_itemName+".specific_properties.ore.chance", 0d));
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".max_height", old.getInt(old_itemName+".specific_properties.ore.max_height"));
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".min_height", old.getInt(old_itemName+".specific_properties.ore.min_height"));
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".amount", old.getInt(old_itemName+".specific_properties.ore.amount"));
        _new.set("worlds_populators."+ old_itemName.toLowerCase() +".iterations", old.getInt(old_itemName+".specific_properties.ore.iterations"));
    }

    /**
     * Adds this item to the loot of each block listed under its old drop_this_item.from_block
     * event; several items can share one block entry, because each one adds its own key under
     * items.
     */
    public static void convertBlockLoot(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        /*
        drop_this_item:
          from_block:
            dirt:
              min_amount: 1
              max_amount: 1
              chance: 100
         */
        if(!old.contains(old_itemName+".events.block_break.drop_this_item.from_block"))
        {
            return;
        }

        for(String from_block : old.getKeys(old_itemName+".events.block_break.drop_this_item.from_block"))
        {
            ConfigurationSection entry = old.getConfig().getConfigurationSection(old_itemName+".events.block_break.drop_this_item.from_block."+from_block);
            // The block type keeps a name only if it exactly matches a Material constant; any
            // other name gets the namespace.
            _new.set("loots.blocks."+ from_block.toLowerCase() +".type", resolveMaterialName(from_block));
            _new.set("loots.blocks."+ from_block.toLowerCase() +".items."+ old_itemName.toLowerCase() +".item", namespacePrefix+ old_itemName.toLowerCase());
            _new.set("loots.blocks."+ from_block.toLowerCase() +".items."+ old_itemName.toLowerCase() +".min_amount", entry.getInt("min_amount"));
            _new.set("loots.blocks."+ from_block.toLowerCase() +".items."+ old_itemName.toLowerCase() +".max_amount", entry.getInt("max_amount"));
            _new.set("loots.blocks."+ from_block.toLowerCase() +".items."+ old_itemName.toLowerCase() +".chance", entry.getInt("chance"));
        }
    }

    /**
     * Adds this item to each mob under its old kill_mob drop_this_item.from_mob event, keyed by
     * the lowercased mob name with the uppercased name as type; for example, armor_stand gives
     * type ARMOR_STAND.
     */
    public static void convertMobLoot(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".events.kill_mob.drop_this_item.from_mob"))
            return;

        /*
        kill_mob:
          drop_this_item:
            from_mob:
              armor_stand:
                min_amount: 1
                max_amount: 1
                chance: 100
         */
        for(String from_mob : old.getKeys(old_itemName+".events.kill_mob.drop_this_item.from_mob"))
        {
            ConfigurationSection entry = old.getConfig().getConfigurationSection(old_itemName+".events.kill_mob.drop_this_item.from_mob."+from_mob);
            _new.set("loots.mobs."+ from_mob.toLowerCase() +".type", from_mob.toUpperCase());

            // A profession adds an nbt filter on VillagerData.profession; for example,
            // CARTOGRAPHER becomes minecraft:cartographer.
            if(entry.contains("profession"))
            {
                /*
                   villager_lore:
                        type: VILLAGER
                        nbt:
                            profession:
                            path: VillagerData.profession
                            value: minecraft:cartographer
                            type: string
                        items:
                            item_1:
                            item: my_items:example_scroll
                            min_amount: 1
                            max_amount: 1
                            chance: 100
                 */
                ConfigurationSection nbt = _new.getConfig().createSection("loots.mobs."+ from_mob.toLowerCase() +".nbt");
                nbt.set("profession.path", "VillagerData.profession");
                nbt.set("profession.value", "minecraft:"+ entry.getString("profession").toLowerCase());
                nbt.set("profession.type", "string");
            }

            // Each item is keyed by its own name, as in the block loots, so several items can
            // drop from the same mob.
            _new.set("loots.mobs."+ from_mob.toLowerCase() +".items."+ old_itemName.toLowerCase() +".item", namespacePrefix+ old_itemName.toLowerCase());
            // get with a default returns the old value with its type unchanged, so 100.0 stays a
            // double; a missing value becomes 1.
            _new.set("loots.mobs."+ from_mob.toLowerCase() +".items."+ old_itemName.toLowerCase() +".min_amount", entry.get("min_amount",1));
            _new.set("loots.mobs."+ from_mob.toLowerCase() +".items."+ old_itemName.toLowerCase() +".max_amount", entry.get("max_amount",1));
            _new.set("loots.mobs."+ from_mob.toLowerCase() +".items."+ old_itemName.toLowerCase() +".chance", entry.get("chance",1));
        }
    }

    /**
     * Creates a single fishing loot named loot_<item> that holds only this item, with both amounts
     * fixed at one.
     */
    public static void convertFishingLoot(ConfigFile old, ConfigFile _new, String old_itemName)
    {
        if(!old.contains(old_itemName+".events.fishing.drop_this_item"))
            return;

        // chance defaults to one when the old fishing event does not set it.
        int chance = old.getIntOrDefault(old_itemName+".events.fishing.drop_this_item.chance",1);

        /*
        fishing:
          loot_ninjastar:
            items:
              item_1:
                item: my_items:ninjastar_legendary
                min_amount: 5
                max_amount: 5
                chance: 100.0
         */
        _new.set("loots.fishing.loot_"+ old_itemName.toLowerCase() +".items.item_1.item", namespacePrefix+ old_itemName.toLowerCase());
        _new.set("loots.fishing.loot_"+ old_itemName.toLowerCase() +".items.item_1.min_amount", 1);
        _new.set("loots.fishing.loot_"+ old_itemName.toLowerCase() +".items.item_1.max_amount", 1);
        _new.set("loots.fishing.loot_"+ old_itemName.toLowerCase() +".items.item_1.chance", chance);
    }

    /**
     * Not called by convertItem; copies the old trade_machine section into a
     * <structure>_trade_machine behaviour, then renames its name and trade_list keys.
     */
    public static void convertTradeMachine(ConfigFile old, ConfigFile _new, String old_itemName, String structure)
    {
        if(!old.contains(old_itemName+".specific_properties.trade_machine"))
            return;
        _new.set("items."+old_itemName.toLowerCase()+".behaviours."+structure+"_trade_machine", old.getConfig().getConfigurationSection(old_itemName+".specific_properties.trade_machine"));
        // The old name is written as "title" first: the copy is the old section itself, so
        // removing "name" below removes it from the old file too.
        copyStringIfPresent(old,_new,old_itemName,".specific_properties.trade_machine.name",".behaviours."+structure+"_trade_machine.title");
        // Reads the list back from the new file, so this must follow the section copy; the old
        // trade_list key is cleared right after.
        _new.set("items."+old_itemName.toLowerCase()+".behaviours."+structure+"_trade_machine.trades_list",
                _new.getConfig().getConfigurationSection("items."+old_itemName.toLowerCase()+".behaviours."+structure+"_trade_machine.trade_list"));
        _new.set("items."+old_itemName.toLowerCase()+".behaviours."+structure+"_trade_machine.trade_list",
                null);
        // The copied "name" is removed; it stands as "title".
        _new.set("items."+old_itemName.toLowerCase()+".behaviours."+structure+"_trade_machine.name",
                null);
    }

    /**
     * Case-sensitive: only an exact Material constant name is kept, and anything else becomes a
     * namespaced lowercase id, so DIAMOND stays DIAMOND and Ruby_Gem becomes my_items:ruby_gem.
     */
    public static String resolveMaterialName(String mat)
    {
        try
        {
            Material.valueOf(mat); //throws error if not exists
        }
        catch (Exception e)
        {
            mat = namespacePrefix + mat.toLowerCase();
        }

        return mat;
    }

    /**
     * Uses the same case-sensitive test as resolveMaterialName but leaves the name unchanged;
     * convertModel uppercases its input first.
     */
    public static boolean isVanillaMaterial(String mat)
    {
        try
        {
            Material.valueOf(mat);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Changes the given section in place and returns it. Only string values are resolved; nested
     * sections and other values are left unchanged. A missing section stays null.
     */
    public static ConfigurationSection resolveSectionMaterials(ConfigurationSection section)
    {
        if(section == null)
            return null;
        for(String ingredient : section.getKeys(false))
        {
            if(section.get(ingredient) instanceof String)
            {
                section.set(ingredient, resolveMaterialName(section.getString(ingredient)));
            }
        }
        return section;
    }

    /**
     * Returns the parsed root object, or null with a red console message when the file cannot be
     * opened, is not valid JSON, or has a root that is not an object.
     */
    public static JsonObject readJsonFile(String filePath)
    {
        JsonObject jsonObj = new JsonObject();
        // try-with-resources closes the reader on success and on failure alike.
        try (FileReader reader = new FileReader(filePath))
        {
            jsonObj = new JsonParser().parse(reader).getAsJsonObject();
        }
        catch (Exception e)
        {
            Msg.console(ChatColor.RED+e.getMessage());
            jsonObj = null;
        }

        return jsonObj;
    }
}
