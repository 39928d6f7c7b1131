/*
 * Holds what is known about one enemy: its last scanned state, running speed totals, and hit and
 * shot counts for each aiming method, which persist across rounds in a per-enemy data file. Each
 * scan calls update, which also stores the energy drop that hasShoot later compares with the
 * damage recorded by addHit. Aiming goes through guessInterceptPosition, which picks
 * currentIntercept; addShot then credits that method and maps the bullet to it, so addHit and
 * calculateStats can later credit the method that fired. The stats list stays sorted, so index 0
 * is the method chosen once enough shots are sampled.
 */
package sch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.RobocodeFileOutputStream;

/** This class is used to store a single bot information */
public class Bot implements Constants, Comparable {

	private String botName;
	private double heading;
	private double speed;
	private double ang_speed;
	private Point pos;
	private double distance;
	private boolean alive;
	private double energy;
	private double energyDrop;
	private double lastTimeUpdated;
	private boolean stateDataValid;
	private List interceptStatsList;
	private int diedBeforeMe;
	private int numRounds;
	private int numScanned;
	private double totalSpeed;
	private double totalAng_speed;
	private double lastDamage;
	private Map bulletMap;
	private Map interceptKeyToStats;
	private EnemyManager enemyManager;
	private AdvancedRobot myBot;
	private Intercept currentIntercept;

	/**
	 * The constructor calls initialize, which increments numRounds, and then readFromFile
	 * sets numRounds to the file's count plus the round being played, or resets it to 1.
	 */
	public Bot(String botName, EnemyManager enemyManager) {
		this.botName = botName;
		this.heading = 0;
		this.speed = 0;
		this.distance = MAX_DISTANCE;
		this.pos = new Point();
		this.alive = true;
		this.energy = 100;
		this.lastTimeUpdated = 0;
		this.ang_speed = 0;
		this.stateDataValid = true;
		this.energyDrop = 0;
		this.lastDamage = 0;
		this.interceptStatsList = new ArrayList();
		this.interceptKeyToStats = new HashMap(4);
		this.bulletMap = new HashMap();
		this.enemyManager = enemyManager;
		this.myBot = enemyManager.getMyBot();
		// initialize must run first, because readObject looks up each method's stats in
		// interceptKeyToStats, and initialize is what fills that map.
		initialize();
		readFromFile();		
	}

	/**
	 * Builds one InterceptStats per aiming method, kept both in the sortable list and in the map
	 * keyed by the method, so both views share the same objects.
	 */
	public void initialize() {		
		InterceptStats tempInterceptStats;
		Iterator i = enemyManager.getInterceptMethods().listIterator();
		while(i.hasNext()) {
			Intercept currIntercept = (Intercept)i.next();
			tempInterceptStats = new InterceptStats(currIntercept);
			interceptStatsList.add(tempInterceptStats);
			interceptKeyToStats.put(currIntercept, tempInterceptStats);
		}
		Collections.sort(interceptStatsList);
		lastDamage = 0; 
		numRounds++;
	}
 
	/**
	 * Setting energy to 0 before update(..., 100, 0) leaves energyDrop at -100, so hasShoot
	 * reports no shot until a real scan arrives; the per-method round counters are reset, but the
	 * totals read from file are kept.
	 */
	public void reinitialize() {
		numRounds++;
		lastDamage = 0;
		energy = 0;
		update(0, 0, 0, new Point(), 100, 0);
		//Reset offensive stats
		Iterator i = interceptStatsList.listIterator();
        while (i.hasNext()) {
        	InterceptStats currInterceptStats = (InterceptStats)i.next();
        	currInterceptStats.reset();
		}   
     	alive = true;
     	Collections.sort(interceptStatsList);
     	bulletMap.clear();
	}

	public String getName() {
		return botName;
	}

	public double getHeading() {
		return heading;
	}

	public double getSpeed() {
		return speed;
	}

	public double getAngSpeed() {
		return ang_speed;
	}

	/**
	 * With numScanned at 0 this is 0/0, which gives NaN.
	 */
	public double getAvgSpeed() {
		return totalSpeed / numScanned;
	}

