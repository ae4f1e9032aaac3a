/*
 * Checks when and where pigs near a moving player explode, with time passed by ticking the
 * scheduler by hand. All tests share one enabled plugin that is never reset, so a test that turns
 * it off turns it back on.
 */
package nl.jalsaza.explodingpigs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts from a config.yml with its own settings and no messages; each test plays 100 blocks from the others. */
class PigsTest extends HostTest {
    static String enabling;

    @BeforeAll
    static void enable() throws Exception {
        enabling = start("settings:\n  enabled: true\n  range: 4\n  delay: 1\n  power: 6\n  check-for-updates: false\n", CLOSED_PORT);
    }

    @Test
    void enableKeepsTheFileAndFillsMissingSections() throws Exception {
        // With check-for-updates false the closed port is never tried, so the failure message is
        // absent.
        assertFalse(enabling.contains("Oops"));
        assertTrue(config().contains("  range: 4\n  delay: 1\n  power: 6\n"));
        assertTrue(config().contains("\nmessages:\n  prefix: "));
        assertEquals(List.of(4, 1, 6), List.of(plugin().range, plugin().delay, plugin().power));
    }

    @Test
    void pigsNearAMovingPlayerExplodeAfterTheDelay() {
        // The second word the pig line prints is the new pig's id.
        String near = run("join alex 0 64 0", "pig 3 64 -4").split(" ")[1];
        // Range 4 applies on each axis: the pig 3 and 4 blocks off is near, while this one, 5
        // blocks off, is not.
        run("pig 5 64 0", "move alex 0 64 0");
        // Delay 1 comes out as 20 ticks, so nothing happens in the first 19.
        assertEquals("", ticks(19));
        run("explodingpigs setpower 8");
        // Power 8 was set after the pig was scheduled and is still the one used, so the power is
        // read when the pig explodes.
        assertEquals("Explosion at 3.0 64.0 -4.0 power 8.0 fire true break blocks true\nPIG " + near + " was removed\n", ticks(1));
        // The far pig never explodes and nothing repeats.
        assertEquals("", ticks(40));
    }

    @Test
    void thePigExplodesInItsOwnWorldAfterThePlayerChangedWorlds() throws Exception {
        // This world prints nothing on explosion, so the printed explosion happened in the pig's
        // own world, not in eve's new one.
        World other = new World() {
            public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
                return false;
            }
        };
        Player eve = new Player("eve", new Location(host.getWorld(), 400, 64, 0), false, Set.of());
        run("pig 401 64 0");
        host.getPluginManager().callEvent(new PlayerMoveEvent(eve));
        eve.teleport(new Location(other, 400, 64, 0));
        assertTrue(ticks(20).startsWith("Explosion at 401.0 64.0 0.0 power "));
    }

    @Test
    void aPigIsScheduledOnlyOnce() {
        run("join bea 100 64 0", "pig 101 64 0", "move bea 100 64 1");
        ticks(10);
        run("move bea 100 64 2");
        // The second move, made while the first task waits, adds no task.
        assertEquals(1, host.getScheduler().getPendingTasks().size());
        assertEquals(2, ticks(40).split("Explosion").length);
    }

    @Test
    void aPigThatDiedDuringTheDelayIsOnlyForgotten() {
        int id = Integer.parseInt(run("join cas 200 64 0", "pig 201 64 0").split(" ")[1]);
        run("move cas 200 64 0");
        host.getWorld().getEntities().stream().filter(entity -> entity.getEntityId() == id).findFirst().get().remove();
        // There is no explosion and no second removal line: the dead pig's task does nothing.
        assertEquals("", ticks(40));
    }

    @Test
    void noPigExplodesWhileThePluginIsOff() {
        run("join dan 300 64 0", "pig 301 64 0", "explodingpigs changestatus", "move dan 300 64 1");
        assertEquals("", ticks(40));
        run("explodingpigs changestatus");
    }
}
