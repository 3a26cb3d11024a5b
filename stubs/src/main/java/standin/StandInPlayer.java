// Stand-in for a player on the server; its messages print as "[NAME] text".
package standin;

import org.bukkit.entity.Player;

public class StandInPlayer extends StandInSender implements Player {
    boolean online;

    public StandInPlayer(String name) {
        super(name, "[" + name + "] ");
    }
}
