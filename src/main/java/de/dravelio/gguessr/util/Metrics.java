package de.dravelio.gguessr.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sends the plugin's name and version as JSON to the metrics service, right after enabling and
 * every 30 minutes, on a daemon timer. The address is read from the system property
 * "gguessr.metricsURL" on every send. A failed send is dropped.
 */
public class Metrics {
    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
        new Timer("gGuessr-Metrics", true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                submitData();
            }
        }, 0, TimeUnit.MINUTES.toMillis(30));
    }

    private void submitData() {
        String json = "{\"pluginName\":\"" + plugin.getDescription().getName() + "\",\"pluginVersion\":\"" + plugin.getDescription().getVersion() + "\"}";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gguessr.metricsURL", "https://bStats.org/submitData/bukkit")).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Dropped: metrics never disturb the server.
        }
    }
}
