/*
 * Keeps one shared in-memory YAML view of data.yml, read once when the class loads, and writes the
 * whole file back after every change. createDatabase must run before isPlayerInDatabase or
 * addPlayerToDatabase, because the lookup reads the "AlreadyHadTutorial" list without a null
 * check.
 */
package de.dravelio.gguessr.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Singleton holding the names of players who already saw the tutorial, stored as a list under
 * "AlreadyHadTutorial" in data.yml. Each game starts on a thread of its own, so its methods are
 * synchronized.
 */
public class PlayerDataFile {

	private static PlayerDataFile instance = new PlayerDataFile();
	
	public static PlayerDataFile getPlayerDataFile() {
		return instance;
	}
	
	public File playerDataFile = new File("plugins//gGuessr//Playerdata//data.yml");
	/**
	 * Loaded once when the class is initialised; Bukkit gives an empty configuration when the file
	 * is absent, so reads find no list until createDatabase or addPlayerToDatabase sets one.
	 */
	public YamlConfiguration playerDataCfg = YamlConfiguration.loadConfiguration(playerDataFile);
	
	public synchronized void addPlayerToDatabase(String playerName) {
		
		// Membership uses List.contains, so names match case-sensitively and a name already
		// present is never added a second time.
		if(isPlayerInDatabase(playerName) == true) {return;}
		
		if(playerDataCfg.getList("AlreadyHadTutorial") == null) {
			
			List<String> playersInDatabase = new ArrayList<>();
			playersInDatabase.add(playerName);
			playerDataCfg.set("AlreadyHadTutorial", playersInDatabase);
			
			saveFile();
			
		} else {
			
			ArrayList<String> playersInDatabase = (ArrayList<String>) playerDataCfg.getList("AlreadyHadTutorial");
			playersInDatabase.add(playerName);
			playerDataCfg.set("AlreadyHadTutorial", playersInDatabase);
			
			saveFile();
			
		}
		
	}
	
	public synchronized List<String> getPlayerDatabase() {
		
		// Returns null if the key was never set.
		return (List<String>) playerDataCfg.getList("AlreadyHadTutorial");
		
	}
	
	public synchronized boolean isPlayerInDatabase(String playerName) {
		
		if(playerDataCfg.getList("AlreadyHadTutorial").contains(playerName)) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public synchronized void createDatabase() {
		
		if(playerDataCfg.getList("AlreadyHadTutorial") == null) {
			
			List<String> playersInDatabase = new ArrayList<>();
			playerDataCfg.set("AlreadyHadTutorial", playersInDatabase);
			
			saveFile();
			
		} else {return;}
		
	}
	
	/**
	 * An IOException is only printed, so callers cannot tell that a write failed; the in-memory
	 * change stays either way.
	 */
	public synchronized void saveFile() {
		
		try {
			playerDataCfg.save(playerDataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
