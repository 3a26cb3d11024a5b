// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * No keys are checked here: a missing name, main or version reads as "null", where Bukkit
     * throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        Object authors = yaml.get("authors");
        return authors instanceof List ? (List<String>) authors : Collections.<String>emptyList();
    }

    /** Each declared command by name, with its keys such as "aliases". */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yaml.get("commands");
        return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.<String, Map<String, Object>>emptyMap();
    }
}
