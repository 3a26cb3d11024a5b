/*
 * Runs the guessr command for players only. After the main permission check, the argument count
 * and first words pick a branch, and each branch checks its own permission node, whose name is
 * read from the config. Starting a game and listing stats run on new threads, so the call returns
 * at once. The points branches confirm the player through ExistCheck before changing PointsFile.
 * Every denial, unknown player, non-numeric value or unmatched input returns false, which makes
 * Bukkit show the command usage.
 */
package de.dravelio.gguessr.commands;

import de.dravelio.gguessr.GGuessr;
import de.dravelio.gguessr.files.PointsFile;
import de.dravelio.gguessr.guesser.Guesser;
import de.dravelio.gguessr.util.ExistCheck;
import de.dravelio.gguessr.util.Updater;
import de.dravelio.gguessr.util.Vars;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so the single instance set as executor shares no state between calls.
 */
public class GuessrCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command-block senders fail the instanceof test and get no message, only the
        // final false.
        if(cmd.getName().equalsIgnoreCase("guessr") && sender instanceof Player){
            Player p = (Player) sender;

            //Check for main command
            if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString("gGuessr.Permissions.GuessrCommand.Main"))){
                // Each permission node is a config value, so renaming a node in config.yml changes
                // which permission is needed without touching this code.
                sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                return false;
            }

            //Subcommand
            if(args.length == 0){

                //Check for StartGameSubcommand
                if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString("gGuessr.Permissions.GuessrCommand.StartGameSubcommand"))){
                    // Reaching this check needs the main permission as well, so a player needs
                    // both nodes to start a game.
                    sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                    return false;
                }

                // The question, and the tutorial with its pauses, are sent on a thread of their
                // own, so the server does not wait for them. An InterruptedException from
                // sendQuestion is only printed.
                new Thread(() -> {
                    try {
                        // sendQuestion runs off the server thread, with the player captured from
                        // this call.
                        Guesser.getGuesser().sendQuestion(p);
                    } catch (InterruptedException e) {
                        // If sendQuestion is interrupted it stops, the trace is printed and the
                        // player gets no message.
                        e.printStackTrace();
                    }
                }).start();
                // Returns true at once; the question may arrive later, once the thread runs.
                return true;

            } else if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
                //Check for HelpSubcommand
                if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString("gGuessr.Permissions.GuessrCommand.HelpSubcommand"))){
                    sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                    return false;
                }

                //Help subcommand
                String[] helpCommand = {
                        Vars.getVars().prefix + "§7Help:",
                        "§7- §a/guessr §7- Starts the §egame §agGuessr§7!",
                        "§7- §a/guessr help §7- Shows §ethis §7page!",
                        "§7- §a/guessr stats §7- Shows the §eplayer stats§7!",
                        "§7- §a/guessr info §7- Shows §einformations§7 about §agGuessr§7!",
                        "§7- §a/guessr points §7- Shows a §elist§7 of all §epoints management §7commands!"
                };

                // Lists only the first-level subcommands; the points operations are listed by the
                // points branch.
                p.sendMessage(helpCommand);
                return true;

            } else {
                //Subcommand stats
                if(args.length == 1 && args[0].equalsIgnoreCase("stats")){

                    //Check for StatsSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.StatsSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    // Both lines are sent on the command thread, so the player sees them before
                    // the two-second wait begins.
                    p.sendMessage(Vars.getVars().prefix + "§7Player stats:");
                    p.sendMessage("§cLoading...");
                    // The list follows two seconds later, on a thread of its own, so the server
                    // does not wait for it.
                    new Thread(() -> {
                        try {
                            // If the sleep is interrupted the trace is printed and the list is
                            // sent without the rest of the wait.
                            TimeUnit.SECONDS.sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The size is read again on every pass. With 3 names three lines are sent;
                        // with 15 names indexes 0 to 9 are sent and the return at i = 10 ends the
                        // thread.
                        for(int i = 0; i < PointsFile.getPointsFile().getPlayerDatabase().size(); i++){
                            // Only indexes 0 to 9 are printed, so at most ten players are shown.
                            if(i > 9){
                                return; //Return to stop the loop, to prevent more than 10 displayed stats
                            }

                            // Each line looks up the name at index i twice and its points once,
                            // giving a line of the form name | Points: count.
                            p.sendMessage("§7- §e" + PointsFile.getPointsFile().getPlayerDatabase().get(i) + "§7 | Points: §e" + Integer.toString(PointsFile.getPointsFile().getPoints(PointsFile.getPointsFile().getPlayerDatabase().get(i))));

                        }
                    }).start();
                    // Returns true before the delayed list appears.
                    return true;

                } else if(args.length == 1 && args[0].equalsIgnoreCase("info")) {

                    //Check for InfoSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.InfoSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    //Info subcommand
                    String[] infoCommand = {
                            Vars.getVars().prefix + "§7Info:",
                            "§7Plugin version:§e " + GGuessr.getGGuessr().getDescription().getVersion(),
                            "§7Author(s): §e" + GGuessr.getGGuessr().getDescription().getAuthors(),
                            "§7Early-Access: §etrue",
                            "§7Buildnumber: §e" + GGuessr.getGGuessr().getConfig().getString("BuildNumber"),
                            "§7Total players played §agGuessr§7: §e" + PointsFile.getPointsFile().getPlayerDatabase().size(),
                            "§7Is update available: §e" + Updater.getUpdater().isUpdate(GGuessr.getGGuessr().getResourceID()),
                            "§cRemember: All Google autocompletions may be outdated. Current call-off date: 08.02.2019",
                    };

                    // The update line calls Updater on the command thread when the command runs,
                    // and the player total is the size of the points database.
                    p.sendMessage(infoCommand);
                    return true;

                } else if(args.length == 1 && args[0].equalsIgnoreCase("points")) {

                    //Check for PointsSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.PointsSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    //Points help command
                    String[] pointsHelp = {
                            Vars.getVars().prefix + "§7Points help:",
                            "§7- §a/gguessr points setpoints <Player> [Points] §7- Set the §epoints §7for a §eplayer§7!",
                            "§7- §a/gguessr points addpoint <Player> §7- Add §eone point§7 to a §eplayer§7.",
                            "§7- §a/gguessr points removepoint <Player> §7- Remove §eone point §7from a §eplayer§7."
                    };

                    // Only prints the usage; the real operations are matched by the three- and
                    // four-argument branches below. Two arguments, such as points addpoint, match
                    // no branch and return false.
                    p.sendMessage(pointsHelp);
                    return true;

                } else if(args.length == 3 && args[0].equalsIgnoreCase("points") && args[1].equalsIgnoreCase("setpoints")) {

                    //Check for SetpointsSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.SetpointsSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    // With three arguments setpoints takes no value and sets the points to 0,
                    // which the message reports as a reset; /guessr points setpoints followed by a
                    // name leaves that player at 0.
                    String playerName = args[2];
                    // Points are written only when ExistCheck reports the name; otherwise an error
                    // is sent and false also brings the usage text.
                    if(ExistCheck.getExistCheck().isPlayerExisting(playerName) == true){
                        PointsFile.getPointsFile().setPoints(playerName, 0);
                        p.sendMessage(Vars.getVars().prefix + "§7You have reset the points of §e" + playerName + "§7!");
                        // Success returns true so Bukkit shows no usage line.
                        return true;
                    } else {
                        sender.sendMessage(Vars.getVars().prefix + "§cThis player doesn't exist!");
                        return false;
                    }


                } else if(args.length == 4 && args[0].equalsIgnoreCase("points") && args[1].equalsIgnoreCase("setpoints")) {

                    //Check for SetpointsSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.SetpointsSubcommand"))){
                        // Both setpoints forms share the SetpointsSubcommand node.
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    String playerName = args[2];
                    // The value is parsed before the existence check. A value that is no whole
                    // number gives false, so the server shows the command's usage, even for an
                    // unknown player. Negative numbers pass to setPoints unchanged.
                    int points;
                    try {
                        // Worked cases: 12 gives 12 and -3 gives -3, while abc, or 2147483648,
                        // which overflows int, throws and returns false.
                        points = Integer.parseInt(args[3]);
                    } catch (NumberFormatException e) {
                        // No message of its own is sent here; the usage text is the only reply.
                        return false;
                    }
                    if(ExistCheck.getExistCheck().isPlayerExisting(playerName) == true){
                        // The parsed value is stored as given and echoed in the confirmation.
                        PointsFile.getPointsFile().setPoints(playerName, points);
                        p.sendMessage(Vars.getVars().prefix + "§7You have set the §epoints §7of §e" + playerName + " §7to §e" + Integer.toString(points));
                        return true;
                    } else {
                        sender.sendMessage(Vars.getVars().prefix + "§cThis player doesn't exist!");
                        return false;
                    }


                } else if(args.length == 3 && args[0].equalsIgnoreCase("points") && args[1].equalsIgnoreCase("addpoint")) {

                    //Check for AddpointSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.AddpointSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    String playerName = args[2];
                    if(ExistCheck.getExistCheck().isPlayerExisting(playerName) == true){
                        try {
                            // addPoint declares IOException; it is caught and printed, and the
                            // confirmation below is sent either way.
                            PointsFile.getPointsFile().addPoint(playerName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        p.sendMessage(Vars.getVars().prefix + "§7You have added §eone point§7 to§e " + playerName);
                        // The argument count must be exactly three; extra words after the name
                        // match no branch.
                        return true;
                    } else {
                        sender.sendMessage(Vars.getVars().prefix + "§cThis player doesn't exist!");
                        return false;
                    }


                } else if(args.length == 3 && args[0].equalsIgnoreCase("points") && args[1].equalsIgnoreCase("removepoint")) {

                    //Check for RemovepointSubcommand
                    if(!p.hasPermission(GGuessr.getGGuessr().getConfig().getString(
                            "gGuessr.Permissions.GuessrCommand.RemovepointSubcommand"))){
                        sender.sendMessage(Vars.getVars().prefix + "§cYou are not allowed to use this command!");
                        return false;
                    }

                    String playerName = args[2];
                    if(ExistCheck.getExistCheck().isPlayerExisting(playerName) == true){
                        // removePoint is called with the name exactly as typed, like the other
                        // points branches.
                        PointsFile.getPointsFile().removePoint(playerName);
                        p.sendMessage(Vars.getVars().prefix + "§7You have removed §eone point§7 from§e " + playerName);
                        return true;
                    } else {
                        sender.sendMessage(Vars.getVars().prefix + "§cThis player doesn't exist!");
                        return false;
                    }

                }
            }
        }
        // This is reached by non-player senders and by any argument combination that matched no
        // branch.
        return false;
    }
}
