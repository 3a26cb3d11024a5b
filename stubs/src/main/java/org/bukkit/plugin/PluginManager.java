// Stand-in for Bukkit's PluginManager: event listeners and the events handed to them.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    /** Calls each registered listener's @EventHandler methods that take this event's type. */
    void callEvent(Event event);
}
