/*
 * Converts each top-level item of the old books.yml into books.yml of the converted pack. An item
 * becomes a WRITTEN_BOOK when already_written is true and a WRITABLE_BOOK otherwise, and its
 * author, generation and pages move under specific_properties.book. Each writable book also gets a
 * companion "<name>_written_letter" item with a WRITTEN_BOOK texture. It also gets a book_write
 * event that copies custom_model_data from that companion, so the texture can switch once the book
 * is written.
 */
package dev.lone.ItemsAdderConverter.Converters.Types;

import dev.lone.ItemsAdderConverter.Converters.Converter;
import dev.lone.ItemsAdderConverter.Main;
import dev.lone.ItemsAdderConverter.Utils.ConfigFile;
import dev.lone.ItemsAdderConverter.Utils.Msg;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

public class BooksConverter
{
    public void convert(Plugin plugin)
    {
        ConfigFile itemsFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_old/items/books.yml", false);
        ConfigFile newBooksFile = new ConfigFile(plugin, false, "plugins/ItemsAdder_converted/data/items_packs/" + Converter.namespace + "/books.yml", false);

        Converter.setNamespaceInfo(newBooksFile);
        for (String itemName : itemsFile.getKeys(""))
        {
            if (Converter.skipItems.contains(itemName))
            {
                if (Main.config.getBoolean("log.skip"))
                    Msg.log(ChatColor.DARK_AQUA + "Skipped item " + ChatColor.GREEN + itemName);
                continue;
            }

            Msg.log(ChatColor.AQUA + "Converting item " + ChatColor.GREEN + itemName);
            Material mat = Material.WRITABLE_BOOK;
            // A missing already_written key counts as false, which gives a writable book.
            Boolean alreadyWritten = itemsFile.getBooleanOrDefault(itemName + ".specific_properties.already_written", false);
            if (alreadyWritten)
                mat = Material.WRITTEN_BOOK;
            String fileName = Converter.convertModel(itemsFile, newBooksFile, itemName, "new_book", "item", "");
            Converter.convertItem(itemsFile, newBooksFile, itemName, mat, fileName);

            Converter.copyStringIfPresent(itemsFile, newBooksFile, itemName, ".specific_properties.author", ".specific_properties.book.author");
            Converter.copyStringIfPresent(itemsFile, newBooksFile, itemName, ".specific_properties.generation", ".specific_properties.book.generation");
            Converter.copyListIfPresent(itemsFile, newBooksFile, itemName, ".specific_properties.pages", ".specific_properties.book.pages");

            // Books that are already written get no companion, because they start as WRITTEN_BOOK.
            if (mat == Material.WRITABLE_BOOK)
            {
                // Example: the item "Diary" gets a sibling entry items.diary_written_letter next
                // to items.diary.
                ConfigurationSection writtenLetter = newBooksFile.getConfig().createSection("items." + itemName.toLowerCase() + "_written_letter");
                writtenLetter.set("enabled", true);
                writtenLetter.set("display_name", "Written Book used to hold texture for item" + itemName);
                // The companion is a WRITTEN_BOOK, the material a writable book turns into once it
                // is written.
                writtenLetter.set("resource.material", Material.WRITTEN_BOOK.toString());
                writtenLetter.set("resource.generate", true);
                writtenLetter.set("resource.parent", "item/generated");
                writtenLetter.set("resource.textures", Arrays.asList("item/" + itemName + "_written_" + itemName + ".png"));
                if (Main.config.getBoolean("log.resource"))
                    Msg.log(ChatColor.AQUA + "       Created fake WRITTEN_BOOK item that holds texture for the WRITABLE_BOOK. It will be switched by the special event 'book_write'");
                // The event is added under the original item, next to any events that
                // convertEvents adds afterwards.
                ConfigurationSection bookWriteEvent = newBooksFile.getConfig().createSection("items." + itemName.toLowerCase() + ".events.book_write");
                // The id joins namespacePrefix with the companion's lower-cased name, so it must
                // match the section created above.
                bookWriteEvent.set("replace_properties.custom_model_data.copy_from_item", Converter.namespacePrefix + itemName.toLowerCase() + "_written_letter");
                if (Main.config.getBoolean("log.events"))
                    Msg.log(ChatColor.AQUA + "       Added 'book_write' event to handle changing texture when this book gets wrote");
            }

            // This runs after the book_write section is created, for both writable and written
            // books.
            Converter.convertEvents(itemsFile, newBooksFile, itemName);
        }
        newBooksFile.save();
    }
}
