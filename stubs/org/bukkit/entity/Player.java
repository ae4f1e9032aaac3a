// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** Holds exactly the permissions it is given; being op grants none of them by itself. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;

    public Player(String name, Location location, boolean op, Set<String> permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
