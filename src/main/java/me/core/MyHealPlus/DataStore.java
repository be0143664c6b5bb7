package me.core.MyHealPlus;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file in the plugin's data folder, behind each of the Warps, Spawn, Rules and MOTD
 * stores. load opens the file, first creating it when it is missing, and saveData writes it back.
 */
public class DataStore {
    private final String fileName;
    // A shipped file is copied from the plugin's own default; any other starts empty.
    private final boolean shipped;
    private Plugin plugin;
    private File file;
    private FileConfiguration data;

    protected DataStore(String fileName, boolean shipped) {
        this.fileName = fileName;
        this.shipped = shipped;
    }

    public void load(Plugin plugin) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            if (shipped) {
                plugin.saveResource(fileName, false);
            } else {
                try {
                    plugin.getDataFolder().mkdirs();
                    file.createNewFile();
                } catch (IOException e) {
                    plugin.getLogger().severe("Could not create " + fileName + ": " + e.getMessage());
                }
            }
        }
        data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + fileName + ": " + e.getMessage());
        }
    }
}
