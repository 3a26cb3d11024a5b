/*
 * On every join, asks the updater whether a newer release exists for this plugin's resource ID
 * and, if so, sends the joining player the update message.
 */
package de.dravelio.gguessr.listener;

import de.dravelio.gguessr.GGuessr;
import de.dravelio.gguessr.util.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if(Updater.getUpdater().isUpdate(GGuessr.getGGuessr().getResourceID())){
            Updater.getUpdater().sendUpdateMessage(p);
        }
    }
}
