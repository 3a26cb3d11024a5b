package de.dravelio.gguessr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dravelio.gguessr.files.PointsFile;
import de.dravelio.gguessr.files.TemporaryFile;
import de.dravelio.gguessr.util.Vars;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;

import standin.ServiceStandIn;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Enables the plug-in once for all tests, as the stand-in server does, in a fresh plugins folder
 * that holds an outdated config.yml, with the service stand-in answering a newer version.
 */
final class TestServer {
    static final ServiceStandIn SERVICE;
    static final StandInServer SERVER;
    static final GGuessr PLUGIN;
    static final String NEWER = "9.9";

    static {
        try {
            SERVICE = new ServiceStandIn(0, NEWER);
            System.setProperty("gguessr.updateURL", SERVICE.getAddress());
            System.setProperty("gguessr.metricsURL", SERVICE.getAddress());
            Path plugins = new File("plugins").toPath();
            if (Files.exists(plugins)) {
                try (Stream<Path> files = Files.walk(plugins)) {
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            Files.createDirectories(plugins.resolve("gGuessr"));
            Files.write(plugins.resolve("gGuessr/config.yml"), "Version: '1.0'\nStale: true\n".getBytes(StandardCharsets.UTF_8));
            SERVER = new StandInServer();
            PLUGIN = (GGuessr) SERVER.load(TestServer.class.getClassLoader());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestServer() {
    }

    static FileConfiguration config() {
        return PLUGIN.getConfig();
    }

    /** Reached through here, so that the files are loaded only after the old ones were removed. */
    static PointsFile points() {
        return PointsFile.getPointsFile();
    }

    static TemporaryFile temporary() {
        return TemporaryFile.getTemporaryFile();
    }

    static String prefix() {
        return Vars.getVars().prefix;
    }

    /** The player comes online, as an operator or not, with no messages yet. */
    static StandInPlayer online(String name, boolean op) {
        StandInPlayer player = SERVER.join(name);
        player.op = op;
        player.messages.clear();
        return player;
    }

    /** What the player is told in answer to the command line. */
    static List<String> command(StandInPlayer player, String line) {
        player.messages.clear();
        Bukkit.dispatchCommand(player, line);
        return player.messages;
    }

    static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    /** Waits up to ten seconds for what a thread of the game does; fails if it doesn't come. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean(), "not within ten seconds");
    }
}
