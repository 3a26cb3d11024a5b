// Stand-in for Bukkit's CommandSender (with the permission check of its Permissible parent).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String name);
}
