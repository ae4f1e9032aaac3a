package nl.jalsaza.explodingpigs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Host;

/**
 * Enables the plugin through the stand-in host, as the start does, and reads what it prints. A test
 * JVM serves one plugin (EPMessages keeps the first), so a test class enables it once.
 */
abstract class HostTest {
    static final String CLOSED_PORT = "http://127.0.0.1:1/version";
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static File config;
    static Host host;

    /** Enables the plugin in a new folder, with config.yml holding the given text or absent for null. */
    static String start(String configText, String updateUrl) throws Exception {
        File folder = Files.createTempDirectory("explodingpigs").toFile();
        config = new File(folder, "plugins/ExplodingPigs/config.yml");
        if (configText != null) {
            config.getParentFile().mkdirs();
            Files.writeString(config.toPath(), configText);
        }
        System.setProperty("explodingpigs.update-url", updateUrl);
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        out.reset();
        host = new Host(folder);
        return printed();
    }

    static String printed() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    /** Types the console lines and returns what they printed. */
    static String run(String... lines) {
        out.reset();
        for (String line : lines) {
            host.line(line);
        }
        return printed();
    }

    static String ticks(int count) {
        out.reset();
        for (int i = 0; i < count; i++) {
            host.getScheduler().tick();
        }
        return printed();
    }

    static String config() throws IOException {
        return Files.readString(config.toPath());
    }

    static void editConfig(String regex, String replacement) throws IOException {
        Files.writeString(config.toPath(), config().replaceAll(regex, replacement));
    }

    static explodingPigs plugin() {
        return explodingPigs.getPlugin(explodingPigs.class);
    }
}
