/*
 * Checks, one job per test, how the iaconvert command turns the item files of an old pack into new
 * item files under the namespace mypack, and how it copies their textures and models into the new
 * pack. Each test writes old YAML and pack files through old, runs iaconvert once, and then reads
 * the results back through converted and inPack. Item ids are expected in lower case, so
 * Ruby_Boots is looked up as items.ruby_boots. References to converted items gain the mypack:
 * prefix, while vanilla names keep theirs.
 */
package dev.lone.ItemsAdderConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of iaconvert, on a small old pack.
 */
class ConvertJobsTest extends ServerFolder
{
    /**
     * The config file and the command are checked before any old file is written, so both must
     * exist as soon as the plugin starts, not as a result of a conversion.
     */
    @Test
    void startWritesConfigAndIaconvertConvertsArmorsAndBlocks() throws Exception
    {
        assertTrue(new File("plugins/ItemsAdderConverter/config.yml").isFile());
        assertNotNull(Bukkit.getPluginCommand("iaconvert"));
        // Armors take their material from vanilla_type, while the block gives none and is expected
        // to fall back to STONE.
        old("items/armors.yml", "Ruby_Boots:\n  name: Ruby Boots\n  vanilla_type: LEATHER_BOOTS\n");
        old("items/blocks.yml", "Ruby_Ore:\n  name: Ruby Ore\n");

        iaconvert();

        // skip_items.yml is only asserted after the run, so the conversion is expected to write it
        // when it is absent.
        assertTrue(new File("plugins/ItemsAdderConverter/skip_items.yml").isFile());
        // The namespace written into info is mypack, the same prefix every other assertion expects
        // on converted ids.
        assertEquals("mypack", converted("armors.yml").getString("info.namespace"));
        assertEquals("LEATHER_BOOTS", converted("armors.yml").getString("items.ruby_boots.resource.material"));
        assertEquals("STONE", converted("blocks.yml").getString("items.ruby_ore.resource.material"));
    }

    @Test
    void armor() throws Exception
    {
        // Three boots cover three cases: full properties, a name only, and no name at all. The &f
        // colour code in the first name is expected to be stripped from display_name.
        old("items/armors.yml", """
                Ruby_Boots:
                  name: '&fRuby Boots'
                  vanilla_type: LEATHER_BOOTS
                  specific_properties: {armor_type: BOOTS, armor_color: '#FF0000', armor: 3, toughness: 2}
                Plain_Boots:
                  name: Plain Boots
                  vanilla_type: LEATHER_BOOTS
                Nameless_Boots:
                  vanilla_type: LEATHER_BOOTS
                """);
        iaconvert();

        YamlConfiguration armors = converted("armors.yml");
        assertEquals("Ruby Boots", armors.getString("items.ruby_boots.display_name"));
        // armor_type BOOTS becomes the slot FEET. armor and toughness move under
        // attribute_modifiers.feet, with toughness renamed armorToughness.
        assertEquals("FEET", armors.getString("items.ruby_boots.specific_properties.armor.slot"));
        assertEquals("#FF0000", armors.getString("items.ruby_boots.specific_properties.armor.color"));
        assertEquals(3, armors.getInt("items.ruby_boots.attribute_modifiers.feet.armor"));
        assertEquals(2, armors.getInt("items.ruby_boots.attribute_modifiers.feet.armorToughness"));
        assertEquals("Plain Boots", armors.getString("items.plain_boots.display_name"));
        // Without specific_properties in the old item, neither properties nor attribute modifiers
        // may be written.
        assertFalse(armors.contains("items.plain_boots.specific_properties"));
        assertFalse(armors.contains("items.plain_boots.attribute_modifiers"));
        assertEquals("LEATHER_BOOTS", armors.getString("items.nameless_boots.resource.material"));
        // A missing name yields no display_name key at all, rather than an empty one.
        assertFalse(armors.contains("items.nameless_boots.display_name"));
    }

