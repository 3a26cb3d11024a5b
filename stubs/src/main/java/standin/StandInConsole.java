// Stand-in for the server console: an operator whose messages print as they come.
package standin;

import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole extends StandInSender implements ConsoleCommandSender {

    public StandInConsole() {
        super("CONSOLE", "");
        op = true;
    }
}
