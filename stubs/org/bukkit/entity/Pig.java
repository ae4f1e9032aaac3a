// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Entity {
    public Pig(Location location) {
        super(EntityType.PIG, location);
    }
}
