// Stand-in for the server's side of a command sender: it prints and keeps each message it gets.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;

public abstract class StandInSender implements CommandSender {
    private final String name;
    private final String printPrefix;
    /** Each message got, in order, with its colour codes; messages may come from any thread. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /** Permission nodes granted to this sender. */
    public final Set<String> granted = new HashSet<>();
    /** An operator has every permission node. */
    public boolean op;

    protected StandInSender(String name, String printPrefix) {
        this.name = name;
        this.printPrefix = printPrefix;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(printPrefix + message.replaceAll("§.", ""));
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || granted.contains(node);
    }
}
