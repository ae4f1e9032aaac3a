/*
 * Drives the /explodingpigs command through typed console lines and checks the replies, the
 * plugin's fields and config.yml. The plugin is enabled once with no config file, the text it
 * writes then is kept as the reset point, and four players with different permissions join.
 */
package nl.jalsaza.explodingpigs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    static String defaults;

    @BeforeAll
    static void enable() throws Exception {
        start(null, CLOSED_PORT);
        defaults = config();
        // nobody holds no permission, star holds the wildcard, boss is op and setter holds only
        // setpower and setdelay; the later tests rely on exactly these four.
        run("join nobody 0 0 0", "join star 0 0 0 explodingpigs.*", "join boss 0 0 0 op", "join setter 0 0 0 explodingpigs.setpower explodingpigs.setdelay");
    }

    /** Each test starts from the default config. */
    @BeforeEach
    void reloadDefaults() throws Exception {
        Files.writeString(config.toPath(), defaults);
        // Writing the file changes nothing in memory; the reload makes the plugin read it again.
        run("explodingpigs reload");
    }

    @Test
    void helpListsWhatTheSenderMayRun() {
        String[] console = run("explodingpigs").split("\n");
        // Seven console lines: the heading, a blank line and one line for each of the five
        // subcommands, with changestatus last.
        assertEquals(7, console.length);
        assertEquals("§5[§d§lExploding Pigs§5] §d§lCommands:", console[0]);
        assertEquals("", console[1]);
        assertEquals("§d§l/explodingpigs changestatus§5 - §dTurn the plugin on or off.", console[6]);
        String[] player = run("as setter explodingpigs help").split("\n");
        // The setter sees only the heading, the blank line and the two commands it has permission
        // for.
        assertEquals(4, player.length);
        assertTrue(player[2].startsWith("[setter] §d§l/explodingpigs setpower"));
        assertTrue(player[3].startsWith("[setter] §d§l/explodingpigs setdelay"));
        assertTrue(run("as nobody explodingpigs").startsWith("[nobody] §5[§d§lExploding Pigs§5] §cYou do not have permissions"));
    }

    @Test
    void reloadUsesTheEditedFile() throws Exception {
        editConfig("power: 3", "power: 9");
        assertTrue(run("explodingpigs reload").contains("The config file is reloaded!"));
        assertEquals(9, plugin().power);
    }

    @Test
    void reloadPutsBackMissingSettingsAndMessages() throws Exception {
        // The first alternative removes the indented power, delay and range lines; the second
        // matches from messages: to the end of the file, because [\s\S] also matches newlines.
        editConfig("  (power|delay|range): .*\n|messages:[\\s\\S]*", "");
        assertTrue(run("as boss explodingpigs reload").contains("The config file is reloaded!"));
        // The settings lines and all the messages were deleted, yet the reload message still
        // appeared and the values came back as the defaults 3, 2 and 7.
        assertEquals(List.of(3, 2, 7), List.of(plugin().power, plugin().delay, plugin().range));
    }

    @Test
    void setCommandsStoreAndUseTheNewValue() throws Exception {
        assertTrue(run("explodingpigs setpower 5").contains("The power is changed to 5!"));
        assertTrue(run("as star explodingpigs setrange 4").contains("The range is changed to 4!"));
        assertTrue(run("as setter explodingpigs setdelay 6").contains("The delay is changed to 6!"));
        assertEquals(List.of(5, 4, 6), List.of(plugin().power, plugin().range, plugin().delay));
        // The file keeps the key order of the defaults (range, delay, power), whatever order the
        // values were set in.
        assertTrue(config().contains("  range: 4\n  delay: 6\n  power: 5\n"));
    }

    @Test
    void setCommandsRefuseMissingBadAndExtraValues() {
        for (String sender : List.of("", "as star ")) {
            for (String set : List.of("setpower", "setrange", "setdelay")) {
                String command = sender + "explodingpigs " + set;
                assertTrue(run(command).contains("Please enter a number behind your last argument!"), command);
                assertTrue(run(command + " five").contains("Please enter a valid number!"), command);
                // 2147483648 is one more than Integer.MAX_VALUE, so a value that does not fit an
                // int is refused just like a word.
                assertTrue(run(command + " 2147483648").contains("Please enter a valid number!"), command);
                assertTrue(run(command + " 1 2").contains("You have given too many arguments!"), command);
            }
        }
        assertEquals(List.of(3, 7, 2), List.of(plugin().power, plugin().range, plugin().delay));
    }

    @Test
    void eachSubcommandNeedsItsPermissionTheWildcardOrOp() {
        for (String sub : List.of("reload", "setpower", "setrange", "setdelay", "changestatus")) {
            // Each pass joins a holder player with only that subcommand's permission.
            run("join holder 0 0 0 explodingpigs." + sub);
            // One argument too many: a sender who passes the check is told so, and nothing changes.
            assertTrue(run("as nobody explodingpigs " + sub + " 1 2").contains("You do not have permissions"), sub);
            for (String player : List.of("holder", "star", "boss")) {
                assertTrue(run("as " + player + " explodingpigs " + sub + " 1 2").contains("too many arguments"), player + " " + sub);
            }
        }
    }

    @Test
    void changestatusTurnsThePluginOffAndOn() throws Exception {
        assertTrue(run("explodingpigs changestatus").contains("The plugin is §d§loff!"));
        assertTrue(config().contains("  enabled: false\n"));
        assertTrue(run("as boss explodingpigs changestatus").contains("The plugin is §d§lon!"));
        assertTrue(config().contains("  enabled: true\n"));
    }

    @Test
    void unknownArgumentIsReportedToEverySender() {
        for (String sender : List.of("", "as nobody ")) {
            // Subcommands match case-sensitively, so Reload is unknown; nobody gets this answer
            // too, not the permission refusal.
            assertTrue(run(sender + "explodingpigs Reload").contains("Unkown argument!"), sender);
        }
    }

    @Test
    void tabCompletesTheSubcommandsThePlayerMayRun() {
        // The setter is offered help and the two set commands it may run, in this order.
        assertEquals("[setpower, help, setdelay]\n", run("tab setter /explodingpigs "));
        assertEquals("[setpower, setrange, setdelay]\n", run("tab boss explodingpigs SET"));
        assertEquals("[]\n", run("tab nobody explodingpigs "));
        assertEquals("[]\n", run("tab star explodingpigs setpower "));
    }

    @Test
    void messagesTakePrefixColoursAndPlaceholdersFromTheConfig() throws Exception {
        editConfig("prefix: .*", "prefix: '&7<%range%>'");
        editConfig("reload-message: .*", "reload-message: '&a%power% %range% %delay% %status%'");
        // &7<%range%> becomes §7<7>, a space joins the prefix to the message, and %power% %range%
        // %delay% %status% become 3 7 2 and the coloured on.
        assertEquals("§7<7> §a3 7 2 §d§lon\n", run("explodingpigs reload"));
    }

    @Test
    void aDeletedMessageIsWrittenBackAsANotice() throws Exception {
        // Both message lines are removed; after the reload each is shown as a notice and written
        // back to the file in italics (&o).
        editConfig("  (argument-error|no-permission): .*\n", "");
        run("explodingpigs reload");
        assertTrue(run("explodingpigs nope").contains("This line was removed in the config file!"));
        assertTrue(run("as nobody explodingpigs reload").contains("This line was removed in the config file!"));
        assertTrue(config().contains("  argument-error: '&oThis line was removed"));
        assertTrue(config().contains("  no-permission: '&oThis line was removed"));
    }
}
