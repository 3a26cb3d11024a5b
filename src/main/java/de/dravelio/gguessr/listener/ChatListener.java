/*
 * Treats chat from players in a running round as answers. Reaching the fail limit costs a point
 * and ends the round, a right answer ends it with a point, and a wrong one records a fail and
 * sends a new question. Fails and question IDs are tracked per player name.
 */
package de.dravelio.gguessr.listener;

import de.dravelio.gguessr.files.PointsFile;
import de.dravelio.gguessr.files.TemporaryFile;
import de.dravelio.gguessr.guesser.Guesser;
import de.dravelio.gguessr.util.Vars;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        if(Vars.getVars().playerInGame.contains(p)){
            // Cancelled so the answer never appears in public chat.
            e.setCancelled(true);
            String answer = e.getMessage();
            // This check runs before grading, so with 3 stored fails the next message loses a
            // point without being judged.
            if(TemporaryFile.getTemporaryFile().getFails(p.getName()) >= 3){
                TemporaryFile.getTemporaryFile().setFails(p.getName(), 0);
                PointsFile.getPointsFile().removePoint(p.getName());
                Vars.getVars().playerInGame.remove(p);
                p.sendMessage(Vars.getVars().prefix + "§cOh no! You §4lost §cthe game! Better luck next time! You were §4deducted §cone point!");
                return;
            }
            // The answer is graded against the question ID stored for this player's name.
            if(Guesser.getGuesser().isAnswerRight(TemporaryFile.getTemporaryFile().getQuestionID(p.getName()), answer)){
                Vars.getVars().playerInGame.remove(p);
                p.sendMessage(Vars.getVars().prefix + "§7Wow! You are §aright§7! Here are your well deserved §epoints§7!");
                try {
                    PointsFile.getPointsFile().addPoint(p.getName());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                PointsFile.getPointsFile().addPlayerToDatabase(p.getName());
                p.sendMessage(Vars.getVars().prefix + "§7You got §e1 Point §7for this round!");
            }else{
                try {
                    TemporaryFile.getTemporaryFile().addFail(p.getName());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                p.sendMessage(Vars.getVars().prefix + "§cOh no! You got §e1 §4fail§c for this!");
                p.sendMessage(Vars.getVars().prefix + "§7But don't worry, your next §equestion §7is on the way!");
                try {
                    // The player stays in the list, so the next message is graded against this new
                    // question.
                    Guesser.getGuesser().sendQuestion(p);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

            }

        }
    }
}
