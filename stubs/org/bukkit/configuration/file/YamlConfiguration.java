/*
 * Stand-in for the Bukkit server, written for this plugin: a YAML file loaded and saved
 * through SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps YAML as nested maps through SnakeYAML; unlike Bukkit, save does not create missing parent
 * folders.
 */
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    // An empty or unreadable file gives empty data.
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Malformed YAML throws here, while Bukkit logs it and returns empty data.
            map = new Yaml().load(reader);
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
