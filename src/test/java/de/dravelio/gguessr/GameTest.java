/*
 * Plays the guessing game through /guessr, chat events and a quit event on the shared server. It
 * checks what the player is told, their points and fails in the data files, and whether Vars still
 * counts them as in game. Rounds start on another thread, so starting a round waits for the first
 * message.
 */
package de.dravelio.gguessr;

import static de.dravelio.gguessr.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import de.dravelio.gguessr.files.PlayerDataFile;
import de.dravelio.gguessr.guesser.Guesser;
import de.dravelio.gguessr.util.Vars;

import java.util.List;

import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class GameTest {
    /** Question 5, "Is it safe to eat raw", and its five answers. */
    private static final String[] ANSWERS_OF_5 = {"eggs", "salmon", "bacon", "fish", "potatoes"};

    /**
     * The configuration is shared by all tests, so each one starts with the tutorial off and
     * players saved; the tutorial test changes both.
     */
    @BeforeEach
    void tutorialOff() {
        config().set("gGuessr.ShowTutorial", false);
        config().set("gGuessr.SavePlayers", true);
    }

    /**
     * The question arrives after dispatchCommand returns; once it does, the player's messages hold
     * just that line.
     */
    private static StandInPlayer playing(String name) {
        StandInPlayer player = online(name, true);
        List<String> messages = command(player, "guessr");
        await(() -> !messages.isEmpty());
        return player;
    }

    /**
     * Clears earlier messages so that indexes count from this line, and returns whether a listener
     * cancelled the chat, which marks the line as taken by the game.
     */
    private static boolean chat(StandInPlayer player, String message) {
        player.messages.clear();
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        call(event);
        return event.isCancelled();
    }

    private static String question(String name) {
        return Guesser.getGuesser().getQuestion(temporary().getQuestionID(name));
    }

    @Test
    void guessrStartsRoundWithStoredQuestion() {
        StandInPlayer player = playing("Starter");
        assertTrue(Vars.getVars().playerInGame.contains(player));
        assertEquals(1, player.messages.size());
        assertEquals(prefix() + "§7Your question: §e" + question("Starter"), player.messages.get(0));
    }

    @Test
    void anyOfFiveAnswersInAnyCaseWinsPoint() {
        for (int round = 0; round < ANSWERS_OF_5.length; round++) {
            StandInPlayer player = playing("Winner");
            // Pins question 5 after the round has started, so that the known answers apply.
            temporary().setQuestionID("Winner", 5);
            // Rounds 0, 2 and 4 send EGGS, BACON and POTATOES in upper case, and rounds 1 and 3
            // send salmon and fish in lower case.
            String answer = round % 2 == 0 ? ANSWERS_OF_5[round].toUpperCase() : ANSWERS_OF_5[round];
            assertTrue(chat(player, answer));
            // The score grows by one each round: round 0 gives 1, and round 4 gives 5.
            assertEquals(round + 1, points().getPoints("Winner"), answer);
            assertEquals(prefix() + "§7You got §e1 Point §7for this round!", player.messages.get(1));
            assertFalse(Vars.getVars().playerInGame.contains(player));
        }
        assertTrue(points().getPlayerDatabase().contains("Winner"));
    }

    @Test
    void wrongAnswersFailAndThreeFailsLoseNextMessageAndPoint() {
        StandInPlayer player = playing("Loser");
        for (int fails = 1; fails <= 3; fails++) {
            assertTrue(chat(player, "no such answer"));
            assertEquals(fails, temporary().getFails("Loser"));
            // Each wrong answer keeps the round going with a new question, told in the third
            // message.
            assertEquals(prefix() + "§7Your next question: §e" + question("Loser"), player.messages.get(2));
            assertTrue(Vars.getVars().playerInGame.contains(player));
        }
        temporary().setQuestionID("Loser", 5);
        // After three fails the next line loses even though eggs is right for question 5: the
        // score ends at -1 and the fails go back to 0.
        chat(player, "eggs");
        assertEquals(prefix() + "§cOh no! You §4lost §cthe game! Better luck next time! You were §4deducted §cone point!",
                player.messages.get(0));
        assertEquals(-1, points().getPoints("Loser"));
        assertEquals(0, temporary().getFails("Loser"));
        assertFalse(Vars.getVars().playerInGame.contains(player));
    }

    @Test
    void chatOutsideRoundIsLeftAlone() {
        StandInPlayer player = online("Chatter", true);
        assertFalse(chat(player, "eggs"));
        assertEquals(0, temporary().getFails("Chatter"));
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void tutorialOncePerNewPlayerWithSavePlayersAndEveryGameWithout() {
        config().set("gGuessr.ShowTutorial", true);
        StandInPlayer player = online("Pupil", true);
        List<String> messages = command(player, "guessr");
        // dispatchCommand returns before the tutorial is done; its seven lines come from another
        // thread.
        assertTrue(messages.size() <= 2, "the command waited for the tutorial");
        await(() -> PlayerDataFile.getPlayerDataFile().isPlayerInDatabase("Pupil"));
        assertEquals(7, messages.size());
        assertEquals(prefix() + "§7Welcome to the §egGuessr §7game!", messages.get(0));
        assertEquals(prefix() + "§7Your question: §e" + question("Pupil"), messages.get(6));

        // Removing the player from the in-game set ends the round by hand, so /guessr starts
        // another; messages is the same list that command clears, so it holds only this run's
        // lines.
        Vars.getVars().playerInGame.remove(player);
        command(player, "guessr");
        await(() -> !messages.isEmpty());
        // Pupil is saved and SavePlayers is on, so this time the question comes first.
        assertEquals(prefix() + "§7Your question: §e" + question("Pupil"), messages.get(0));

        Vars.getVars().playerInGame.remove(player);
        // With SavePlayers off, the tutorial shows again even though Pupil is stored.
        config().set("gGuessr.SavePlayers", false);
        command(player, "guessr");
        await(() -> messages.size() >= 7);
        assertEquals(prefix() + "§7Welcome to the §egGuessr §7game!", messages.get(0));
    }

    @Test
    void quitClearsFailsAndQuestion() {
        StandInPlayer player = playing("Leaver");
        chat(player, "no such answer");
        call(new PlayerQuitEvent(player));
        assertEquals(0, temporary().getFails("Leaver"));
        assertEquals(0, temporary().getQuestionID("Leaver"));
    }
}