    @Test
    void swords() throws Exception
    {
        // The texture sits in new_iron_sword, a folder named after the material IRON_SWORD, which
        // is the per-material rule InvUtil describes for weapons.
        old("items/swords.yml", """
                Ruby_Sword:
                  name: Ruby Sword
                  model_id: ruby_sword
                  vanilla_type: IRON_SWORD
                  specific_properties: {attack_damage: 7.5, attack_speed: 1.6, hide_enchants: true}
                """);
        old("pack/assets/minecraft/textures/new_iron_sword/ruby_sword.png", "png");
        iaconvert();

        YamlConfiguration swords = converted("swords.yml");
        // The texture is renamed after the item id ruby_sword and lands in the item folder of the
        // mypack namespace.
        assertTrue(inPack("assets/mypack/textures/item/ruby_sword.png"));
        assertEquals("IRON_SWORD", swords.getString("items.ruby_sword.resource.material"));
        assertEquals(7.5, swords.getDouble("items.ruby_sword.attribute_modifiers.mainhand.attackDamage"));
        // 7.5 is exact in binary and compares directly, but 1.6 has no exact double form, so it is
        // compared with a tolerance.
        assertEquals(1.6, swords.getDouble("items.ruby_sword.attribute_modifiers.mainhand.attackSpeed"), 1e-6);
        // hide_enchants: true becomes the flag HIDE_ENCHANTS in item_flags.
        assertEquals(List.of("HIDE_ENCHANTS"), swords.getStringList("items.ruby_sword.item_flags"));
    }

    @Test
    void cropsWriteOneLowerCaseItemWithItsResult() throws Exception
    {
        // Seeds from seeds.yml are written to crops.yml, with their single result placed under
        // seed.results.result_1.
        old("items/seeds.yml", """
                Tomato_Seeds:
                  name: Tomato Seeds
                  specific_properties:
                    crop_block: tomato_crop
                    result: {item: Tomato, min_amount: 1, max_amount: 3}
                """);
        iaconvert();

        YamlConfiguration crops = converted("crops.yml");
        // Exactly one key is expected, so the old mixed-case id Tomato_Seeds must not survive
        // beside tomato_seeds.
        assertEquals(List.of("tomato_seeds"), List.copyOf(crops.getConfigurationSection("items").getKeys(false)));
        assertEquals("WHEAT_SEEDS", crops.getString("items.tomato_seeds.resource.material"));
        assertEquals("tomato_crop", crops.getString("items.tomato_seeds.specific_properties.seed.crop_block"));
        // The result item Tomato is lower-cased and namespaced as mypack:tomato, and max_amount 3
        // is carried over unchanged.
        assertEquals("mypack:tomato", crops.getString("items.tomato_seeds.specific_properties.seed.results.result_1.item"));
        assertEquals(3, crops.getInt("items.tomato_seeds.specific_properties.seed.results.result_1.max_amount"));
    }

    @Test
    void genericItemsGoToTheirFilesWithTheirMaterialAndModelFolder() throws Exception
    {
        // Only throwables and tools give their own vanilla_type, and their folders new_snowball
        // and new_iron_pickaxe follow that material. The other rows rely on the file's default
        // material and its own model folder.
        String[][] files = {
                // old file, new file, material, model folder of the old pack, the item's own lines
                {"vegetables_fruits", "vegetables_and_fruits", "APPLE", "new_vegetable_fruit", ""},
                {"eatables", "food", "COOKED_PORKCHOP", "new_eatable", ""},
                {"items", "items", "STICK", "new_item", ""},
                {"icons", "icons", "PAPER", "new_item", ""},
                {"minerals", "minerals", "IRON_INGOT", "new_mineral", ""},
                {"throwables", "throwables", "SNOWBALL", "new_snowball", "  vanilla_type: SNOWBALL\n"},
                {"tools", "tools", "IRON_PICKAXE", "new_iron_pickaxe", "  vanilla_type: IRON_PICKAXE\n"},
                {"totems_of_undying", "totems_of_undying", "TOTEM_OF_UNDYING", "new_totem_of_undying", ""}};
        for (String[] file : files)
        {
            // Each item is named X_ plus its old file name, so its id differs per file even though
            // every item shares model_id x.
            old("items/" + file[0] + ".yml", "X_" + file[0] + ":\n  name: X\n  model_id: x\n" + file[4]);
            old("pack/assets/minecraft/textures/" + file[3] + "/x.png", "png");
        }
        // An item's own vanilla_type picks its material and its model folder over the file's default.
        old("items/icons.yml", "X_icons:\n  name: X\n  model_id: x\nPane:\n  name: Pane\n  model_id: x\n  vanilla_type: GLASS_PANE\n");
        // Pane takes GLASS_PANE, so its x.png is expected under new_icon rather than new_item, the
        // folder that X_icons reads from.
        old("pack/assets/minecraft/textures/new_icon/x.png", "png");
        iaconvert();

        for (String[] file : files)
        {
            String item = "items.x_" + file[0];
            // The old file name is passed as the failure message, so a broken row identifies
            // itself.
            assertEquals(file[2], converted(file[1] + ".yml").getString(item + ".resource.material"), file[0]);
            // Textures are stored under the item id x_<old file> rather than under the shared
            // model_id x, so the eight copies do not overwrite one another.
            assertTrue(inPack("assets/mypack/textures/item/x_" + file[0] + ".png"), file[0]);
        }
        assertEquals("GLASS_PANE", converted("icons.yml").getString("items.pane.resource.material"));
        assertTrue(inPack("assets/mypack/textures/item/pane.png"));
    }

