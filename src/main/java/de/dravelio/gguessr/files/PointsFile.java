/*
 * Tracks a signed score for each player and a separate list of known player names in one YAML
 * configuration loaded once from points.yml. Every mutator changes the in-memory configuration and
 * then rewrites the whole file through saveFile. Scores and the name list are independent, so
 * adding a point does not put the name into the "Player" list. createDatabase must run before
 * addPlayerToDatabase, because the private lookup reads "Player" without a null check.
 */
package de.dravelio.gguessr.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Singleton holding per-player scores as "<name>.Points", plus a name list under "Player", in
 * points.yml. Chat threads, the server thread and the stats thread use it at the same time, so
 * its methods are synchronized.
 */
public class PointsFile {

	private static PointsFile instance = new PointsFile();
	
	public static PointsFile getPointsFile() {
		return instance;
	}
	
	private File pointsFile = new File("plugins//gGuessr//Stats//points.yml");
	private YamlConfiguration pointsCfg = YamlConfiguration.loadConfiguration(pointsFile);
	
	/**
	 * When points.yml is missing, the score is set to 1 without looking at the in-memory value.
	 * Otherwise an existing score goes up by one (3 becomes 4) and a missing one starts at 1.
	 * Unlike removePoint, a failing createNewFile is thrown to the caller.
	 */
	public synchronized void addPoint(String playerName) throws IOException {
		
		if(pointsFile.exists() == false) {
			
			pointsFile.createNewFile();
			
			pointsCfg.set(playerName + ".Points", 1);
			
			saveFile();
			
		} else {
			
			if(pointsCfg.get(playerName + ".Points") != null) {
			
				pointsCfg.set(playerName + ".Points", pointsCfg.getInt(playerName + ".Points") + 1);
				
				saveFile();
				
			} else {
				
				pointsCfg.set(playerName + ".Points", 1);
				
				saveFile();
				
			}
			
		}
		
	}
	
	public synchronized void removePoint(String playerName) {
		
		if(pointsFile.exists() == false) {
			
			try {
				pointsFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			pointsCfg.set(playerName + ".Points", -1);
			
			saveFile();
			
		} else {
			
			// An existing score drops by one (2 becomes 1, 0 becomes -1), and a player with no
			// entry starts at -1, so scores can be negative.
			if(pointsCfg.get(playerName + ".Points") != null) {
			
				pointsCfg.set(playerName + ".Points", pointsCfg.getInt(playerName + ".Points") - 1);
				
				saveFile();
				
			} else {
				
				pointsCfg.set(playerName + ".Points", -1);
				
				saveFile();
				
			}
			
		}
		
	}
	
	public synchronized void addPlayerToDatabase(String playerName) {
		
		if(isPlayerInDatabase(playerName) == true) {return;}
		
		if(pointsCfg.getList("Player") == null) {
			
			List<String> playersInDatabase = new ArrayList<>();
			playersInDatabase.add(playerName);
			pointsCfg.set("Player", playersInDatabase);
			
			saveFile();
			
		} else {
			
			ArrayList<String> playersInDatabase = (ArrayList<String>) pointsCfg.getList("Player");
			playersInDatabase.add(playerName);
			pointsCfg.set("Player", playersInDatabase);
			
			saveFile();
			
		}
		
	}
	
	/**
	 * Both branches store the same value; the first only creates the file beforehand.
	 */
	public synchronized void setPoints(String playerName, int points) {
		
		if(pointsFile.exists() == false) {
			
			try {
				pointsFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			pointsCfg.set(playerName + ".Points", points);
			
			saveFile();
			
		} else {
			
			pointsCfg.set(playerName + ".Points", points);
			
			saveFile();
			
		}
		
	}
	
	public synchronized List<String> getPlayerDatabase() {
		
		return (List<String>) pointsCfg.getList("Player");
		
	}
	
	private synchronized boolean isPlayerInDatabase(String playerName) {
		
		if(pointsCfg.getList("Player").contains(playerName)) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public synchronized void createDatabase() {
		
		if(pointsCfg.getList("Player") == null) {
			
			List<String> playersInDatabase = new ArrayList<>();
			pointsCfg.set("Player", playersInDatabase);
			
			saveFile();
			
		} else {return;}
		
	}
	
	/**
	 * getInt gives 0 for a player with no entry, so an unknown player and a player with zero
	 * points read the same.
	 */
	public synchronized int getPoints(String playerName) {
		
		return pointsCfg.getInt(playerName + ".Points");
		
	}
	
	public synchronized void saveFile() {
		
		try {
			pointsCfg.save(pointsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
