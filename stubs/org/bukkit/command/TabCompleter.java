// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