    @Test
    void writableBooksGetAWrittenCompanion() throws Exception
    {
        // Diary is not marked already_written, so it gets a companion written book,
        // diary_written_letter, that its book_write event points to. Letter is already written, so
        // it gets neither a companion nor events.
        old("items/books.yml", """
                Diary:
                  name: Diary
                  specific_properties: {author: Me, pages: [one, two]}
                Letter:
                  name: Letter
                  specific_properties: {already_written: true}
                """);
        iaconvert();

        YamlConfiguration books = converted("books.yml");
        assertEquals("WRITABLE_BOOK", books.getString("items.diary.resource.material"));
        assertEquals(List.of("one", "two"), books.getStringList("items.diary.specific_properties.book.pages"));
        assertEquals("WRITTEN_BOOK", books.getString("items.diary_written_letter.resource.material"));
        // The event references the companion with the namespace, and only its custom_model_data is
        // replaced when the book is written.
        assertEquals("mypack:diary_written_letter", books.getString("items.diary.events.book_write.replace_properties.custom_model_data.copy_from_item"));
        assertEquals("WRITTEN_BOOK", books.getString("items.letter.resource.material"));
        assertFalse(books.contains("items.letter_written_letter"));
        assertFalse(books.contains("items.letter.events"));
    }

    @Test
    void drinks() throws Exception
    {
        old("items/drinks.yml", "Beer:\n  name: Beer\n");
        iaconvert();

        YamlConfiguration drinks = converted("drinks.yml");
        assertEquals("POTION", drinks.getString("items.beer.resource.material"));
        // With no properties in the old drink, the potion is expected to default to type WATER and
        // colour WHITE, with its effects hidden.
        assertEquals("WATER", drinks.getString("items.beer.specific_properties.potion.type"));
        assertEquals("WHITE", drinks.getString("items.beer.specific_properties.potion.color"));
        assertEquals(List.of("HIDE_POTION_EFFECTS"), drinks.getStringList("items.beer.item_flags"));
    }

