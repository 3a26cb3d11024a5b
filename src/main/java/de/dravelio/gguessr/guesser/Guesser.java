package de.dravelio.gguessr.guesser;

import de.dravelio.gguessr.GGuessr;
import de.dravelio.gguessr.files.PlayerDataFile;
import de.dravelio.gguessr.files.TemporaryFile;
import de.dravelio.gguessr.util.Vars;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

/**
 * Singleton that asks random questions and checks answers against five accepted completions per
 * question.
 */
public class Guesser {
	
	private static Guesser instance = new Guesser();
	
	private Random random = new Random();
	
	/**
	 * This list and the five answer arrays run in parallel: index i of each answer array belongs
	 * to question i. All six must keep the same order and the same length, 31.
	 */
	private String[] questionList = {
		"What is the best kind of",
		"How do you fake a",
		"What body parts can you",
		"Is it easy to grow",
		"Can you smoke",
		"Is it safe to eat raw",
		"Do birds",
		"Can you smell",
		"Should I quit",
		"Can you eat",
		"Do fish ever",
		"How do you make someone",
		"Does the moon have",
		"Does anyone else hate",
		"What exactly is",
		"How to mix a",
		"Should I start",
		"Can dogs learn to",
		"Do cats",
		"Is it save to travel to",
		"How to hold in",
		"I don't like to",
		"What it's like to be",
		"I hate the taste of",
		"Do dogs",
		"My friend is addicted to",
		"Pictures of",
		"My feet smell like",
		"I accidentally ate",
		"This game is",
		"I want to like"
	};
	
	private String[] answerOne = {
		"dog",
		"snapchat",
		"donate",
		"hops",
		"oregano",
		"eggs",
		"pee",
		"vodka",
		"drinking",
		"flamingos",
		"fart",
		"like you",
		"gravity",
		"christmas",
		"cancer",
		"song",
		"smoking",
		"fly",
		"cry",
		"paris",
		"pee",
		"be touched",
		"a dog",
		"water",
		"smile",
		"vaping",
		"you",
		"vinegar",
		"mold",
		"trash",
		"you"
	};
	
	private String[] answerTwo = {
		"steak",
		"smile",
		"eat",
		"bamboo",
		"mint",
		"salmon",
		"fart",
		"mold",
		"league",
		"acorns",
		"sleep",
		"shut up",
		"wind",
		"dogs",
		"depression",
		"manhattan",
		"a business",
		"speak",
		"like music",
		"egypt",
		"poop",
		"sleep alone",
		"a nurse",
		"alcohol",
		"dream",
		"drugs",
		"lily",
		"cheese",
		"pork",
		"dudu",
		"someone"
	};
	
	private String[] answerThree = {
		"sleep",
		"coma",
		"crack",
		"potatoes",
		"hemp",
		"bacon",
		"sleep",
		"cancer",
		"college",
		"orbeez",
		"drown",
		"happy",
		"a name",
		"asmr",
		"autism",
		"martini",
		"a blog",
		"talk",
		"fart",
		"france",
		"a fart",
		"work",
		"a zero",
		"beer",
		"cry",
		"coke",
		"mars",
		"popcorn",
		"poop",
		"dodo",
		"coffee"
	};
	
	private String[] answerFour = {
		"bear",
		"fever",
		"cup",
		"hemp",
		"alcohol",
		"fish",
		"get cold",
		"it",
		"teaching",
		"tofu raw",
		"sneeze",
		"sneeze",
		"a core",
		"the holidays",
		"brexit",
		"track",
		"playing wow",
		"read",
		"dream",
		"turkey",
		"tears",
		"talk",
		"a bat",
		"stevia",
		"see color",
		"juul",
		"the day",
		"poop",
		"ants",
		"doo doo",
		"myself"
	};
	
	private String[] answerFive = {
		"mattress",
		"doctors node",
		"sprain",
		"corn",
		"tea",
		"potatoes",
		"like music",
		"natural gas",
		"facebook",
		"aloe vera",
		"blink",
		"laugh",
		"an atmosphere",
		"their birthday",
		"gluten",
		"white russian",
		"drinking coffee",
		"count",
		"sweat",
		"paris now",
		"a laugh",
		"show off",
		"a bat",
		"milk",
		"like kisses",
		"her phone",
		"you chords",
		"doritos",
		"gluten",
		"impossible",
		"whiskey"
	};
	
	/**
	 * Throws IndexOutOfBoundsException for IDs outside 0 to 30.
	 */
	public String getQuestion(int questionID) {
		
		return Arrays.asList(questionList).get(questionID);
		
	}
	