	public double getAvgAngSpeed() {
		return totalAng_speed / numScanned;
	}
	
	public double getDistance() {
		return distance;
	}

	public Point getPos() { 
		return pos;
	}

	public double getEnergy() {
		return energy;
	}

	public boolean isAlive() {
		return alive;
	}

	public double getLastUpdateTime() {
		return lastTimeUpdated;
	} 

	/**
	 * True when the last scan is under 10 ticks old: at time 50, a scan at 41 gives 9 and counts,
	 * but one at 40 does not.
	 */
	public boolean isUpdated() {
		if ((myBot.getTime() - lastTimeUpdated) < 10) {
			return true;
		} else {
			return false;
		}  
	}

	/**
	 * A tiny value instead of 0 keeps the divisor in getTargetingWeightedGoodness from being zero.
	 */
	public double getNumDiedBeforeMe() {
		if (diedBeforeMe == 0) {
			return 0.000001;
		} else {
			return diedBeforeMe;
		}
	}

	public int getNumRounds() {
		return numRounds;
	}

	/**
	 * Takes away the damage our own bullet did (set by addHit) from the energy drop, so only a
	 * drop in the 0.09 to 3 fire-power range counts as a shot; lastDamage is cleared so that the
	 * damage is taken away only once.
	 */
	public boolean hasShoot() {		
		double realDrop = energyDrop - lastDamage;
		lastDamage = 0;
		if ((realDrop >= 0.09) && (realDrop <= 3)) {
			return true;
		} else { 
			return false;
		}
	}

	public double getNumShotAt() {
		return getAllShots();
	}

	public double getNumHit() {
		return getAllHits();
	}

	public double getHitRatio() {
		// Like getNumDiedBeforeMe, a tiny value stands for no hits (or no shots yet), which keeps
		// 10000/ratio in getTargetingWeightedGoodness finite.
		if (getAllHits() == 0) return 0.000001;
		return (getAllHits()/getAllShots())*100;
	}

	public double getRoundNumShotAt() {
		return getAllShotsRound();
	}

	public double getRoundNumHit() {
		return getAllHitsRound();
	}

	public double getRoundHitRatio() {
		double shots = getAllShotsRound();
		if (shots == 0) shots = 0.000001;
		return (getAllHitsRound()/shots)*100;
	}

	/**
	 * Angular speed is the heading change per tick, but only over a gap shorter than
	 * ANG_SPEED_SENSIBLE_TIME; otherwise it is 0. normaliseBearing keeps a turn across north
	 * small, e.g. 6.2 to 0.1 rad over 1 tick gives about +0.18, not -6.1.
	 */
	public void update (double heading, double speed, double distance, Point pos, double energy, double time) { 

		double dT = time - lastTimeUpdated;
		double dH = BotMath.normaliseBearing(heading - this.heading);
		if ((dT != 0) && (dT < ANG_SPEED_SENSIBLE_TIME)) {
			ang_speed = dH/dT;
		} else {
			ang_speed = 0;
		}

		this.heading = heading;
		this.speed = speed;
		this.distance = distance;
		this.pos = pos;
		// Must come before this.energy is overwritten; a fall in energy gives a positive drop.
		energyDrop = this.energy - energy;
		this.energy = energy;
		this.lastTimeUpdated = time;
		numScanned++;
		totalSpeed += speed;
		totalAng_speed += ang_speed;
	}

	public void onDeath () {
		this.alive = false;
		diedBeforeMe++;   
        if (BotUtil.varContains(DEBUG, DEBUG_STATS)) {
        	System.out.println(" __________BOT NAME__________|_DIED_BEFORE_ME_|_____HIT_RATIO______|");
        	System.out.println("|" +  
        		BotUtil.makeFixedLength(this.getName(),28,ALIGN_LEFT) + "|" +
        		BotUtil.makeFixedLength(this.getNumDiedBeforeMe()+"",16,ALIGN_CENTER) + "|" +   
        		BotUtil.makeFixedLength(
        				this.getRoundNumHit() + "/" + this.getRoundNumShotAt() + " "  
        				+ BotMath.round2(this.getRoundHitRatio()) + "%",20,ALIGN_CENTER) + "|");      
        }
	}