    @Test
    void blocks() throws Exception
    {
        old("items/blocks.yml", """
                Ruby_Ore:
                  name: Ruby Ore
                  specific_properties:
                    light_level: 5
                    break_tools_blacklist: [AXE]
                    break_tools_whitelist: [PICKAXE, SHOVEL]
                    trade_machine:
                      name: Ruby Trader
                      trade_list:
                        trade_1: {ingredients: {a: DIAMOND}, result: ruby}
                    ore: {spawn_worlds: [world, world_nether], chance: 0.5, min_height: 5, max_height: 20, amount: 3, iterations: 8}
                """);
        iaconvert();

        YamlConfiguration blocks = converted("blocks.yml");
        String block = "items.ruby_ore.specific_properties.block.";
        assertEquals("STONE", blocks.getString("items.ruby_ore.resource.material"));
        assertEquals("REAL", blocks.getString(block + "placed_model.type"));
        assertEquals(5, blocks.getInt(block + "light_level"));
        // Tool lists keep the old upper-case entries and append lower-case copies, so [AXE]
        // becomes [AXE, axe] and [PICKAXE, SHOVEL] grows to four entries.
        assertEquals(List.of("AXE", "axe"), blocks.getStringList(block + "break_tools_blacklist"));
        assertEquals(List.of("PICKAXE", "SHOVEL", "pickaxe", "shovel"), blocks.getStringList(block + "break_tools_whitelist"));

        // trade_machine moves out of specific_properties into behaviours.block_trade_machine. Its
        // name is renamed title and trade_list is renamed trades_list, and the old keys must not
        // remain.
        String machine = "items.ruby_ore.behaviours.block_trade_machine.";
        assertEquals("Ruby Trader", blocks.getString(machine + "title"));
        assertEquals("ruby", blocks.getString(machine + "trades_list.trade_1.result"));
        assertFalse(blocks.contains(machine + "trade_list"));
        assertFalse(blocks.contains(machine + "name"));

        // ore becomes a world populator keyed by the item id, and spawn_worlds is renamed worlds.
        // The replaceable blocks STONE, DIRT and NETHERRACK are added even though the old file
        // lists none.
        assertEquals("mypack:ruby_ore", blocks.getString("worlds_populators.ruby_ore.block"));
        assertEquals(List.of("world", "world_nether"), blocks.getStringList("worlds_populators.ruby_ore.worlds"));
        assertEquals(List.of("STONE", "DIRT", "NETHERRACK"), blocks.getStringList("worlds_populators.ruby_ore.replaceable_blocks"));
        assertEquals(0.5, blocks.getDouble("worlds_populators.ruby_ore.chance"));
        assertEquals(20, blocks.getInt("worlds_populators.ruby_ore.max_height"));
        assertEquals(8, blocks.getInt("worlds_populators.ruby_ore.iterations"));
    }

    @Test
    void furnitures() throws Exception
    {
        old("items/furnitures.yml", """
                Chair:
                  name: Chair
                  specific_properties: {has_gravity: false, fixed_rotation: true, light_level: 3, cancel_drop: true, chair: {height: 0.5}}
                """);
        iaconvert();

        YamlConfiguration furnitures = converted("furnitures.yml");
        // Furniture without a vanilla_type is expected to default to OAK_WOOD.
        assertEquals("OAK_WOOD", furnitures.getString("items.chair.resource.material"));
        // get is used instead of getBoolean because getBoolean reads a missing key as false.
        // small_hitbox must be written as false even though the old item has no such key.
        assertEquals(false, furnitures.get("items.chair.behaviours.furniture.gravity"));
        assertEquals(true, furnitures.get("items.chair.behaviours.furniture.fixed_rotation"));
        assertEquals(false, furnitures.get("items.chair.behaviours.furniture.small_hitbox"));
        assertEquals(3, furnitures.getInt("items.chair.behaviours.furniture.light_level"));
        // chair.height becomes furniture_sit.sit_height, while cancel_drop stays a block property
        // under specific_properties.
        assertEquals(0.5, furnitures.getDouble("items.chair.behaviours.furniture_sit.sit_height"));
        assertTrue(furnitures.getBoolean("items.chair.specific_properties.block.cancel_drop"));
    }

    @Test
    void guns() throws Exception
    {
        old("items/guns.yml", """
                Revolver:
                  name: Revolver
                  specific_properties: {projectile: bullet, arrow_damage: 4, crossbow: {multishot: true, firework: false}}
                  event: {glow_arrows: true}
                """);
        iaconvert();

        YamlConfiguration guns = converted("guns.yml");
        // projectile gets the namespace. arrow_damage, the crossbow options and the glow_arrows
        // event setting are all gathered under specific_properties.crossbow.
        assertEquals("mypack:bullet", guns.getString("items.revolver.behaviours.gun.projectile"));
        assertEquals(true, guns.get("items.revolver.specific_properties.crossbow.multishot"));
        assertEquals(false, guns.get("items.revolver.specific_properties.crossbow.firework"));
        assertEquals(4.0, guns.getDouble("items.revolver.specific_properties.crossbow.arrow_damage"));
        assertEquals(true, guns.get("items.revolver.specific_properties.crossbow.glow_arrows"));
    }

