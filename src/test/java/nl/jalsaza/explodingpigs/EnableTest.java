/*
 * Checks what the first enable prints and writes when no config.yml exists, and that disabling
 * saves the config held in memory over the file.
 */
package nl.jalsaza.explodingpigs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnableTest extends HostTest {
    static String enabling;

    @BeforeAll
    static void enable() throws Exception {
        enabling = start(null, CLOSED_PORT);
    }

    @Test
    void enableWritesTheHeaderAndDefaults() throws Exception {
        assertTrue(enabling.startsWith("Exploding Pigs is enabled! Version 1.0\n"));
        String text = config();
        assertTrue(text.startsWith("# the Config file for the Exploding Pigs plugin!"));
        // The defaults come in the order enabled, range, delay, power, check-for-updates, followed
        // by the messages, starting with the prefix.
        assertTrue(text.contains("settings:\n  enabled: true\n  range: 7\n  delay: 2\n  power: 3\n  check-for-updates: true\nmessages:\n  prefix: '&5[&d&lExploding Pigs&5]'\n"));
        assertTrue(text.endsWith("  argument-error: '&cUnkown argument! Type /explodingpigs help for the commands.'\n"));
        assertEquals(List.of(7, 2, 3), List.of(plugin().range, plugin().delay, plugin().power));
    }

    @Test
    void disableSavesTheConfigInMemory() throws Exception {
        editConfig("power: 3", "power: 9");
        host.stop();
        assertEquals("Exploding Pigs is disabled!\n", printed());
        // The edit to power 9 was never reloaded, so saving on disable writes power 3 back over
        // it.
        assertTrue(config().contains("  power: 3\n"));
    }
}