	/**
	 * Accepts any of the question's five answers, ignoring case but not whitespace. So "Dog"
	 * matches "dog" while "dog " does not. A null answer throws NullPointerException.
	 */
	public boolean isAnswerRight(int questionID, String answer) {
		
		if(answer.equalsIgnoreCase(Arrays.asList(answerOne).get(questionID))) {
			return true;
		} else if(answer.equalsIgnoreCase(Arrays.asList(answerTwo).get(questionID))) {
			return true;
		} else if(answer.equalsIgnoreCase(Arrays.asList(answerThree).get(questionID))) {
			return true;
		} else if(answer.equalsIgnoreCase(Arrays.asList(answerFour).get(questionID))) {
			return true;
		} else if(answer.equalsIgnoreCase(Arrays.asList(answerFive).get(questionID))) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Players already in playerInGame just get a new question; others are added and may see the
	 * tutorial first. The sleeps block the calling thread, and an interrupt ends the method with
	 * InterruptedException.
	 */
	public void sendQuestion(Player player) throws InterruptedException {

		// nextInt(30) gives 0 to 29, so IDs run from 1 to 30 and index 0 is never picked.
		int questionID = random.nextInt(questionList.length - 1) + 1;
		
		if(Vars.getVars().playerInGame.contains(player)) {
			
			TemporaryFile.getTemporaryFile().setQuestionID(player.getName(), questionID);
			/**
			 * => New question for the player from the gGuessr minigame
			 */
			player.sendMessage(Vars.getVars().prefix + "§7Your next question: §e" + getQuestion(questionID));
			
		} else {
		
			Vars.getVars().playerInGame.add(player);
			
			// Stored before any message is sent, so the ID is already saved while the tutorial
			// sleeps.
			TemporaryFile.getTemporaryFile().setQuestionID(player.getName(), questionID);
			
			// With ShowTutorial off, the question comes straight away. With SavePlayers off, every
			// new game repeats the tutorial.
			if(GGuessr.getGGuessr().getConfig().getBoolean("gGuessr.ShowTutorial")) {
				
				if(GGuessr.getGGuessr().getConfig().getBoolean("gGuessr.SavePlayers")) {
					
					// Needs the PlayerDataFile list to exist, or this throws NullPointerException.
					if(PlayerDataFile.getPlayerDataFile().isPlayerInDatabase(player.getName())) {
						/**
						 * => Question for the player from the gGuessr minigame
						 */
						player.sendMessage(Vars.getVars().prefix + "§7Your question: §e" + getQuestion(questionID));
						
					} else {
						/**
						 * => Welcome to the gGuessr minigame welcome message
						 */
						player.sendMessage(Vars.getVars().prefix + "§7Welcome to the §egGuessr §7game!");
						/**
						 * => In this game you have to guess 'google autocomplete results'.
						 * ... 2 = seconds
						 */
						player.sendMessage(Vars.getVars().prefix + "§7In this game you have to guess the §eGoogle autocomplete results§7.");
						// Together with the later sleep, the tutorial holds this thread for 2 + 5
						// = 7 seconds.
						TimeUnit.SECONDS.sleep(2);
						/**
						 * => Just type your answer in the chat, and you'll see if it's right!
						 */
						player.sendMessage(Vars.getVars().prefix + "§7Just type your answer in the §echat§7, and you'll see if it's §aright§7!");
						/**
						 * => If it's not you get a fail. When you have 3 fails you loose!
						 */
						player.sendMessage(Vars.getVars().prefix + "§7If it's §cnot§7, you get a §cfail§7. When you have §e3 §cfails §7you §4loose§7!");
						/**
						 * => But if it's right, you get some really nice points!
						 */
						player.sendMessage(Vars.getVars().prefix + "§7But if it's §aright§7, you get some really nice §epoints§7!");
						/**
						 * => Did you understand? Good. Now comes the question!
						 * ... 5 = seconds
						 */
						TimeUnit.SECONDS.sleep(5);
						player.sendMessage(Vars.getVars().prefix + "§7Did you understand? §aGood§7. Now comes the §equestion§7!");
						/**
						 * => New question for the player from the gGuessr minigame
						 */
						player.sendMessage(Vars.getVars().prefix + "§7Your question: §e" + getQuestion(questionID));
						
						// Recorded only after the whole tutorial has run. If a sleep is
						// interrupted, the player is never recorded.
						PlayerDataFile.getPlayerDataFile().addPlayerToDatabase(player.getName());
						
					}
				
				} else {
					/**
					 * => Welcome to the gGuessr minigame welcome message
					 */
					player.sendMessage(Vars.getVars().prefix + "§7Welcome to the §egGuessr §7game!");
					/**
					 * => In this game you have to guess 'google autocomplete results'.
					 * ... 2 = seconds
					 */
					player.sendMessage(Vars.getVars().prefix + "§7In this game you have to guess the §eGoogle autocomplete results§7.");
					// Same 7-second block as above, and it recurs on every new game because
					// nothing is recorded.
					TimeUnit.SECONDS.sleep(2);
					/**
					 * => Just type your answer in the chat, and you'll see if it's right!
					 */
					player.sendMessage(Vars.getVars().prefix + "§7Just type your answer in the §echat§7, and you'll see if it's §aright§7!");
					/**
					 * => If it's not you get a fail. When you have 3 fails you loose!
					 */
					player.sendMessage(Vars.getVars().prefix + "§7If it's §cnot§7, you get a §cfail§7. When you have §e3 §cfails §7you §4loose§7!");
					/**
					 * => But if it's right, you get some really nice points!
					 */
					player.sendMessage(Vars.getVars().prefix + "§7But if it's §aright§7, you get some really nice §epoints§7!");
					/**
					 * => Did you understand? Good. Now comes the question!
					 * ... 5 = seconds
					 */
					TimeUnit.SECONDS.sleep(5);
					player.sendMessage(Vars.getVars().prefix + "§7Did you understand? §aGood§7. Now comes the §equestion§7!");
					/**
					 * => New question for the player from the gGuessr minigame
					 */
					player.sendMessage(Vars.getVars().prefix + "§7Your question: §e" + getQuestion(questionID));
					
				}
			
			} else {
				/**
				 * => New question for the player from the gGuessr minigame
				 */
				player.sendMessage(Vars.getVars().prefix + "§7Your question: §e" + getQuestion(questionID));
				
			}
		
		}
		
	}
	
	public static Guesser getGuesser() { return instance; }
}
