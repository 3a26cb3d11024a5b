// Stand-in for Bukkit's JavaPlugin: a plug-in's description, data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Keeps what init gets and maps each plugin.yml command name and alias, lowercased, to one
 * PluginCommand.
 */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server before onEnable: the commands plugin.yml declares, by name and alias. */
    @SuppressWarnings("unchecked")
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            List<String> names = aliases instanceof List ? (List<String>) aliases
                    : aliases == null ? Collections.<String>emptyList() : Collections.singletonList(aliases.toString());
            PluginCommand command = new PluginCommand(entry.getKey());
            commands.put(entry.getKey().toLowerCase(), command);
            for (String alias : names) {
                commands.put(alias.toLowerCase(), command);
            }
        }
    }

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Bukkit also sets the jar's own config.yml as defaults here; this stub reads only the
        // data folder's file, so keys missing there get no default.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /** Writes the config.yml bundled in the plug-in's jar, unless the data folder has one. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** The command plugin.yml declares under this name or alias, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
