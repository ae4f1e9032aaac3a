/*
 * The main Bukkit plugin class. On enable it wires the explodingpigs command to EPCommands and
 * EPTabCompleter and registers EPListener. It then loads config.yml from the data folder, fills
 * any missing section with defaults, saves the file and caches range, delay and power in public
 * fields. The command and message classes read and change configFile directly, and EPCommands
 * keeps the three int fields in step with it. An optional check compares a version string fetched
 * over the network with the plugin's own version, and the configuration is saved again on disable.
 */
package nl.jalsaza.explodingpigs;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import nl.jalsaza.explodingpigs.commands.EPCommands;
import nl.jalsaza.explodingpigs.commands.EPTabCompleter;
import nl.jalsaza.explodingpigs.events.EPListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class explodingPigs extends JavaPlugin {
    public File confFile;
    public FileConfiguration configFile;

    /**
     * In-memory copies of settings.range, power and delay. EPCommands updates each one together
     * with configFile.
     */
    public int range;
    public int power;
    public int delay;

    //Standard values
    public int standardRange = 7;
    /**
     * Defaults used when the settings section is created and when a reload finds one of these keys
     * missing. standardRange is 7.
     */
    public int standardPower = 3;
    public int standardDelay = 2;

    public void onEnable() {
        //enable message
        PluginDescriptionFile plVersion = this.getDescription();
        System.out.println("Exploding Pigs is enabled! Version " + plVersion.getVersion());

        //Commands
        this.getCommand("explodingpigs").setExecutor(new EPCommands());
        this.getCommand("explodingpigs").setTabCompleter(new EPTabCompleter());

        //register events
        Bukkit.getServer().getPluginManager().registerEvents(new EPListener(), this);

        //config file
        confFile = new File(this.getDataFolder(), "config.yml");
        // loadConfiguration returns an empty configuration when the file does not exist yet. On a
        // first start, setConfigData therefore fills everything and the save below creates
        // config.yml.
        configFile = YamlConfiguration.loadConfiguration(confFile);
        setConfigData();
        saveConfigFile();

        //set the ranges, delays and power
        range = configFile.getInt("settings.range");
        // Read after the defaults are in place, so a fresh install starts with range 7, delay 2
        // and power 3.
        delay = configFile.getInt("settings.delay");
        power = configFile.getInt("settings.power");

        //update checker
        if (configFile.getBoolean("settings.check-for-updates")) {
            // Skipped when settings.check-for-updates is false or absent, because getBoolean
            // returns false for a missing key.
            try {
                updateChecker();
            } catch (IOException ignored) {
                System.out.println("Oops. I cannot check for updates! When this keeps happening, please report it at https://dev.bukkit.org/projects/explodingpigs/issues. Thank you :)!");
            }
        }

    }

    public void updateChecker() throws IOException {
        // The address can be overridden with the explodingpigs.update-url system property.
        URL url = new URL(System.getProperty("explodingpigs.update-url", "https://updates.example/explodingpigs/epupdatechecker"));
        Scanner sc = new Scanner(url.openStream());
        StringBuffer sb = new StringBuffer();
        // Tokens are joined with all whitespace dropped, so a reply with a trailing newline
        // compares as the bare token.
        while (sc.hasNext()) {
            sb.append(sc.next());
        }//while end
        sc.close();

        String version = sb.toString();
        PluginDescriptionFile plVersion = this.getDescription();

        // Any difference, older or newer, prints the notice, since the strings are only tested for
        // equality.
        if (!version.equals(plVersion.getVersion())) {
            System.out.println("A new version is available (Version " + version + ")! You can download the newest version here: https://dev.bukkit.org/projects/explodingpigs/files");
        }
    }
    /**
     * Errors are printed, not thrown, so callers carry on with the in-memory values even when the
     * file could not be written.
     */
    public void saveConfigFile() {
        try {
            configFile.save(confFile);
        } catch (Exception ex) {
            System.out.println("Error while saving the config file!");
            ex.printStackTrace();
        }
    }
    /**
     * Replaces configFile with a new object read from disk, without saving or filling defaults.
     */
    public void reloadConfigFile() {
        configFile = YamlConfiguration.loadConfiguration(confFile);
    }
    public void setConfigData() {
        // Fills only whole sections that are missing. If settings exists but lacks range, nothing
        // is added here, and that key stays absent until reloadCommand restores it; until then
        // getInt reads it as 0. The header is set on every call, and nothing is saved here.
        configFile.options().header("the Config file for the Exploding Pigs plugin! Information about the config file can be found here: https://dev.bukkit.org/projects/explodingpigs");

        //settings
        if (!configFile.contains("settings")) {
            configFile.set("settings.enabled", true);
            configFile.set("settings.range", standardRange);
            configFile.set("settings.delay", standardDelay);
            configFile.set("settings.power", standardPower);
            configFile.set("settings.check-for-updates", true);
        }//settings

        //messages

        if (!configFile.contains("messages")) {
            configFile.set("messages.prefix", "&5[&d&lExploding Pigs&5]");
            configFile.set("messages.help-header", "&d&lCommands:");
            configFile.set("messages.help-reload", "&d&l/explodingpigs reload&5 - &dReload the config file.");
            configFile.set("messages.reload-message", "&d&lThe config file is reloaded!");
            configFile.set("messages.help-setpower", "&d&l/explodingpigs setpower&5 - &dChange the power of the explosion.");
            configFile.set("messages.setpower-message", "&d&lThe power is changed to %power%!");
            configFile.set("messages.help-setrange", "&d&l/explodingpigs setrange&5 - &dChange the range where the player must be standing in to activate the explosion.");
            configFile.set("messages.setrange-message", "&d&lThe range is changed to %range%!");
            configFile.set("messages.help-setdelay", "&d&l/explodingpigs setdelay&5 - &dChange the explosion delay.");
            configFile.set("messages.setdelay-message", "&d&lThe delay is changed to %delay%!");
            configFile.set("messages.help-changestatus", "&d&l/explodingpigs changestatus&5 - &dTurn the plugin on or off.");
            configFile.set("messages.changestatus-message", "&d&lThe plugin is %status%!");
            configFile.set("messages.changestatus-on", "&d&lon");
            configFile.set("messages.changestatus-off", "&d&loff");
            configFile.set("messages.no-permission", "&cYou do not have permissions to do that!");
            configFile.set("messages.no-number-error", "&cPlease enter a valid number!");
            configFile.set("messages.too-many-arguments", "&cYou have given too many arguments! Type /explodingpigs help for the command list.");
            configFile.set("messages.need-a-number", "&cPlease enter a number behind your last argument!");
            configFile.set("messages.argument-error", "&cUnkown argument! Type /explodingpigs help for the commands.");
        }//messages

    }

    public void onDisable() {
        // Saving here writes out values that were set only in memory, such as the on and off texts
        // filled by formatMessage or defaults restored on reload.
        saveConfigFile();
        System.out.println("Exploding Pigs is disabled!");
    }
}
