package de.dravelio.gguessr;

import static de.dravelio.gguessr.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class GGuessrTest {

    @Test
    void enableWritesFilesAndTellsConsoleOfNewerVersion() {
        for (String file : new String[] {"config.yml", "temporaryFile.yml", "Stats/points.yml", "Playerdata/data.yml"}) {
            assertTrue(new File("plugins/gGuessr/" + file).isFile(), file);
        }
        assertTrue(SERVER.getConsoleSender().messages.contains("§agGuessr is now ready for use!"));
        assertTrue(SERVER.getConsoleSender().messages.contains(prefix() + "§4Your version: §e1.2§4 New version: §e" + NEWER));
        assertEquals(prefix() + "§7Help:", command(online("Enabler", true), "gguessr help").get(0));
    }

    @Test
    void outdatedConfigIsResetToBundledOne() {
        YamlConfiguration onDisk = YamlConfiguration.loadConfiguration(new File("plugins/gGuessr/config.yml"));
        assertEquals("1.2", onDisk.getString("Version"));
        assertNull(onDisk.get("Stale"));
        assertNull(config().get("Stale"));
        assertTrue(SERVER.getConsoleSender().messages.contains(prefix() + "§4WARNING: The config file got resetted!"));
    }

    @Test
    void metricsSendNameAndVersion() {
        String expected = "{\"pluginName\":\"gGuessr\",\"pluginVersion\":\"" + PLUGIN.getDescription().getVersion() + "\"}";
        // The metrics timer posts on its own thread, so the test polls for up to ten seconds.
        await(() -> SERVICE.posts.contains(expected));
    }

    @Test
    void joinTellsOfNewerVersionOnly() {
        StandInPlayer player = SERVER.player("Joiner");
        try {
            // The finally restores NEWER, which the update messages in the other tests rely on.
            SERVICE.version = PLUGIN.getDescription().getVersion();
            call(new PlayerJoinEvent(player));
            assertEquals(Collections.emptyList(), player.messages);
        } finally {
            SERVICE.version = NEWER;
        }
        call(new PlayerJoinEvent(player));
        assertEquals(Arrays.asList(prefix() + "§4You're running an old version of §egGuessr§c!",
                prefix() + "§4Your version: §e1.2§4 New version: §e" + NEWER), player.messages);
    }
}