    @Test
    void hats() throws Exception
    {
        old("items/hats.yml", "Top_Hat:\n  name: Top Hat\n");
        iaconvert();

        assertEquals("FEATHER", converted("hats.yml").getString("items.top_hat.resource.material"));
        // The hat defaults to FEATHER, and behaviours.hat is the plain value true rather than a
        // section.
        assertEquals(true, converted("hats.yml").get("items.top_hat.behaviours.hat"));
    }

    @Test
    void vehicles() throws Exception
    {
        old("items/vehicles.yml", "Car:\n  name: Car\n  specific_properties: {speed: 2, fuel: {item: COAL}}\n");
        iaconvert();

        YamlConfiguration vehicles = converted("vehicles.yml");
        // The vehicle defaults to BLACK_BED, and speed and fuel move from specific_properties to
        // behaviours.vehicle.
        assertEquals("BLACK_BED", vehicles.getString("items.car.resource.material"));
        assertEquals(2, vehicles.getInt("items.car.behaviours.vehicle.speed"));
        assertEquals("COAL", vehicles.getString("items.car.behaviours.vehicle.fuel.item"));
    }

    @Test
    void bowsAndFishingRodsCopyTheirStateModels() throws Exception
    {
        old("items/bows.yml", "Astral_Bow:\n  name: Astral Bow\n  model_id: astral\n  specific_properties: {arrow_damage: 3}\n");
        old("items/fishing_rods.yml", "Rod:\n  name: Rod\n  model_id: rod\n");
        // The bow has a base texture and the three pulling frames _0, _1 and _2. Each is expected
        // to be copied under the item id astral_bow with its suffix kept.
        for (String suffix : new String[]{"", "_0", "_1", "_2"})
            old("pack/assets/minecraft/textures/new_bow/astral" + suffix + ".png", "png");
        old("pack/assets/minecraft/textures/new_fishing_rod/rod.png", "png");
        old("pack/assets/minecraft/textures/new_fishing_rod/rod_cast.png", "png");
        iaconvert();

        assertEquals("BOW", converted("bows.yml").getString("items.astral_bow.resource.material"));
        assertEquals(3.0, converted("bows.yml").getDouble("items.astral_bow.specific_properties.bow.arrow_damage"));
        for (String suffix : new String[]{"", "_0", "_1", "_2"})
            assertTrue(inPack("assets/mypack/textures/item/astral_bow" + suffix + ".png"), suffix);
        assertEquals("FISHING_ROD", converted("fishing_rods.yml").getString("items.rod.resource.material"));
        assertTrue(inPack("assets/mypack/textures/item/rod.png"));
        // The fishing rod's _cast texture follows the base texture under the item id rod.
        assertTrue(inPack("assets/mypack/textures/item/rod_cast.png"));
    }

    @Test
    void shields() throws Exception
    {
        old("items/shields.yml", "Ruby_Shield:\n  name: Ruby Shield\n  model_id: ruby\n");
        old("pack/assets/minecraft/textures/new_shield/ruby.png", "png");
        old("pack/assets/minecraft/textures/new_shield/ruby_blocking.png", "png");
        iaconvert();

        assertEquals("SHIELD", converted("shields.yml").getString("items.ruby_shield.resource.material"));
        assertTrue(inPack("assets/mypack/textures/item/ruby_shield.png"));
        // The _blocking texture follows the shield and is renamed from ruby to ruby_shield.
        assertTrue(inPack("assets/mypack/textures/item/ruby_shield_blocking.png"));
    }

    @Test
    void fishesAreTheFishOfEatables() throws Exception
    {
        old("items/eatables.yml", "Raw_Fish:\n  name: Raw Fish\nSteak:\n  name: Steak\n");
        iaconvert();

        YamlConfiguration fishes = converted("fishes.yml");
        // Raw_Fish, but not Steak, is expected in fishes.yml as COD, and it still appears in
        // food.yml as well.
        assertEquals("COD", fishes.getString("items.raw_fish.resource.material"));
        assertFalse(fishes.contains("items.steak"));
        assertTrue(converted("food.yml").contains("items.raw_fish"));
    }