	/**
	 * Sets currentIntercept, which the next addShot relies on, then feeds the enemy's last known
	 * state and the bullet speed (20 - 3*power, e.g. 14 for power 2) to that method. The result is
	 * returned as a new Point.
	 */
	public Point guessInterceptPosition(Point myBotPos, double shotPower, double now) { 		
		chooseAimingMethod();
		Point estimatedPosition = currentIntercept.calculate( 
				myBotPos,
				getPos(),
				now,
				getLastUpdateTime(),
				getHeading(),
				getSpeed(),
				BotMath.getBulletVelocity(shotPower),
				getAngSpeed());    	
		return new Point(estimatedPosition);
	}

	public void addShot(Bullet bulletShot) {
        
    	((InterceptStats)interceptKeyToStats.get(currentIntercept)).incrementShots();
		// Remembering which method fired each bullet lets addHit and calculateStats credit hits to
		// the right method even after currentIntercept has changed.
		bulletMap.put(bulletShot,currentIntercept);
		Collections.sort(interceptStatsList);
	}

	public void addHit(Bullet bulletHit) {
		double bulletPower = bulletHit.getPower();
		// Set before the map check, so hasShoot takes away our damage even for a bullet this bot
		// did not record; e.g. power 2 gives 4*2 + 2*1 = 10.
		lastDamage = BotMath.getBulletDamage(bulletPower);
		if (bulletMap.containsKey(bulletHit)) {
			// Credit the aiming method that fired this bullet
			((InterceptStats)interceptKeyToStats.get(bulletMap.get(bulletHit))).incrementHits();
			Collections.sort(interceptStatsList);
		}
	} 

	/**
	 * Adds one total shot for each bullet fired at this enemy this round, and a total hit for
	 * those whose victim name equals this bot's name.
	 */
	public void calculateStats() { 
		// Accumulate total shots and hits for each aiming method
		Map.Entry e = null;
		Bullet currentBullet = null;
		String victimStr = null;
		Iterator i = bulletMap.entrySet().iterator();
		while(i.hasNext()) {
			e = (Map.Entry)i.next();
			currentBullet = (Bullet)e.getKey();
			Intercept bulletInterceptMethod = (Intercept)e.getValue();
			if (currentBullet != null) {
				((InterceptStats)interceptKeyToStats.get(bulletInterceptMethod)).incrementTotShots();
				victimStr = currentBullet.getVictim();
				if (victimStr != null) {
					if (victimStr.equals(getName())) { 
						((InterceptStats)interceptKeyToStats.get(bulletInterceptMethod)).incrementTotHits();
					}
				}
			}
		}
	}

	private void resetPersistentData() {
		this.diedBeforeMe = 0;
		// numRounds starts at 1 to count the round being played; the per-method totals are not
		// touched here.
		this.numRounds = 1;
		this.numScanned = 0;
		this.totalSpeed = 0;
		this.totalAng_speed = 0;
	}

	public void readFromFile() {

		try (DataInputStream in = new DataInputStream(new FileInputStream(myBot.getDataFile(determineFileName())))) {
			readObject(in);
		} catch (IOException e) {
			// Any IOException, including a missing file on first meeting, starts the persistent
			// counters from scratch.
			resetPersistentData();
		}
	}

