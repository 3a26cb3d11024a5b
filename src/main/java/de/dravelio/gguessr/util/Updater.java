package de.dravelio.gguessr.util;

import de.dravelio.gguessr.GGuessr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

/**
 * Singleton that asks SpigotMC's plain-text version lookup for the newest version of a resource.
 * The lookup's address is read from the system property "gguessr.updateURL" on every lookup.
 */
public class Updater {
    private static Updater updater = new Updater();

    public static Updater getUpdater() {
        return updater;
    }

    /**
     * The newest version of the resource, or null when the lookup fails.
     */
    public String getVersion(int resourceID) {
        String address = System.getProperty("gguessr.updateURL", "https://api.spigotmc.org/legacy/update.php");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(address + "?resource=" + resourceID).openStream(), StandardCharsets.UTF_8))) {
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the newest version differs from the running one; false when the lookup fails.
     */
    public boolean isUpdate(int resourceID) {
        String version = getVersion(resourceID);
        return version != null && !version.equals(GGuessr.getGGuessr().getDescription().getVersion());
    }

    public void sendUpdateMessage(Player p) {
        p.sendMessage(Vars.getVars().prefix + "§4You're running an old version of §egGuessr§c!");
        p.sendMessage(Vars.getVars().prefix + "§4Your version: §e" + GGuessr.getGGuessr().getDescription().getVersion() + "§4 New version: §e" + getVersion(GGuessr.getGGuessr().getResourceID()));
    }
}
