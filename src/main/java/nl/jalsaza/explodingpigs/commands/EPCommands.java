/*
 * Handles the explodingpigs command. The first argument picks a subcommand, and each subcommand
 * checks the sender type, the permission and the argument count before it acts and replies with
 * text from EPMessages. A player needs the subcommand's own permission, explodingpigs.* or
 * operator status, while any sender that is not a Player, such as the console, skips the
 * permission check. The set and toggle subcommands write into the plugin's shared configFile and
 * save it. The numeric ones also copy the value into the plugin's power, range or delay field, so
 * the reply, which reads configFile, shows the new number. Reload rereads the file from disk and
 * refills missing settings before updating those fields.
 */
package nl.jalsaza.explodingpigs.commands;

import nl.jalsaza.explodingpigs.explodingPigs;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EPCommands implements CommandExecutor {

    /**
     * Resolved through Bukkit's registry of loaded plugins. This is the same plugin object
     * EPMessages reads, so a change made here shows up in its messages at once.
     */
    private explodingPigs plugin = explodingPigs.getPlugin(explodingPigs.class);

    /**
     * Every branch returns true, so Bukkit never prints the command's usage text and all feedback
     * comes from the messages sent here. With no arguments the call behaves like help. The switch
     * matches args[0] exactly, so 'Reload' or 'HELP' reaches the default branch.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Command listener

        // 0 arguments given
        if (args.length == 0) {
            //player
            if (sender instanceof Player) {
                Player p = (Player) sender;
                playerHelpCommand(p);
                return true;
            }//player
            //console
            else {
                // Any non-player sender gets the full help list without a permission check.
                consoleHelpCommand(sender);
                return true;
            }//console
        }// 0 arguments given end

        //many arguments
        switch (args[0]) {

            //help command
            case "help":
                //player
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    playerHelpCommand(p);
                    return true;
                }//player
                //console
                else {
                    consoleHelpCommand(sender);
                    return true;
                }//console
                //help command end

            //reload command
            case "reload":
                //player
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    //permission
                    if (p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.reload") || p.isOp()) {
                        // Reload takes no value, so 'reload x' gets the too-many-arguments reply
                        // and nothing is reloaded.
                        if (args.length == 1) {
                            reloadCommand();
                            // Sent after reloadCommand, so any placeholders in the reply use the
                            // freshly loaded values.
                            p.sendMessage(EPMessages.getConfigMessage("messages.reload-message", true));
                            return true;
                        }
                        p.sendMessage(EPMessages.tooManyArguments(true));
                        return true;
                    }//permission

                    else {
                        p.sendMessage(EPMessages.noPermission(true));
                        return true;
                    }
                }//player

                //console
                else {
                    if (args.length == 1) {
                        reloadCommand();
                        sender.sendMessage(EPMessages.getConfigMessage("messages.reload-message", true));
                        return true;
                    }
                    sender.sendMessage(EPMessages.tooManyArguments(true));
                    return true;
                }//console
                //reload command end
            //setpower command
            case "setpower":
                //player
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    //permission
                    if (p.hasPermission("explodingpigs.setpower") || p.hasPermission("explodingpigs.*") || p.isOp()) {
                        if (args.length == 2) {
                            // Exactly one value is expected. Integer.parseInt accepts only an
                            // optional sign and decimal digits, so '5' sets power 5 and '-2' is
                            // stored as given. '2.5', 'abc' or '3000000000' (beyond int range)
                            // throw NumberFormatException and leave the setting unchanged.
                            try {
                                //execute command
                                setPowerCommand(Integer.parseInt(args[1]));
                                // Reached only when parsing succeeded. The default text's %power%
                                // is filled from configFile, which already holds the new value.
                                p.sendMessage(EPMessages.getConfigMessage("messages.setpower-message", true));

                            //parse int exception
                            } catch (NumberFormatException e) {
                                p.sendMessage(EPMessages.noNumberError(true));
                            }//parse int exception
                            // Returned whether or not the number parsed, because either the
                            // confirmation or the error reply has already been sent.
                            return true;
                        }

                        //need a number
                        else if (args.length == 1) {
                            // 'setpower' with no value gets a prompt for a number instead of a
                            // format error.
                            p.sendMessage(EPMessages.needANumber(true));
                            return true;
                        }
                        //too many arguments
                        else {
                            p.sendMessage(EPMessages.tooManyArguments(true));
                            return true;
                        }
                    }//permission
                    else {
                        p.sendMessage(EPMessages.noPermission(true));
                        return true;
                    }
                }//player

                //console
                else {
                    // Mirrors the player branch without the permission test.
                    if (args.length == 2) {
                        try {
                            //execute command
                            setPowerCommand(Integer.parseInt(args[1]));
                            sender.sendMessage(EPMessages.getConfigMessage("messages.setpower-message", true));

                        //parse int exception
                        } catch (NumberFormatException e) {
                            sender.sendMessage(EPMessages.noNumberError(true));
                        }
                        return true;
                    }
                    //need a number
                    else if (args.length == 1) {
                        sender.sendMessage(EPMessages.needANumber(true));
                        return true;
                    } else {
                        sender.sendMessage(EPMessages.tooManyArguments(true));
                        return true;
                    }
                }
                //setpower command end

            //setrange command
            case "setrange":
                //player
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    //permission
                    if (p.hasPermission("explodingpigs.setrange") || p.hasPermission("explodingpigs.*") || p.isOp()) {
                        // Same rules as setpower: one int argument, and anything parseInt rejects
                        // leaves the range unchanged.
                        if (args.length == 2) {
                            try {
                                //execute command
                                setRangeCommand(Integer.parseInt(args[1]));
                                // Sent after setRangeCommand has stored the value, so %range%
                                // shows the number just set.
                                p.sendMessage(EPMessages.getConfigMessage("messages.setrange-message", true));

                            //parse int exception
                            } catch (NumberFormatException e) {
                                p.sendMessage(EPMessages.noNumberError(true));
                            }
                            return true;
                        }

                        //need a number
                        else if (args.length == 1) {
                            // 'setrange' alone gets the need-a-number prompt.
                            p.sendMessage(EPMessages.needANumber(true));
                            return true;
                        } else {
                            p.sendMessage(EPMessages.tooManyArguments(true));
                            return true;
                        }
                    }//permission
                    else {
                        p.sendMessage(EPMessages.noPermission(true));
                        return true;
                    }
                }//player

                //console
                else {
                    // Console setrange works like the player branch, minus the permission check.
                    if (args.length == 2) {
                        try {
                            //execute command
                            setRangeCommand(Integer.parseInt(args[1]));
                            sender.sendMessage(EPMessages.getConfigMessage("messages.setrange-message", true));

                        //parse int exception
                        } catch (NumberFormatException e) {
                            sender.sendMessage(EPMessages.noNumberError(true));
                        }
                        return true;
                    }
                    //need a number
                    else if (args.length == 1) {
                        sender.sendMessage(EPMessages.needANumber(true));
                        return true;
                    } else {
                        sender.sendMessage(EPMessages.tooManyArguments(true));
                        return true;
                    }
                }//console
                //setrange command end

            //setdelay command
            case "setdelay":
                //player
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    //permission
                    if (p.hasPermission("explodingpigs.setdelay") || p.hasPermission("explodingpigs.*") || p.isOp()) {
                        // Same rules as setpower: one int argument, and anything parseInt rejects
                        // leaves the delay unchanged.
                        if (args.length == 2) {
                            try {
                                //execute command
                                setDelayCommand(Integer.parseInt(args[1]));
                                // Sent after setDelayCommand has stored the value, so %delay%
                                // shows the number just set.
                                p.sendMessage(EPMessages.getConfigMessage("messages.setdelay-message", true));

                            //parse int exception
                            } catch (NumberFormatException e) {
                                p.sendMessage(EPMessages.noNumberError(true));
                            }
                            return true;
                        }

                        //need a number
                        else if (args.length == 1) {
                            p.sendMessage(EPMessages.needANumber(true));
                            return true;
                        } else {
                            p.sendMessage(EPMessages.tooManyArguments(true));
                            return true;
                        }
                    }//permission
                    else {
                        p.sendMessage(EPMessages.noPermission(true));
                        return true;
                    }
                }//player

                //console
                else {
                    // Console setdelay works like the player branch, minus the permission check.
                    if (args.length == 2) {
                        try {
                            //execute command
                            setDelayCommand(Integer.parseInt(args[1]));
                            sender.sendMessage(EPMessages.getConfigMessage("messages.setdelay-message", true));

                        //parse int exception
                        } catch (NumberFormatException e) {
                            sender.sendMessage(EPMessages.noNumberError(true));
                        }
                        return true;
                    }
                    //need a number
                    else if (args.length == 1) {
                        sender.sendMessage(EPMessages.needANumber(true));
                        return true;
                    } else {
                        sender.sendMessage(EPMessages.tooManyArguments(true));
                        return true;
                    }
                }
                //setdelay command end

            //changestatus command
            case "changestatus":
                if(sender instanceof Player) {
                    Player p = (Player) sender;
                    //permission
                    if (p.hasPermission("explodingpigs.changestatus") || p.hasPermission("explodingpigs.*")|| p.isOp()) {
                        // changestatus takes no value. Each accepted call flips settings.enabled,
                        // so two calls in a row restore the previous state.
                        if (args.length == 1) {
                            //execute command
                            togglePlugin();
                            // Sent after the toggle, so %status% resolves to the on or off text of
                            // the new state.
                            p.sendMessage(EPMessages.getConfigMessage("messages.changestatus-message", true));
                            return true;
                        }
                        p.sendMessage(EPMessages.tooManyArguments(true));
                        return true;
                    }//permission
                    else {
                        p.sendMessage(EPMessages.noPermission(true));
                        return true;
                    }
                }//player

                else {
                    // A console changestatus toggles the same way but skips the permission check.
                    if (args.length == 1) {
                        //execute command
                        togglePlugin();
                        sender.sendMessage(EPMessages.getConfigMessage("messages.changestatus-message", true));
                        return true;
                    }
                    sender.sendMessage(EPMessages.tooManyArguments(true));
                    return true;
                }
                //changestatus end

             //Command not found
              default:
                 // Any unmatched first argument, including a known name in other letter case, gets
                 // the argument-error message, and no permission is needed to see it.
                 if(sender instanceof  Player) {
                     Player p = (Player) sender;
                     p.sendMessage(EPMessages.getConfigMessage("messages.argument-error", true));
                     return true;
                 } else {
                     sender.sendMessage(EPMessages.getConfigMessage("messages.argument-error", true));
                     return true;
                 }
            //Command not found end
        }//many arguments end
    }

    //help commands
    private void playerHelpCommand(Player p) {
        // check permissions
        if (p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.reload") || p.hasPermission("explodingpigs.setpower") || p.hasPermission("explodingpigs.setrange") || p.hasPermission("explodingpigs.setdelay") || p.hasPermission("explodingpigs.changestatus") || p.isOp()) {
            //send help message
            p.sendMessage(EPMessages.getConfigMessage("messages.help-header", true));
            // A blank line separates the prefixed header from the command lines.
            p.sendMessage("");

                //check for more permissions
                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.reload") || p.isOp()) {
                    // Each line is shown only for a subcommand the player may run, using the same
                    // permission test as onCommand. For example, a player holding only
                    // explodingpigs.setdelay sees the header and the setdelay line alone. These
                    // lines are sent without the prefix.
                    p.sendMessage(EPMessages.getConfigMessage("messages.help-reload", false));
                }//permission

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setpower") || p.isOp()) {
                    p.sendMessage(EPMessages.getConfigMessage("messages.help-setpower", false));
                }//permission

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setrange") || p.isOp()) {
                    p.sendMessage(EPMessages.getConfigMessage("messages.help-setrange", false));
                }//permission

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setdelay") || p.isOp()) {
                    p.sendMessage(EPMessages.getConfigMessage("messages.help-setdelay", false));
                }//permission

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.changestatus") || p.isOp()) {
                    p.sendMessage(EPMessages.getConfigMessage("messages.help-changestatus", false));
                }//permission

        } else {
            // Reached when the player has none of the five subcommand permissions, explodingpigs.*
            // or operator status, so no header is shown.
            p.sendMessage(EPMessages.noPermission(true));
        }
    }
    //console can access all commands
    private void consoleHelpCommand(CommandSender sender) {
        // Lists every subcommand. Only the header carries the prefix.
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-header", true));
        sender.sendMessage("");
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-reload", false));
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-setpower", false));
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-setrange", false));
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-setdelay", false));
        sender.sendMessage(EPMessages.getConfigMessage("messages.help-changestatus", false));
    }
    //help commands end
    private void reloadCommand() {
        //reload the config file

        //reload
        plugin.reloadConfigFile();

        //check for power
        if (!plugin.configFile.contains("settings.power")) {
            // reloadConfigFile has just replaced configFile with a fresh object read from disk, so
            // each key is checked against the new contents. A key deleted from the file is
            // restored to its standard value in memory only, because nothing in this method saves.
            plugin.configFile.set("settings.power", plugin.standardPower);
        }//power

        // Copied after the default is filled, so a deleted settings.power gives 3 (standardPower)
        // rather than the 0 that getInt returns for a missing path.
        plugin.power = plugin.configFile.getInt("settings.power");

        //check for delay
        if (!plugin.configFile.contains("settings.delay")) {
            plugin.configFile.set("settings.delay", plugin.standardDelay);
        }//delay

        // Same order for delay: a missing key becomes standardDelay, 2, before the field is read.
        plugin.delay = plugin.configFile.getInt("settings.delay");

        //check for range
        if (!plugin.configFile.contains("settings.range")) {
            plugin.configFile.set("settings.range", plugin.standardRange);
        }//range

        // Same order for range: a missing key becomes standardRange, 7, before the field is read.
        plugin.range = plugin.configFile.getInt("settings.range");

        // Runs last. The three settings keys above already create the settings section, so its
        // settings block is skipped here, and it mainly restores a missing messages section and
        // the file header.
        plugin.setConfigData();
    }

    //set commands

    private void setPowerCommand(int power) {
        //set power
        plugin.configFile.set("settings.power", power);
        // No bounds check: zero or a negative value is stored and used as given. configFile and
        // the field are updated together so both hold the same number.
        plugin.power = power;
        // Saved at once so the change survives a restart. A failed save is only logged by
        // saveConfigFile, and the in-memory value stays changed.
        plugin.saveConfigFile();
    }

    /**
     * Same pattern as setPowerCommand, for settings.range and the range field.
     */
    private void setRangeCommand(int range) {
        //set range
        plugin.configFile.set("settings.range", range);
        plugin.range = range;
        plugin.saveConfigFile();
    }

    /**
     * Same pattern as setPowerCommand, for settings.delay and the delay field.
     */
    private void setDelayCommand(int delay) {
        //set delay
        plugin.configFile.set("settings.delay", delay);
        plugin.delay = delay;
        plugin.saveConfigFile();
    }

    /**
     * Only configFile holds this flag, since the plugin has no field for it, so readers check
     * settings.enabled there, as EPMessages.getPluginStatus does.
     */
    private void togglePlugin() {
        // A missing key is first set to enabled, so the first toggle on such a file turns the
        // plugin off: absent, then true, then false.
        if (!plugin.configFile.contains("settings.enabled")) {
            plugin.configFile.set("settings.enabled", true);
        }//check enabled

        if (plugin.configFile.getBoolean("settings.enabled")) {
            plugin.configFile.set("settings.enabled", false);
        } else {
            plugin.configFile.set("settings.enabled", true);
        }

        // The new state is saved at once, so a server restart keeps it.
        plugin.saveConfigFile();
    }
}
