// Stand-in for the game server that loads this plugin: it reads plugin.yml, enables the plugin,
// runs the clock at 20 ticks a second and takes the console lines listed in README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs the plugin from console lines: line() parses each one to add players, spawn pigs, move
 * players and fire a move event, or pass a command to the plugin, while a daemon thread ticks the
 * scheduler every 50 ms under the same lock, so ticks and lines never overlap.
 */
public class Host implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = System.out::println;
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    /** Loads and enables the plugin, with its data under folder/plugins. */
    public Host(File folder) throws Exception {
        Bukkit.setServer(this);
        try (InputStream in = Host.class.getResourceAsStream("/plugin.yml")) {
            plugin = JavaPlugin.load(new PluginDescriptionFile(in), new File(folder, "plugins"));
        }
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Bukkit's Server has no argument-free getWorld and looks worlds up by name or UUID, whereas
     * this host keeps just one world.
     */
    public World getWorld() {
        return world;
    }

    /** Runs one typed console line. */
    public synchronized void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> {
                    Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(5, words.length));
                    players.put(words[1], new Player(words[1], location(words, 2), permissions.remove("op"), permissions));
                }
                case "as" -> dispatch(player(words[1]), line.trim().split(" +", 3)[2]);
                case "tab" -> {
                    String[] typed = line.stripLeading().split(" +", 3)[2].replaceFirst("^/", "").split(" ", -1);
                    PluginCommand command = plugin.getCommand(typed[0]);
                    System.out.println(command == null ? "Unknown command" : command.tabComplete(player(words[1]), typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
                }
                case "pig" -> System.out.println("Pig " + new Pig(location(words, 1)).getEntityId() + " spawned");
                case "move" -> {
                    player(words[1]).teleport(location(words, 2));
                    pluginManager.callEvent(new PlayerMoveEvent(player(words[1])));
                }
                default -> dispatch(console, line);
            }
        } catch (Exception ex) {
            System.out.println("Cannot run \"" + line.trim() + "\": " + ex);
        }
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    private Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    public synchronized void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Host host = new Host(new File("."));
        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(50);
                    synchronized (host) {
                        host.scheduler.tick();
                    }
                }
            } catch (InterruptedException stopped) {
                // the host is stopping
            }
        });
        clock.setDaemon(true);
        clock.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            host.line(line);
        }
        clock.interrupt();
        clock.join();
        host.stop();
    }
}
