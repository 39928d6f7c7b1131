package sch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;

/**
 * Keeps a list of Enemy bots. 
 * Selects the current target.
 */
public class EnemyManager implements Constants {

	/** Hash map of enemy bots */
	private Map enemyList;
	/** List of possible targets */
	private List targetList;
	/** My robot */
	private AdvancedRobot myBot;
	/** Current target */
	private Bot currentTarget = null;
	/** Intercept methods */
	private List interceptMethods = null;

	/** Constructor
	 * @param 	myBot	Reference to my own robot
	 */
	public EnemyManager(AdvancedRobot myBot) {
		this.myBot = myBot;
		// The opponent count at construction only sizes the collections; more bots can still be
		// added.
		this.enemyList = new HashMap(myBot.getOthers());
		this.targetList = new ArrayList(myBot.getOthers());

		// Four methods are registered; InterceptStats breaks ties between them by getComplexity.
		interceptMethods = new LinkedList();
		interceptMethods.add(new StillIntercept());
		interceptMethods.add(new Intercept());
		interceptMethods.add(new LinearIntercept());
		interceptMethods.add(new CircularIntercept());
		if(BotUtil.varContains(DEBUG, DEBUG_OBJECT_CREATION))System.out.println("Enemy Manager initialized");		
	}

	/**
	 * Initializes enemy bot data. Called round start.
	 */
	public void initialize(){
	}
	
	
	/**
	 * Resets all bots data
	 */
	public void reinitialize(){
		// The same Bot objects survive between rounds; only their state is reset.
		Iterator i = enemyList.values().iterator();
		while(i.hasNext()){
			Bot currentBot = (Bot)i.next();
			currentBot.reinitialize();
		}
	}
	
	/** 
	 * Returns reference to my own robot
	 * @return	my Bot reference
	 */
	public AdvancedRobot getMyBot() {
		return myBot;
	}

	/** 
	 * Returns the list of other bots
	 * @return Map of Bots as value and BotName as key
	 */
	public Map getEnemyList() {
		// This returns the live map, so callers see and can change the manager's bots.
		return enemyList;
	}

	/** 
	 * Returns the Intercept methods list.
	 * @return list of available intercept methods
	 */
	public List getInterceptMethods() {
		return interceptMethods;
	}
	

	/**
	 * Returns the Bot object with the specified name
	 * @param 	botName	Name of the Bot 
	 * @return bot from the bot list with the name specified*/
	public Bot getBot(String botName) {
		return (Bot)enemyList.get(botName);
	}

	/**
	 * Returns the current target.
	 * @return	Current target
	 */
	public Bot getCurrentTarget() {
		return currentTarget;
	}

	/**
	 * Sets the current target
	 * @param botName	new target name
	 */
	public void setCurrentTarget(String botName) {
		// An unknown name sets the target to null.
		this.currentTarget = getBot(botName);
	}

	/**
	 * Updates the list of observable bots
	 * @param scannedRobot Scanned robot event
	 */
	public void onScannedRobot(ScannedRobotEvent scannedRobot) {				

		String botName = scannedRobot.getName();
		double heading_rad = scannedRobot.getHeadingRadians();    
		double speed = scannedRobot.getVelocity();
		double distance = scannedRobot.getDistance();
		double energy = scannedRobot.getEnergy();
		double time = scannedRobot.getTime();
		double bearing_rad = scannedRobot.getBearingRadians();
				
		double myX = myBot.getX();
		double myY = myBot.getY();
		double myHeading_rad = myBot.getHeadingRadians();
				
		// Absolute bearing is the scan bearing relative to my heading plus my heading.
		double absbearing_rad = BotMath.normaliseHeading(bearing_rad + myHeading_rad);
		//Absolute position of the enemy from my robot frame

		Point enemyPos = BotMath.polar2Cartesian(distance, absbearing_rad);        	

		// polar2Cartesian gives an offset from my bot; adding my position makes it an absolute
		// field position.
		enemyPos.add(myX, myY);

		Bot currBot = getBot(botName);
		
		// On first sighting the bot is put in both enemyList and targetList. The two must hold the
		// same bots.
		if (currBot == null) {
			currBot = new Bot(botName, this);
			enemyList.put(botName, currBot);
			targetList.add(currBot);
		}

		// The bot is updated before target selection so the sort sees the new scan.
		currBot.update(heading_rad, speed, distance, enemyPos, energy, time);
		//Current target 
		selectCurrentTarget();
	}


	/**
	 * Notifies the death of another bot.
	 * @param botName Name of the dying bot
	 */
	public void onRobotDeath(String botName) {
		// Dead bots stay in both collections, so they keep their stats for printing and saving and
		// still take part in the target sort.
		Bot currBot = (Bot)enemyList.get(botName);

		//The bot may die before it was ever scanned
		if(currBot != null)
			currBot.onDeath();
	}

	/**
	 * Prints the bots statistics (moving statistics and intercept statistics too).
	 * Called in game.
	 */
	public void printStats(){
		// The header columns match the 28/16/20 widths used below.
		System.out.println(" __________BOT NAME__________|_DIED_BEFORE_ME_|_____HIT_RATIO______|");
		Iterator i = enemyList.values().iterator();
		while(i.hasNext()){
			Bot currentBot = (Bot)i.next();
			System.out.println(
					"|" + 
					BotUtil.makeFixedLength(currentBot.getName(), 28, ALIGN_LEFT) + "|" +
					BotUtil.makeFixedLength(currentBot.getNumDiedBeforeMe() + "", 16, ALIGN_CENTER) + "|" +
					BotUtil.makeFixedLength(currentBot.getNumHit()+"/"+currentBot.getNumShotAt() + " " + BotMath.round2(currentBot.getHitRatio())+"%", 20, ALIGN_CENTER) + "|");
		}		
	}
	
	/**
	 * Calculates the stats for all the known enemy bot
	 */
	public void calculateStats(){
		Iterator i = enemyList.values().iterator();
		while(i.hasNext()){
			Bot currentBot = (Bot)i.next();
			currentBot.calculateStats();
		}
	}

	/**
	 * Saves the stats for all the known enemy bot
	 */
	public void saveStatsFiles(){
		Iterator i = enemyList.values().iterator();
		while(i.hasNext()){
			Bot currentBot = (Bot)i.next();
			currentBot.writeToFile();
		}
	}

	/**
	 * Sorts the targets and selects the first one as current target.
	 */
	public void selectCurrentTarget(){
		// Order comes from Bot's natural ordering. Every call from onScannedRobot adds a bot
		// first, so the list is non-empty there; called on an empty list, get(0) throws.
		Collections.sort(targetList);		
		currentTarget = (Bot)targetList.get(0);			
		if(BotUtil.varContains(DEBUG, DEBUG_TARGET_SELECTION))System.out.println("Target Selected : " + getCurrentTarget().getName() + "("+getCurrentTarget().getTargetingGoodness()+")");
	}

}
