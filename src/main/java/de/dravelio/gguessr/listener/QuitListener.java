package de.dravelio.gguessr.listener;

import de.dravelio.gguessr.files.TemporaryFile;
import de.dravelio.gguessr.util.Vars;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        // Ends the round and clears fails and question ID by name, so a rejoining player starts
        // afresh with zero fails.
        Vars.getVars().playerInGame.remove(p);
        TemporaryFile.getTemporaryFile().setFails(p.getName(), 0);
        TemporaryFile.getTemporaryFile().setQuestionID(p.getName(), 0);
    }
}
