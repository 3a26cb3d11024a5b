package de.dravelio.gguessr.util;

import de.dravelio.gguessr.GGuessr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Vars {
    private static Vars vars = new Vars();

    public static Vars getVars(){
        return vars;
    }

    /**
     * Read once when this singleton is created, so later config changes do not alter the prefix.
     */
    public String prefix = ChatColor.translateAlternateColorCodes('&', GGuessr.getGGuessr().getConfig().getString("gGuessr.Prefix"));
    /**
     * Read on the chat threads and changed on others, so every call is synchronized.
     */
    public List<Player> playerInGame = Collections.synchronizedList(new ArrayList<>());
}
