// Stand-in for Bukkit's Plugin: what registerEvents takes as the listeners' owner.
package org.bukkit.plugin;

public interface Plugin {
}
