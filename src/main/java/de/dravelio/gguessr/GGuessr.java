/*
 * Enables the plugin: onEnable stores the instance in a static field, then saves the default
 * config, registers the guessr command and three listeners, creates the data files, prints a
 * banner, resets an outdated config.yml and reports a newer release, and finally starts Metrics.
 * Other classes reach the config and the description through getGGuessr.
 */
package de.dravelio.gguessr;

import de.dravelio.gguessr.commands.GuessrCommand;
import de.dravelio.gguessr.files.PlayerDataFile;
import de.dravelio.gguessr.files.PointsFile;
import de.dravelio.gguessr.files.TemporaryFile;
import de.dravelio.gguessr.listener.ChatListener;
import de.dravelio.gguessr.listener.JoinListener;
import de.dravelio.gguessr.listener.QuitListener;
import de.dravelio.gguessr.util.Metrics;
import de.dravelio.gguessr.util.Updater;
import de.dravelio.gguessr.util.Vars;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GGuessr extends JavaPlugin {

    /**
     * Null until onEnable runs; getGGuessr hands out this value.
     */
    private static GGuessr gguessr;


    private String configVersion = "1.2";


    @Override
    public void onEnable() {
        // Set before initialization, since checkUpdate reads the plugin description through
        // getGGuessr.
        gguessr = this;

        //Initialization
        initialization();
        //Load Metrics
        new Metrics(this);
    }

    private void initialization() {
        loadConfig();
        registerCommands();
        registerListener();
        checkFiles();
        sendConsoleMessages(Bukkit.getConsoleSender());
        checkConfig();
        checkUpdate();
    }


    private void registerListener() {
        final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ChatListener(), this);
        pm.registerEvents(new QuitListener(), this);
        pm.registerEvents(new JoinListener(), this);
    }

    private void registerCommands() {
        // getCommand gives null when guessr is not declared in the plugin description, and
        // setExecutor then fails.
        final PluginCommand guessrCommand = this.getCommand("guessr");
        guessrCommand.setExecutor(new GuessrCommand());

    }

    private void checkFiles() {
        //Create temporary and points files
        TemporaryFile.getTemporaryFile().saveFile();
        PointsFile.getPointsFile().saveFile();
        PointsFile.getPointsFile().createDatabase();

        //Create player data file
        PlayerDataFile.getPlayerDataFile().saveFile();
        PlayerDataFile.getPlayerDataFile().createDatabase();
    }

    private void loadConfig() {
        this.saveDefaultConfig();
    }

    private void checkConfig(){
        // A missing Version key gives null, so equals is false and the file is reset; a stored 1.1
        // compared with 1.2 resets it too.
        if(configVersion.equals(getConfig().getString("Version"))){
            return;
        } else {
            File cfg = new File(this.getDataFolder(), "config.yml");
            // The old file is deleted first because saveDefaultConfig never overwrites an existing
            // one; reloadConfig then makes getConfig read the fresh copy.
            cfg.delete();
            saveDefaultConfig();
            reloadConfig();
            Bukkit.getConsoleSender().sendMessage(Vars.getVars().prefix + "§4WARNING: The config file got resetted!");
        }

    }

    private void sendConsoleMessages(ConsoleCommandSender cs){
        String[] consoleMessages = {
                "§7Loading §agGuessr§7...",
                "§7Loaded!",
                "§agGuessr is now ready for use!"
        };

        cs.sendMessage(consoleMessages); //Sends all three messages from the array in the correct order
    }

    /**
     * Passed to Updater to look up the published version; the info subcommand uses it too.
     */
    public int getResourceID(){
        return 64639;
    }
    private void checkUpdate(){
        if(Updater.getUpdater().isUpdate(getResourceID())){
            Bukkit.getConsoleSender().sendMessage(Vars.getVars().prefix + "§4You're running an old version of §egGuessr§c!");
            Bukkit.getConsoleSender().sendMessage(Vars.getVars().prefix + "§4Your version: §e" + GGuessr.getGGuessr().getDescription().getVersion() + "§4 New version: §e" + Updater.getUpdater().getVersion(getResourceID()));
        }
    }



    /**
     * This will return the base class for this plugin.
     */

    public static GGuessr getGGuessr() {return gguessr;}
}
