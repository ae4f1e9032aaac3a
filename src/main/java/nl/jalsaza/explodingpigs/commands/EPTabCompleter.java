/*
 * Suggests first arguments for the explodingpigs command to players. It collects the subcommands
 * the player may run, adds help once if any of them is allowed, and then keeps those that start
 * with the typed text, ignoring case.
 */
package nl.jalsaza.explodingpigs.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class EPTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        ArrayList<String> arguments = new ArrayList<>();

        //from player
        if(sender instanceof Player && arguments.isEmpty()) {
            if(cmd.getName().equals("explodingpigs")) {
                Player p  = (Player) sender;
                // Uses the same permission tests as EPCommands. help is added at most once, right
                // after the first permission the player holds, so a player with none of them gets
                // no suggestions.
                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.reload") || p.isOp()) {
                    arguments.add("reload");
                    if(!arguments.contains("help")) {
                        arguments.add("help");
                    }//check for help
                }//permissions

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setpower") || p.isOp()) {
                    arguments.add("setpower");
                    if(!arguments.contains("help")) {
                        arguments.add("help");
                    }//check for help
                }//permissions

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setrange") || p.isOp()) {
                    arguments.add("setrange");
                    if(!arguments.contains("help")) {
                        arguments.add("help");
                    }//check for help
                }//permissions

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.setdelay") || p.isOp()) {
                    arguments.add("setdelay");
                    if(!arguments.contains("help")) {
                        arguments.add("help");
                    }//check for help
                }//permissions

                if(p.hasPermission("explodingpigs.*") || p.hasPermission("explodingpigs.changestatus") || p.isOp()) {
                    arguments.add("changestatus");
                    if(!arguments.contains("help")) {
                        arguments.add("help");
                    }//check for help
                }//permissions
            }//cmd

            //auto-complete
            ArrayList<String> result = new ArrayList<>();

            // For example, a player holding only explodingpigs.setdelay who types 'SE' gets
            // [setdelay], and typing 'h' gets [help].
            if(args.length == 1) {
                if (cmd.getName().equals("explodingpigs") && args.length == 1) {
                    for (String argument : arguments) {
                        if (argument.toLowerCase().startsWith(args[0].toLowerCase())) {
                            result.add(argument);
                        }
                    }//argument
                }//cmd
                return result;
            }

            else if(args.length >= 2) {
                // An empty list shows no suggestions for later arguments. Returning null instead
                // would let Bukkit fall back to online player names.
                return new ArrayList<>();
            }
        }//sender player
        // Non-player senders, and a player with no arguments, get null, which leaves completion to
        // Bukkit's default.
        return null;
    }
}
