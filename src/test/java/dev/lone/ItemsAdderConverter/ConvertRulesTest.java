/*
 * Checks the rules shared by every item file: how recipes, loots and events are rewritten, how
 * material and sound names gain the mypack namespace, and what happens on a broken recipe or a
 * broken config file. Like the job tests, each test writes old files, runs iaconvert once and
 * reads the new files back. Vanilla material names are expected to keep their names, while custom
 * ones are lower-cased and prefixed with mypack:.
 */
package dev.lone.ItemsAdderConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;

/**
 * The rules that the converters share: recipes, loots, events, material names and error paths.
 */
class ConvertRulesTest extends ServerFolder
{
    @Test
    void recipesKeepVanillaMaterialsAndNamespaceTheOthers() throws Exception
    {
        // One item carries three crafting recipes. craft_recipe is keyed by the item id ruby, and
        // result_recipe_2 and result_recipe_3 become ruby_2 and ruby_3.
        old("items/items.yml", """
                Ruby:
                  name: Ruby
                  craft_recipe:
                    pattern: [DRD]
                    ingredients: {D: GOLD_INGOT, R: ruby_shard}
                    amount: 2
                    return_items:
                      reduce_durability: {hammer: 5}
                      replace: {BUCKET: WATER_BUCKET}
                      play_sound: lightsaber
                  result_recipe_2:
                    pattern: [RR]
                    ingredients: {R: ruby_shard}
                    result: {item: ruby, amount: 3}
                  result_recipe_3:
                    pattern: [R]
                    result: {item: DIAMOND}
                  smelting: {ingredient: ruby_ore, amount: 2}
                  specific_properties: {anvil_repair_item: DIAMOND}
                """);
        iaconvert();

        YamlConfiguration items = converted("items.yml");
        String craft = "recipes.crafting_table.ruby.";
        assertEquals(List.of("DRD"), items.getStringList(craft + "pattern"));
        assertEquals("GOLD_INGOT", items.getString(craft + "ingredients.D"));
        // GOLD_INGOT is a vanilla material and keeps its name, while ruby_shard is not and becomes
        // mypack:ruby_shard. The result is the item itself, mypack:ruby, with amount 2.
        assertEquals("mypack:ruby_shard", items.getString(craft + "ingredients.R"));
        assertEquals("mypack:ruby", items.getString(craft + "result.item"));
        assertEquals(2, items.getInt(craft + "result.amount"));
        // reduce_durability {hammer: 5} becomes decrement_durability.hammer.amount 5.
        assertEquals(5, items.getInt(craft + "return_items.decrement_durability.hammer.amount"));
        assertEquals("WATER_BUCKET", items.getString(craft + "return_items.replace.BUCKET"));
        // lightsaber maps to mypack:item.lightsaber.attack, which is more than the namespace added
        // to the old name.
        assertEquals("mypack:item.lightsaber.attack", items.getString(craft + "return_items.play_sound.name"));

        assertEquals("mypack:ruby", items.getString("recipes.crafting_table.ruby_2.result.item"));
        assertEquals(3, items.getInt("recipes.crafting_table.ruby_2.result.amount"));
        assertEquals("mypack:ruby_shard", items.getString("recipes.crafting_table.ruby_2.ingredients.R"));
        // result_recipe_3 has a pattern but no ingredients and is still written, and its vanilla
        // result DIAMOND gains no namespace.
        assertEquals("DIAMOND", items.getString("recipes.crafting_table.ruby_3.result.item"));
        assertFalse(items.contains("recipes.crafting_table.ruby_3.ingredients"));

        assertEquals("mypack:ruby_ore", items.getString("recipes.cooking.ruby.ingredient.item"));
        // smelting becomes a cooking recipe on both FURNACE and BLAST_FURNACE, with a namespaced
        // ingredient.
        assertEquals(List.of("FURNACE", "BLAST_FURNACE"), items.getStringList("recipes.cooking.ruby.machines"));
        assertEquals(2, items.getInt("recipes.cooking.ruby.result.amount"));

        // anvil_repair_item becomes an anvil_repair recipe that links the vanilla ingredient to
        // the namespaced item.
        assertEquals("DIAMOND", items.getString("recipes.anvil_repair.ruby.ingredient"));
        assertEquals("mypack:ruby", items.getString("recipes.anvil_repair.ruby.item"));
    }

