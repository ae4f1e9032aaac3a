/*
 * Builds the chat text that EPCommands sends. Each message is read from a key under messages in
 * the plugin's configFile. Placeholders are replaced with the current settings, and '&' colour
 * codes become Minecraft colour codes. The four named helpers only pass a key to getConfigMessage,
 * which hands the stored text to formatMessage. Missing keys are filled with fallback text on
 * demand, some written to disk at once and some kept in memory until the next save.
 */
package nl.jalsaza.explodingpigs.commands;

import nl.jalsaza.explodingpigs.explodingPigs;

import org.bukkit.ChatColor;

public class EPMessages {

    /**
     * Resolved once, when this class is first used, and shared by every static method.
     */
    private static explodingPigs plugin = explodingPigs.getPlugin(explodingPigs.class);

    public static String noPermission(boolean prefixBeforeMessage) {
        return getConfigMessage("messages.no-permission", prefixBeforeMessage);
    }

    public static String noNumberError(boolean prefixBeforeMessage) {
        return getConfigMessage("messages.no-number-error", prefixBeforeMessage);
    }

    public static String tooManyArguments(boolean prefixBeforeMessage) {
        return getConfigMessage("messages.too-many-arguments", prefixBeforeMessage);
    }

    public static String needANumber(boolean prefixBeforeMessage) {
        return getConfigMessage("messages.need-a-number", prefixBeforeMessage);
    }

    public static String getConfigMessage(String location, boolean prefixBeforeMessage) {

        // A key deleted from the file is replaced with a visible notice and saved. The sender then
        // sees that notice instead of an error, and the file shows where the text belongs.
        if (!plugin.configFile.contains(location)) {
            plugin.configFile.set(location, "&oThis line was removed in the config file! You can change this line back in the config file.");
            plugin.saveConfigFile();
        }//if contains location

        return formatMessage(plugin.configFile.getString(location), prefixBeforeMessage);
    }

    /**
     * Reports settings.enabled, first writing and saving true if the key is absent.
     */
    public static boolean getPluginStatus() {
        if (!plugin.configFile.contains("settings.enabled")) {
            plugin.configFile.set("settings.enabled", true);
            plugin.saveConfigFile();
        }//if contains

        return plugin.configFile.getBoolean("settings.enabled");
    }

    public static String formatMessage(String message, boolean prefixBeforeMessage) {
        if (!plugin.configFile.contains("messages.prefix")) {
            plugin.configFile.set("messages.prefix", "&5[&d&lExplodingPigs&5]");
            plugin.saveConfigFile();
        }
        // Stays empty unless prefixBeforeMessage is true, so unprefixed help lines start directly
        // with the message.
        String prefix = "";
        // These on/off defaults are set in memory only.
        if (!plugin.configFile.contains("messages.changestatus-on")) {
            plugin.configFile.set("messages.changestatus-on", "&d&lon");
        }
        if (!plugin.configFile.contains("messages.changestatus-off")) {
            plugin.configFile.set("messages.changestatus-off", "&d&loff");
        }

        // The prefix gets its own placeholder and colour pass, plus one trailing space, before it
        // is joined to the message.
        if (prefixBeforeMessage) {
            prefix = plugin.configFile.getString("messages.prefix") + " ";

            //check other options
            prefix = prefix.replaceAll("%power%", "" + plugin.configFile.getInt("settings.power"));
            prefix = prefix.replaceAll("%delay%", "" + plugin.configFile.getInt("settings.delay"));
            prefix = prefix.replaceAll("%range%", "" + plugin.configFile.getInt("settings.range"));

            if (plugin.configFile.getBoolean("settings.enabled")) {
                message = message.replaceAll("%status%", "" + plugin.configFile.getString("messages.changestatus-on"));
            } else {
                message = message.replaceAll("%status%", "" + plugin.configFile.getString("messages.changestatus-off"));
            }//enabled else

            prefix = ChatColor.translateAlternateColorCodes('&', prefix); //Uses the alternative color codes
        }//if prefix before message

        //check other options
        message = message.replaceAll("%power%", "" + plugin.configFile.getInt("settings.power"));
        message = message.replaceAll("%delay%", "" + plugin.configFile.getInt("settings.delay"));
        message = message.replaceAll("%range%", "" + plugin.configFile.getInt("settings.range"));
        if (plugin.configFile.getBoolean("settings.enabled")) {
            message = message.replaceAll("%status%", "" + plugin.configFile.getString("messages.changestatus-on"));
        } else {
            message = message.replaceAll("%status%", "" + plugin.configFile.getString("messages.changestatus-off"));
        }//enabled else

        // Colour translation comes after substitution, so '&' codes inside the on and off texts
        // are translated too. For example, with settings.power at 5, '&d&lThe power is changed to
        // %power%!' becomes §d§lThe power is changed to 5!. A missing settings.power would read as
        // 0.
        message = ChatColor.translateAlternateColorCodes('&', message); //Uses the alternative color codes

        return prefix + message;

    }
}