	public void writeToFile() {
		try (DataOutputStream out = new DataOutputStream(new RobocodeFileOutputStream(myBot.getDataFile(determineFileName())))) {
			writeObject(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A name ending in " (...)", e.g. "Name (2)", maps to "Name.dat", so numbered copies of the
	 * same robot share one file; a name like "Name (2) x" keeps its full text.
	 */
	private String determineFileName() {
		String fileName = getName();
		// Strip a trailing " (...)" suffix from the bot name
		int i = fileName.lastIndexOf(" (");
        if (i > -1) {
            int j = fileName.indexOf(')', i+1);
            if (j > i && j == fileName.length()-1) {
            	fileName = fileName.substring(0,i);
            }
        }		
		return fileName + ".dat";
	}

	/**
	 * Layout: version, deaths, rounds and scan count as ints, then two speed totals and, for each
	 * method in getInterceptMethods order, hits and shots as doubles. readObject must read the
	 * same order.
	 */
	private void writeObject(DataOutputStream stream) throws IOException {
		Iterator i;
		if (BotUtil.varContains(DEBUG, DEBUG_IO)) System.out.println(getName());
		stream.writeInt(BOT_STATS_FILE_VERSION);
		stream.writeInt(diedBeforeMe);
		stream.writeInt(numRounds);
		stream.writeInt(numScanned);
		stream.writeDouble(totalSpeed);
		stream.writeDouble(totalAng_speed);
		if (BotUtil.varContains(DEBUG, DEBUG_STATS)) System.out.println(getName());
        i = enemyManager.getInterceptMethods().listIterator();
        while(i.hasNext()) {
        	Intercept tempIntercept = (Intercept)i.next();
        	InterceptStats currInterceptStats = (InterceptStats)interceptKeyToStats.get(tempIntercept);
        	if (BotUtil.varContains(DEBUG, DEBUG_STATS)) System.out.println(currInterceptStats.getIntercept().getKey() +  " - " + currInterceptStats.getTotHits() + "/" + currInterceptStats.getTotShots() + " " + BotMath.round2(currInterceptStats.getTotHitRatio())+"%");
        	stream.writeDouble(currInterceptStats.getTotHits());
        	stream.writeDouble(currInterceptStats.getTotShots());
        }
		if (BotUtil.varContains(DEBUG, DEBUG_IO)) System.out.println("Saved to file: " + determineFileName());
	}

	private void readObject(DataInputStream stream) throws IOException {
		Iterator i;
		int fileVersion;

		fileVersion = stream.readInt();
		// On a version mismatch the per-method totals keep the values from initialize.
		if (fileVersion == BOT_STATS_FILE_VERSION) {
			if (BotUtil.varContains(DEBUG, DEBUG_IO)) System.out.println("File version: " + fileVersion);
			diedBeforeMe = stream.readInt();
			// Adds 1 for the round now starting, since the stored count covers only rounds already
			// finished.
			numRounds = stream.readInt() + 1;
			numScanned = stream.readInt();
			totalSpeed = stream.readDouble();
			totalAng_speed = stream.readDouble();
			i = enemyManager.getInterceptMethods().listIterator();
			while(i.hasNext()) {
				Intercept tempIntercept = (Intercept)i.next();
				InterceptStats currInterceptStats = (InterceptStats)interceptKeyToStats.get(tempIntercept);
				currInterceptStats.setTotHits(stream.readDouble());
				currInterceptStats.setTotShots(stream.readDouble());
			}
			Collections.sort(interceptStatsList);
		} else {
			if (BotUtil.varContains(DEBUG, DEBUG_IO)) System.out.println("Stats File obsolete, resetting stats");
			resetPersistentData();
		}  
	}

	/**
	 * Before MIN_SAMPLING_SHOTS shots, a random index r from 0 to INTERCEPT_NUM-1 is drawn, and
	 * the loop steps r+1 times, so it stops on element r (r=2 selects the third). After that, the
	 * head of the sorted stats list is used.
	 */
	private void chooseAimingMethod() { 
		// Pick a random aiming method until enough shots are recorded, then the best one
		if (getAllShots() + getAllShotsRound() < MIN_SAMPLING_SHOTS) {
			int randInterceptMethod = (int)Math.floor(Math.random()*INTERCEPT_NUM);
			Iterator i = enemyManager.getInterceptMethods().listIterator();
			int j=0; 
			while(i.hasNext() && j<=randInterceptMethod) {
				currentIntercept = (Intercept)i.next();
				j++;
			}
		} else {
			currentIntercept = ((InterceptStats)interceptStatsList.get(0)).getIntercept();
		}
		if (BotUtil.varContains(DEBUG, DEBUG_INTECEPT_SELECTION)) System.out.println("Using " + currentIntercept.getName());
	}

	/**
	 * getAllHits and getAllShots add up the totals carried across rounds; the *Round variants
	 * below add up only the counters reset in reinitialize.
	 */
	private double getAllHits() {
		double totals = 0;
		Iterator i = interceptStatsList.listIterator();
		while(i.hasNext()) {
        	InterceptStats currInterceptStats = (InterceptStats)i.next();
        	totals += currInterceptStats.getTotHits();
        }
		return totals;
	}

	private double getAllShots() {
		double totals = 0;
		Iterator i = interceptStatsList.listIterator();
		while(i.hasNext()) {
        	InterceptStats currInterceptStats = (InterceptStats)i.next();
        	totals += currInterceptStats.getTotShots();
        }
		return totals;
	}

	private double getAllHitsRound() {
		double totals = 0;
		Iterator i = interceptStatsList.listIterator();
		while(i.hasNext()) {
        	InterceptStats currInterceptStats = (InterceptStats)i.next();
        	totals += currInterceptStats.getHits();
        }
		return totals;
	}

	private double getAllShotsRound() {
		double totals = 0;
		Iterator i = interceptStatsList.listIterator();
		while(i.hasNext()) {
        	InterceptStats currInterceptStats = (InterceptStats)i.next();
        	totals += currInterceptStats.getShots();
        }
		return totals;
	}

	/**
	 * Alive bots sort ahead of dead ones; among bots in the same state, the lower targeting score
	 * sorts first.
	 */
	public int compareTo(Object obj) {
		Bot enemy = (Bot) obj;
		int compareValue;

		if (isAlive() && !enemy.isAlive()) {
			compareValue = -1;
		} else if (!isAlive() && enemy.isAlive()) {
			compareValue = 1;
		} else {
			if (getTargetingGoodness() < enemy.getTargetingGoodness()) {
				compareValue = -1;
			} else if (getTargetingGoodness() > enemy.getTargetingGoodness()) {
				compareValue = 1;
			} else {
				compareValue = 0;
			}
		}
		return compareValue;
	}

    /**
     * Size of the gun turn needed to face this enemy, from 0 to PI radians.
     */
    public double getBearingFromGun() {
        double targetBearing = BotMath.absBearing(new Point(myBot.getX(), myBot.getY()), pos);
        double gunTurnAmount = BotMath.normaliseBearing(targetBearing - myBot.getGunHeadingRadians());
        return Math.abs(gunTurnAmount);
    }
	
	/**
	 * Each term grows with distance, gun turn, a lower hit ratio, more energy, or fewer deaths per
	 * round. E.g. 300 px, 0.5 rad, hit ratios of 20, energy 50, 2 deaths in 10 rounds: 600 + 10 +
	 * 500 + 30 + 500 = 1640.
	 */
	public double getTargetingWeightedGoodness() {
		return (
			2.0 * getDistance() + 
			20.0 * getBearingFromGun() + 			 
			10000.0 / (0.8 * getHitRatio() + 0.2 * getRoundHitRatio()) +
			0.6 * getEnergy() +
			100.0 / (getNumDiedBeforeMe()/getNumRounds())
		);
	}

	public double getTargetingGoodness() {
		return getTargetingWeightedGoodness();
	}

	/**
	 * Power falls with distance and is capped at 3, then limited so our own energy stays at least
	 * 0.1. If that would do more damage than the enemy has, it is lowered to just kill: enemy
	 * energy 8 gives (8+2)/6 ≈ 1.67. With 0.1 energy or less, it returns 0.
	 */
	public double calcFirePower(double distance) {
		// Damage for power X: 4*X, plus 2*(X-1) when X>1
		double tempPower = FIRING_DISTANCE_CONST / distance; 
		double maxPower = myBot.getEnergy();
		if (maxPower > 0.1) {
			if (tempPower > 3) tempPower = 3;
			if (maxPower - tempPower < 0.1) tempPower = maxPower - 0.1;
			// Kill shot.
			double estimadedDamage = BotMath.getBulletDamage(tempPower);
			if (energy - estimadedDamage < 0) 
				tempPower = BotMath.getNeededFirePower(energy); // check enemy energy
		} else {
			tempPower = 0;
		}
		return tempPower;
	}
}
