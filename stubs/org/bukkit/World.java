// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/** The live entities; an explosion only prints what it was asked, no blocks are simulated. */
public class World {
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        System.out.println("Explosion at " + x + " " + y + " " + z + " power " + power + " fire " + setFire + " break blocks " + breakBlocks);
        return true;
    }
}
