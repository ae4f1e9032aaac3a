// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of plugin.yml. */
public class PluginDescriptionFile {
    private final Map<String, Object> data;

    public PluginDescriptionFile(InputStream in) {
        data = new Yaml().load(in);
    }

    public String getName() {
        return String.valueOf(data.get("name"));
    }

    public String getVersion() {
        return String.valueOf(data.get("version"));
    }

    public String getMain() {
        return String.valueOf(data.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        return (Map<String, Object>) data.getOrDefault("commands", Map.of());
    }
}
