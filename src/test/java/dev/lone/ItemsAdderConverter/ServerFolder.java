package dev.lone.ItemsAdderConverter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts in an empty server folder (target/server, the tests' working directory) with
 * the plug-in loaded by the stand-in server's own loading code, as from plugins/.
 */
abstract class ServerFolder
{
    static final String PACK = "plugins/ItemsAdder_converted/data/resource_pack/";

    @BeforeEach
    void loadPlugin() throws Exception
    {
        FileUtils.deleteDirectory(new File("plugins"));
        StandInServer.load(Main.class.getClassLoader());
    }

    /**
     * Writes a file of the old pack, under plugins/ItemsAdder_old.
     */
    static void old(String path, String text) throws IOException
    {
        FileUtils.writeStringToFile(new File("plugins/ItemsAdder_old/" + path), text, StandardCharsets.UTF_8);
    }

    /**
     * Runs iaconvert from the console.
     */
    static void iaconvert()
    {
        assertTrue(StandInServer.dispatch("iaconvert"));
    }

    /**
     * A converted item file of the namespace of the default config.yml.
     */
    static YamlConfiguration converted(String name)
    {
        return YamlConfiguration.loadConfiguration(new File("plugins/ItemsAdder_converted/data/items_packs/mypack/" + name));
    }

    static boolean inPack(String path)
    {
        return new File(PACK + path).isFile();
    }
}
