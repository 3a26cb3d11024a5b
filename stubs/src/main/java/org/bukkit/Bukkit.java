// Stand-in for Bukkit's static entry point: it hands each call to the stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {
    }

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    /** The online player of that name, ignoring case, or null. */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    /** Runs the executor of the command the line names; false when no plug-in declares it. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