    @Test
    void loots() throws Exception
    {
        old("items/items.yml", """
                Ruby:
                  name: Ruby
                  events:
                    block_break:
                      drop_this_item:
                        from_block:
                          DIRT: {min_amount: 1, max_amount: 2, chance: 50}
                    kill_mob:
                      drop_this_item:
                        from_mob:
                          villager: {profession: CARTOGRAPHER, max_amount: 3, chance: 10}
                    fishing:
                      drop_this_item: {chance: 20}
                Opal:
                  name: Opal
                  events:
                    kill_mob:
                      drop_this_item:
                        from_mob:
                          villager: {chance: 30}
                Jade:
                  name: Jade
                  events:
                    kill_mob:
                      drop_this_item: {chance: 5}
                """);
        iaconvert();

        YamlConfiguration items = converted("items.yml");
        // Loot tables are keyed by the lower-case block or mob name and keep the upper-case type.
        // Inside a table, each item is keyed by its id.
        assertEquals("DIRT", items.getString("loots.blocks.dirt.type"));
        assertEquals("mypack:ruby", items.getString("loots.blocks.dirt.items.ruby.item"));
        assertEquals(2, items.getInt("loots.blocks.dirt.items.ruby.max_amount"));
        assertEquals(50, items.getInt("loots.blocks.dirt.items.ruby.chance"));

        assertEquals("VILLAGER", items.getString("loots.mobs.villager.type"));
        // The profession becomes an nbt value, lower-cased with the minecraft: prefix.
        assertEquals("minecraft:cartographer", items.getString("loots.mobs.villager.nbt.profession.value"));
        assertEquals("mypack:ruby", items.getString("loots.mobs.villager.items.ruby.item"));
        // With no min_amount in the old drop, it is expected to default to 1.
        assertEquals(1, items.getInt("loots.mobs.villager.items.ruby.min_amount"));
        assertEquals(3, items.getInt("loots.mobs.villager.items.ruby.max_amount"));
        // Opal's villager drop joins the same table Ruby created, because the table is keyed by
        // the mob name alone.
        assertEquals("mypack:opal", items.getString("loots.mobs.villager.items.opal.item"));
        assertEquals(30, items.getInt("loots.mobs.villager.items.opal.chance"));
        // Jade's kill_mob drop names no mob, so no loot is asserted for it, but the item itself is
        // still converted.
        assertTrue(items.contains("items.jade"));

        // Fishing loot gets one table per item, loot_ruby, with its items numbered from item_1.
        assertEquals("mypack:ruby", items.getString("loots.fishing.loot_ruby.items.item_1.item"));
        assertEquals(20, items.getInt("loots.fishing.loot_ruby.items.item_1.chance"));
        // Drop events move entirely into loots, leaving Ruby with no events section.
        assertFalse(items.contains("items.ruby.events"));
    }

