package sch;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;

/**
 * The robot. Builds the enemy and strategy managers and, every tick, lets the current
 * strategy move the bot, the radar and the gun. Robocode events go to the managers.
 */
public class SchBot extends AdvancedRobot implements Constants {

	/** Enemy manager, kept for the whole battle */
	private static EnemyManager enemyManager;
	/** Strategy manager, kept for the whole battle */
	private static StrategyManager strategyManager;
	/** True once this round's stats are done; a new instance starts each round */
	private boolean roundEnded;

	/**
	 * Main loop. The managers are built in the first round and reinitialized in the
	 * following ones.
	 */
	public void run() {
		if (enemyManager == null) {
			enemyManager = new EnemyManager(this);
			strategyManager = new StrategyManager(this, enemyManager);
			strategyManager.addStrategy(new SimpleStrategy());
			strategyManager.addStrategy(new AntiGravityStrategy());
			strategyManager.addStrategy(new DodgeStrategy());
			strategyManager.addStrategy(new WinStrategy());
			enemyManager.initialize();
			strategyManager.initialize();
		} else {
			enemyManager.reinitialize();
			strategyManager.reinitialize();
		}
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);

		while (true) {
			strategyManager.computeCurrentStrategy();
			Strategy currentStrategy = strategyManager.getCurrentStrategy();
			currentStrategy.setMovement();
			currentStrategy.setScan();
			currentStrategy.setGunRotation();
			execute();
		}
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		enemyManager.onScannedRobot(e);
	}

	public void onRobotDeath(RobotDeathEvent e) {
		enemyManager.onRobotDeath(e.getName());
		if (getOthers() == 0)
			endRound();
	}

	public void onBulletHit(BulletHitEvent e) {
		// A robot never scanned has no Bot
		Bot hitBot = enemyManager.getBot(e.getName());
		if (hitBot != null)
			hitBot.addHit(e.getBullet());
	}

	public void onHitWall(HitWallEvent e) {
		strategyManager.getCurrentStrategy().onHitWall(e);
	}

	public void onHitRobot(HitRobotEvent e) {
		strategyManager.getCurrentStrategy().onHitRobot(e);
	}

	public void onHitByBullet(HitByBulletEvent e) {
		strategyManager.getCurrentStrategy().onHitByBullet(e);
	}

	public void onDeath(DeathEvent e) {
		endRound();
	}

	/**
	 * Adds the round's bullets to the stats, saves and prints them, once a round when it ends
	 * for the bot: when it dies or the last enemy does, after that round's deaths are counted.
	 * Robocode hands RoundEndedEvent over before the last RobotDeathEvent, so it is not used.
	 */
	private void endRound() {
		if (roundEnded)
			return;
		roundEnded = true;
		enemyManager.calculateStats();
		enemyManager.saveStatsFiles();
		enemyManager.printStats();
	}
}
