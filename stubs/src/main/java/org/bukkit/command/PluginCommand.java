// Stand-in for Bukkit's PluginCommand: a command a plug-in declares in plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Hands the command to its executor; false when none is set. On false the sender is shown the
     * usage line "/label", as a server does when plugin.yml gives no usage.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done) {
            sender.sendMessage("/" + label);
        }
        return done;
    }
}
