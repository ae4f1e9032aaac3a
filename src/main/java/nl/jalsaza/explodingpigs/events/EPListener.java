/*
 * Schedules delayed explosions for live pigs near a moving player while the plugin status is on.
 * Each move scans plugin.range blocks around the player and lists each unlisted pig's id, and its
 * scheduled task explodes, unlists and removes that pig.
 */
package nl.jalsaza.explodingpigs.events;

import java.util.ArrayList;
import java.util.List;

import nl.jalsaza.explodingpigs.commands.EPMessages;
import nl.jalsaza.explodingpigs.explodingPigs;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class EPListener implements Listener {


    public explodingPigs plugin = explodingPigs.getPlugin(explodingPigs.class);

    // Entity ids of pigs that already have an explosion scheduled
    private List<Integer> alreadyExploding = new ArrayList<>();

    @EventHandler
    public void playerMoveEventcheck(PlayerMoveEvent e) {
        if (EPMessages.getPluginStatus()) {
            for (Entity entity : e.getPlayer().getNearbyEntities(this.plugin.range, this.plugin.range, this.plugin.range)) {
                if (entity.getType() == EntityType.PIG) {
                    Pig pig = (Pig) entity;
                    // The id check stops repeated move events from scheduling a second explosion
                    // for the same pig.
                    if (!pig.isDead() && !this.alreadyExploding.contains(pig.getEntityId())) {
                        alreadyExploding.add(pig.getEntityId());
                        // The delay is multiplied by 20 ticks per second, so a delay of 3 waits 60
                        // ticks.
                        new BukkitRunnable() {
                            public void run() {
                                // A pig that died during the delay is not exploded but is still
                                // unlisted and removed.
                                if (!pig.isDead()) {
                                    Location loc = pig.getLocation();
                                    pig.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), plugin.power, true, true);
                                }
                                // indexOf turns the id into a list position, because passing the
                                // int id straight to remove would treat it as an index.
                                alreadyExploding.remove(alreadyExploding.indexOf(pig.getEntityId()));
                                pig.remove();
                            }
                        }.runTaskLater(this.plugin, this.plugin.delay * 20);
                    }
                }
            }
        }
    }
}
