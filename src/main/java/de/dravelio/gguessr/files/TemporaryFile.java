/*
 * Stores the question each player is answering and how many wrong answers they have, keyed by
 * player name in one YAML configuration loaded once from temporaryFile.yml. Each setter updates
 * memory and then rewrites the file through saveFile, while the getters read memory only. An entry
 * changes only when setQuestionID, addFail or setFails writes it, and nothing here removes an
 * entry.
 */
package de.dravelio.gguessr.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Singleton for per-player round state in temporaryFile.yml. It keeps the current question ID
 * under "<name>.questionID" and the fail count under "<name>.Fails". Chat threads, the server
 * thread and the threads that start games use it at the same time, so its methods are
 * synchronized.
 */
public class TemporaryFile {

	private static TemporaryFile instance = new TemporaryFile();
	
	public static TemporaryFile getTemporaryFile() {
		return instance;
	}
	
	private File temporaryFile = new File("plugins//gGuessr//temporaryFile.yml");
	private YamlConfiguration temporaryCfg = YamlConfiguration.loadConfiguration(temporaryFile);
	
	public synchronized void setQuestionID(String playerName, int questionID) {
		
		if(temporaryFile.exists() == false) {
			
			try {
				temporaryFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			temporaryCfg.set(playerName + ".questionID", questionID);
			
			saveFile();
			
		} else {
			
			temporaryCfg.set(playerName + ".questionID", questionID);
			
			saveFile();
			
		}
		
	}
	
	/**
	 * getInt returns 0 when no question was stored for the name, so a player who was never given a
	 * question also reads 0.
	 */
	public synchronized int getQuestionID(String playerName) {
		
		return temporaryCfg.getInt(playerName + ".questionID");
		
	}
	
	public synchronized void addFail(String playerName) throws IOException {
		
		if(temporaryFile.exists() == false) {
			
			temporaryFile.createNewFile();
			
			temporaryCfg.set(playerName + ".Fails", 1);
			
			saveFile();
			
		} else {
			
			// An existing count goes up by one (2 becomes 3), and a player with no count starts at
			// 1. No upper limit is enforced here.
			if(temporaryCfg.get(playerName + ".Fails") != null) {
			
				temporaryCfg.set(playerName + ".Fails", temporaryCfg.getInt(playerName + ".Fails") + 1);
				
				saveFile();
				
			} else {
				
				temporaryCfg.set(playerName + ".Fails", 1);
				
				saveFile();
				
			}
			
		}
		
	}
	
	public synchronized void setFails(String playerName, int fails) {
		
		if(temporaryFile.exists() == false) {
			
			try {
				temporaryFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			temporaryCfg.set(playerName + ".Fails", fails);
			
			saveFile();
			
		} else {
			
			temporaryCfg.set(playerName + ".Fails", fails);
			
			saveFile();
			
		}
		
	}
	
	/**
	 * Returns 0 for a player with no stored count.
	 */
	public synchronized int getFails(String playerName) {
		
		return temporaryCfg.getInt(playerName + ".Fails");
		
	}
	
	public synchronized void saveFile() {
		
		try {
			temporaryCfg.save(temporaryFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
