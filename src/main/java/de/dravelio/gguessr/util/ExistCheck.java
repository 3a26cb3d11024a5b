/*
 * Singleton check that a name resolves to a player the server can find online. Bukkit.getPlayer
 * returns null otherwise, which gives false.
 */
package de.dravelio.gguessr.util;

import org.bukkit.Bukkit;

public class ExistCheck{
    private static ExistCheck existCheck = new ExistCheck();

    public static ExistCheck getExistCheck() {
        return existCheck;
    }

    public boolean isPlayerExisting(String playerName){
        if(Bukkit.getPlayer(playerName) != null){
            return true;
        }else{
            return false;
        }
    }

}