    @Test
    void eventsMapTheirTriggersAndActions() throws Exception
    {
        old("items/items.yml", """
                Wand:
                  name: Wand
                  events:
                    right_click:
                      play_sound: music_disc_vidian_aether_theories
                      play_particle: FLAME
                      play_effect: SMOKE
                      execute_command: {command: say hi, as_console: true}
                      give_item: {item: ruby}
                      reduce_durability: 2
                      reduce_amount: 1
                      reduce_usages: 3
                    shift_left_click:
                      play_sound: custom_boom
                      potion_effect: {type: SPEED, duration: 100}
                      remove_potion_effect: {type: POISON}
                      explode: 3
                      glow_near_blocks: TORCH
                    block_break:
                      replace_near_blocks: {radius: 2, reduce_durability: 4}
                      drop_exp: {max: 5}
                      multiple_break: {size: 3}
                    eat:
                      restore_food: 4
                    fly_away:
                      play_sound: knife
                """);
        // The same placed-item triggers are given to a block and a furniture, to show they map
        // differently.
        String placed = "  events:\n    right_click_placed: {play_particle: FLAME}\n    shift_right_click_placed: {play_sound: angelic}\n";
        old("items/blocks.yml", "Lamp:\n  name: Lamp\n" + placed);
        old("items/furnitures.yml", "Chair:\n  name: Chair\n" + placed);
        iaconvert();

        YamlConfiguration items = converted("items.yml");
        String right = "items.wand.events.interact.right.";
        // A disc sound splits after music_disc, so music_disc_vidian_aether_theories becomes
        // mypack:music_disc.vidian_aether_theories. volume defaults to 1.
        assertEquals("mypack:music_disc.vidian_aether_theories", items.getString(right + "play_sound.name"));
        assertEquals(1, items.getInt(right + "play_sound.volume"));
        assertEquals("FLAME", items.getString(right + "play_particle.name"));
        assertEquals("SMOKE", items.getString(right + "play_effect.name"));
        // The single command is written as entry cmd_1 under execute_commands.execute_command.
        assertEquals("say hi", items.getString(right + "execute_commands.execute_command.cmd_1.command"));
        assertTrue(items.getBoolean(right + "execute_commands.execute_command.cmd_1.as_console"));
        // give_item keeps ruby without the namespace, unlike the item references in recipes and
        // loots.
        assertEquals("ruby", items.getString(right + "give_item.item"));
        // Each reduce_ action becomes the matching decrement_ action, with its number under
        // amount.
        assertEquals(2, items.getInt(right + "decrement_durability.amount"));
        assertEquals(1, items.getInt(right + "decrement_amount.amount"));
        assertEquals(3, items.getInt(right + "decrement_usages.amount"));

        String left = "items.wand.events.interact.left_shift.";
        // custom_boom only gains the prefix, unlike the mapped names lightsaber and angelic.
        assertEquals("mypack:custom_boom", items.getString(left + "play_sound.name"));
        assertEquals("SPEED", items.getString(left + "potion_effect.type"));
        assertEquals("POISON", items.getString(left + "remove_potion_effect.type"));
        // explode 3 becomes explosion.power 3, and glow_near_blocks keeps its value under
        // material.
        assertEquals(3, items.getInt(left + "explosion.power"));
        assertEquals("TORCH", items.getString(left + "glow_near_blocks.material"));

        String blockBreak = "items.wand.events.block_break.";
        // The nested reduce_durability inside replace_near_blocks is renamed as well, and the old
        // key must be gone.
        assertEquals(4, items.getInt(blockBreak + "replace_near_blocks.decrement_durability"));
        assertFalse(items.contains(blockBreak + "replace_near_blocks.reduce_durability"));
        assertEquals(2, items.getInt(blockBreak + "replace_near_blocks.radius"));
        assertEquals(5, items.getInt(blockBreak + "drop_exp.max"));
        assertEquals(3, items.getInt(blockBreak + "multiple_break.size"));
        assertEquals(4, items.getInt("items.wand.events.eat.feed.amount"));
        // fly_away has no counterpart and is dropped, and right_click and shift_left_click are
        // merged under interact. The remaining triggers keep the order in which they first appear.
        assertEquals(List.of("interact", "block_break", "eat"), List.copyOf(items.getConfigurationSection("items.wand.events").getKeys(false)));

        // right_click_placed becomes interact.block for blocks and interact.armor_stand for
        // furniture, and angelic maps to mypack:ambient.angelic.
        assertEquals("FLAME", converted("blocks.yml").getString("items.lamp.events.interact.block.play_particle.name"));
        assertEquals("mypack:ambient.angelic", converted("blocks.yml").getString("items.lamp.events.interact.block.play_sound.name"));
        assertEquals("FLAME", converted("furnitures.yml").getString("items.chair.events.interact.armor_stand.play_particle.name"));
        assertEquals("mypack:ambient.angelic", converted("furnitures.yml").getString("items.chair.events.interact.armor_stand.play_sound.name"));
    }

    @Test
    void brokenRecipeWritesNoRecipeAndMissingResourceGetsTheDefault() throws Exception
    {
        // This recipe has ingredients but no pattern. Since ruby_3 above was written with a
        // pattern and no ingredients, the missing pattern is what drops this one.
        old("items/items.yml", """
                Broken:
                  name: Broken
                  model_id: broken
                  craft_recipe: {ingredients: {A: DIAMOND}}
                """);
        iaconvert();

        YamlConfiguration items = converted("items.yml");
        assertFalse(items.contains("recipes"));
        // No texture or model exists for model_id broken, so the resource falls back to a
        // generated model: parent item/generated, texture item/broken.png, and no model_path.
        assertEquals(true, items.get("items.broken.resource.generate"));
        assertEquals("item/generated", items.getString("items.broken.resource.parent"));
        assertEquals(List.of("item/broken.png"), items.getStringList("items.broken.resource.textures"));
        assertFalse(items.contains("items.broken.resource.model_path"));
    }

    @Test
    void badConfigFileIsReportedAndThePluginGoesOn() throws Exception
    {
        // The YAML is broken by a flow sequence that is never closed.
        FileUtils.writeStringToFile(new File("plugins/ItemsAdderConverter/config.yml"), "namespace: [unclosed\n", "UTF-8");
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is captured for both the load and the command, and restored in finally so
        // that later tests print normally even if either call throws.
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try
        {
            // The plugin is loaded again with the broken file in place, so its loading error
            // reaches the captured stream.
            StandInServer.load(Main.class.getClassLoader());
            iaconvert();
        }
        finally
        {
            System.setOut(out);
        }
        // Both the error line and the end-of-run line must appear, so a bad config file is
        // reported without stopping the conversion. The captured output is passed as the failure
        // message.
        assertTrue(console.toString("UTF-8").contains("ERROR LOADING file 'plugins/ItemsAdderConverter/config.yml'"), console.toString("UTF-8"));
        assertTrue(console.toString("UTF-8").contains("Conversion finished"));
    }
}
