// Stand-in for a Minecraft server, which can't be had here: it does the host's part for plug-ins
// and no more. Run in a server folder, it loads every plugins/*.jar (own class loader, main class
// from plugin.yml, onEnable) and then reads lines from standard input until "stop":
//   join NAME | op NAME | quit NAME | NAME /command args | NAME chat text
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both server and plugin manager for the plug-ins it loads: each input line becomes a
 * join, op, quit, chat or command for a player kept by lowercased name, and events go to every
 * registered listener by reflection.
 */
public class StandInServer implements PluginManager {
    private static final String USAGE = "Type join NAME, op NAME, quit NAME, NAME /command, NAME text or stop.";
    private final StandInConsole console = new StandInConsole();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
            } catch (Exception | LinkageError e) {
                System.out.println("Could not load " + jar);
                e.printStackTrace();
            }
        }
        System.out.println("Done. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }

    /** Enables the plug-in whose plugin.yml this loader has, with its data folder plugins/NAME. */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File("plugins", description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    private void handle(String line) {
        String[] words = line.split(" +", 2);
        String name = words.length < 2 || !words[0].equals("quit") ? words[0] : words[1];
        StandInPlayer player = getPlayer(name);
        if (words.length < 2) {
            System.out.println(USAGE);
        } else if (words[0].equals("join")) {
            join(words[1]);
        } else if (words[0].equals("op")) {
            player(words[1]).op = true;
            System.out.println("Made " + words[1] + " a server operator");
        } else if (player == null) {
            System.out.println(name + " is not online.");
        } else if (words[0].equals("quit")) {
            quit(name);
        } else if (words[1].startsWith("/")) {
            dispatchCommand(player, words[1].substring(1));
        } else {
            chat(player, words[1]);
        }
    }

    /** The player of this name, online or not; made when first named. */
    public StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            player = new StandInPlayer(name);
            players.put(name.toLowerCase(), player);
        }
        return player;
    }

    public StandInPlayer getPlayer(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = player(name);
        player.online = true;
        System.out.println(name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = player(name);
        callEvent(new PlayerQuitEvent(player));
        player.online = false;
        System.out.println(name + " left the game");
    }

    /** Shows the line as public chat unless a listener cancelled it. */
    public void chat(StandInPlayer player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        // Fired on the thread reading standard input, not asynchronously as a real server fires
        // this event.
        callEvent(event);
        if (!event.isCancelled()) {
            System.out.println("<" + player.getName() + "> " + message);
        }
    }

    public StandInConsole getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored: Bukkit ties each handler to its plug-in and refuses one
        // that is not enabled, while this stub keeps every listener regardless.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // Unlike Bukkit, this stub ignores EventHandler priority and ignoreCancelled and sees
            // only public methods, so handlers run in registration order and non-public ones never
            // run.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