    @Test
    void resourcePack() throws Exception
    {
        old("pack/pack.mcmeta", "{\"pack\": {\"pack_format\": 4}}");
        old("items/items.yml", """
                Glow:
                  name: Glow
                  model_id: glow
                Wand:
                  name: Wand
                  model_id: wand
                """);
        old("pack/assets/minecraft/textures/new_item/glow.png", "png");
        // An animation .mcmeta beside a texture is expected to be copied along with it.
        old("pack/assets/minecraft/textures/new_item/glow.png.mcmeta", "{\"animation\": {}}");
        // Wand has its own model, with a custom parent and two textures. The item texture wand_tex
        // moves into a per-item folder item/wand and gains the namespace, while the vanilla
        // block/stone reference is left unchanged.
        old("pack/assets/minecraft/models/new_item/wand.json", "{\"parent\": \"custom/Wand_Base\", \"textures\": {\"0\": \"item/wand_tex\", \"1\": \"block/stone\"}}");
        old("pack/assets/minecraft/textures/item/wand_tex.png", "png");
        old("pack/assets/minecraft/models/custom/wand_base.json", "{}");
        old("items/blocks.yml", "Crate:\n  name: Crate\n  model_id: crate\n");
        old("pack/assets/minecraft/models/new_block/crate.json", "{\"parent\": \"item/template/block\", \"textures\": {\"all\": \"block/stone\"}}");
        old("items/furnitures.yml", "Alcove:\n  name: Alcove\n  model_id: alcove\n");
        old("pack/assets/minecraft/models/new_furniture/alcove.json", "{\"parent\": \"item/template/furniture_alcove\", \"textures\": {}}");
        iaconvert();

        assertTrue(inPack("pack.mcmeta"));
        assertTrue(inPack("assets/mypack/textures/item/glow.png"));
        assertTrue(inPack("assets/mypack/textures/item/glow.png.mcmeta"));

        YamlConfiguration items = converted("items.yml");
        // An item with its own model gets a model_path and generate false. Its parent is copied
        // under parents/ with the path lower-cased, so custom/Wand_Base becomes
        // mypack:parents/custom/wand_base.
        assertEquals("item/wand", items.getString("items.wand.resource.model_path"));
        assertEquals(false, items.get("items.wand.resource.generate"));
        assertEquals("mypack:parents/custom/wand_base", items.getString("items.wand.resource.parent"));
        assertTrue(new File(PACK + "assets/mypack/models/parents/custom/wand_base.json").isFile());
        assertTrue(inPack("assets/mypack/textures/item/wand/wand_tex.png"));
        String wand = json("models/item/wand.json");
        assertTrue(wand.contains("\"mypack:item/wand/wand_tex\""), wand);
        assertTrue(wand.contains("\"block/stone\""), wand);

        // Old template parents are mapped to vanilla base models: item/template/block becomes
        // minecraft:block/base/block_real, and furniture_alcove moves under item/base. Block
        // models are written to models/block and furniture models to models/item.
        assertTrue(json("models/block/crate.json").contains("\"minecraft:block/base/block_real\""));
        assertTrue(json("models/item/alcove.json").contains("\"minecraft:item/base/furniture_alcove\""));
    }

    /**
     * Reads a generated model from the mypack namespace of the new pack as raw text, so callers
     * check JSON substrings rather than parsed values.
     */
    private static String json(String model) throws Exception
    {
        return Files.readString(new File(PACK + "assets/mypack/" + model).toPath());
    }

    @Test
    void skippedItemsAreNotConverted() throws Exception
    {
        // The skip list is written before the run and uses the old mixed-case id Ruby. It must be
        // honoured even though converted ids are lower-cased.
        FileUtils.writeStringToFile(new File("plugins/ItemsAdderConverter/skip_items.yml"), "skip: [Ruby]\n", "UTF-8");
        old("items/items.yml", "Ruby:\n  name: Ruby\nOpal:\n  name: Opal\n");
        iaconvert();

        assertFalse(converted("items.yml").contains("items.ruby"));
        assertTrue(converted("items.yml").contains("items.opal"));
    }
}
