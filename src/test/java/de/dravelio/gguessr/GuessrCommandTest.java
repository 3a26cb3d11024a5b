/*
 * Runs each /guessr subcommand as a player on the shared server and checks the lines the player is
 * told and the scores in the points file. Target players are first brought online, since unknown
 * names are refused. The admin is an operator, while the refusal test grants single nodes to a
 * player who is not one.
 */
package de.dravelio.gguessr;

import static de.dravelio.gguessr.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import de.dravelio.gguessr.util.Vars;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class GuessrCommandTest {
    @Test
    void helpListsCommands() {
        List<String> messages = command(online("Helped", true), "guessr help");
        assertEquals(6, messages.size());
        assertEquals(prefix() + "§7Help:", messages.get(0));
        assertEquals("§7- §a/guessr points §7- Shows a §elist§7 of all §epoints management §7commands!", messages.get(5));
    }

    @Test
    void statsShowPointsOfAtMostTenListedPlayers() {
        // Eleven listed players with scores 0 to 10, one more than the list shows.
        for (int i = 0; i < 11; i++) {
            points().setPoints("Ranked" + i, i);
            points().addPlayerToDatabase("Ranked" + i);
        }
        List<String> messages = command(online("Statistician", true), "guessr stats");
        // Only two lines exist when dispatchCommand returns; the rest come from another thread.
        assertEquals(2, messages.size(), "the command waited for the list");
        await(() -> messages.size() >= 12);
        // Twelve lines: the header at 0, one line at 1, then ten players from index 2.
        assertEquals(12, messages.size());
        assertEquals(prefix() + "§7Player stats:", messages.get(0));
        // Entries follow the database's order, not the scores, and show only its first ten names,
        // which may include players of other tests.
        List<String> listed = points().getPlayerDatabase();
        for (int i = 0; i < 10; i++) {
            assertEquals("§7- §e" + listed.get(i) + "§7 | Points: §e" + points().getPoints(listed.get(i)), messages.get(i + 2));
        }
    }

    @Test
    void infoShowsVersionAuthorsBuildPlayersAndUpdate() {
        List<String> messages = command(online("Curious", true), "guessr info");
        assertEquals(Arrays.asList(prefix() + "§7Info:",
                "§7Plugin version:§e 1.2",
                "§7Author(s): §e[Dravelio]",
                "§7Early-Access: §etrue",
                "§7Buildnumber: §e1",
                "§7Total players played §agGuessr§7: §e" + points().getPlayerDatabase().size(),
                "§7Is update available: §etrue",
                "§cRemember: All Google autocompletions may be outdated. Current call-off date: 08.02.2019"), messages);
    }

    @Test
    void pointsListsPointsCommands() {
        List<String> messages = command(online("Manager", true), "guessr points");
        assertEquals(4, messages.size());
        assertEquals(prefix() + "§7Points help:", messages.get(0));
    }

    @Test
    void setpointsWithoutValueResetsPoints() {
        // Bringing the target online, not as an operator, makes the name known; without a value,
        // setpoints resets the score to 0.
        online("Resettable", false);
        points().setPoints("Resettable", 7);
        assertEquals(prefix() + "§7You have reset the points of §eResettable§7!",
                command(online("Admin", true), "guessr points setpoints Resettable").get(0));
        assertEquals(0, points().getPoints("Resettable"));
    }

    @Test
    void setpointsSetsValue() {
        online("Settable", false);
        command(online("Admin", true), "guessr points setpoints Settable 42");
        assertEquals(42, points().getPoints("Settable"));
    }

    @Test
    void addpointAddsOne() {
        online("Raised", false);
        points().setPoints("Raised", 4);
        command(online("Admin", true), "guessr points addpoint Raised");
        assertEquals(5, points().getPoints("Raised"));
    }

    @Test
    void removepointRemovesOne() {
        online("Lowered", false);
        points().setPoints("Lowered", 0);
        command(online("Admin", true), "guessr points removepoint Lowered");
        // Removing a point from 0 gives -1, so the score has no floor.
        assertEquals(-1, points().getPoints("Lowered"));
    }

    /**
     * Players with no stored score count from 0: addpoint gives 1 and removepoint gives -1.
     */
    @Test
    void missingScoreCountsFromZero() {
        online("FreshUp", false);
        online("FreshDown", false);
        StandInPlayer admin = online("Admin", true);
        command(admin, "guessr points addpoint FreshUp");
        command(admin, "guessr points removepoint FreshDown");
        assertEquals(1, points().getPoints("FreshUp"));
        assertEquals(-1, points().getPoints("FreshDown"));
    }

    @Test
    void playerWithoutNodeIsRefused() {
        String refused = prefix() + "§cYou are not allowed to use this command!";
        StandInPlayer player = online("Guest", false);
        // The start node alone is refused; even with the main node added, setpoints and addpoint
        // stay refused, and the score stays 3.
        player.granted.add(config().getString("gGuessr.Permissions.GuessrCommand.StartGameSubcommand"));
        assertEquals(refused, command(player, "guessr").get(0));
        assertFalse(Vars.getVars().playerInGame.contains(player));

        player.granted.add(config().getString("gGuessr.Permissions.GuessrCommand.Main"));
        points().setPoints("Guest", 3);
        assertEquals(refused, command(player, "guessr points setpoints Guest 100").get(0));
        assertEquals(refused, command(player, "guessr points addpoint Guest").get(0));
        assertEquals(3, points().getPoints("Guest"));
    }

    @Test
    void unknownPlayerIsRefusedByEachPointsCommand() {
        StandInPlayer admin = online("Admin", true);
        // Ghost never came online, so every form of the command is answered as unknown and Ghost's
        // score stays 0.
        for (String line : new String[] {"setpoints Ghost", "setpoints Ghost 5", "addpoint Ghost", "removepoint Ghost"}) {
            assertEquals(prefix() + "§cThis player doesn't exist!", command(admin, "guessr points " + line).get(0), line);
        }
        assertEquals(0, points().getPoints("Ghost"));
    }

    @Test
    void nonNumericPointsValueChangesNothing() {
        online("Steady", false);
        points().setPoints("Steady", 2);
        StandInPlayer admin = online("Admin", true);
        assertEquals(Collections.singletonList("/guessr"), command(admin, "guessr points setpoints Steady many"));
        assertEquals(2, points().getPoints("Steady"));
    }

    @Test
    void consoleIsIgnored() {
        online("Watched", false);
        points().setPoints("Watched", 6);
        List<String> console = SERVER.getConsoleSender().messages;
        int told = console.size();
        // The console is neither answered nor obeyed: dispatchCommand gives false, and each time
        // the console gets only the usage line.
        assertFalse(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "guessr help"));
        assertFalse(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "guessr points addpoint Watched"));
        assertEquals(Arrays.asList("/guessr", "/guessr"), console.subList(told, console.size()));
        assertEquals(6, points().getPoints("Watched"));
    }
}
