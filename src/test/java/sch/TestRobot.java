/*
 * Stands in for an AdvancedRobot outside a battle: each getter the managers and strategies call
 * returns a plain field that the test sets, and each set* order is recorded in a field. The
 * managers are built on this robot and the strategies registered as in SchBot's first round, so a
 * test can scan enemies, call a strategy and read back what it ordered.
 */
package sch;

import java.io.File;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.ScannedRobotEvent;

/**
 * A robot outside a battle: answers the getters that the managers and strategies call and
 * records their set* calls.
 */
class TestRobot extends AdvancedRobot {
	/**
	 * Default spot is the centre of the 800x600 field, heading north.
	 */
	double x = 400, y = 300, heading, energy = 100;
	double radarTurnRemaining, gunTurnRemaining, gunHeat = 1;
	int others = 1;
	long time;
	/**
	 * Last value ordered by each set* call; a later call overwrites it.
	 */
	double ahead, turnRight, radarTurn, gunTurn;
	/**
	 * Field initializers run before the constructor body, so both managers exist before the
	 * strategies are added.
	 */
	final EnemyManager enemyManager = new EnemyManager(this);
	final StrategyManager strategyManager = new StrategyManager(this, enemyManager);

	/** Registers the strategies and initializes the managers as SchBot does */
	TestRobot(Strategy... strategies) {
		for (Strategy s : strategies)
			strategyManager.addStrategy(s);
		enemyManager.initialize();
		strategyManager.initialize();
	}

	/** Scans an enemy standing at (ex, ey) */
	void scan(String name, double ex, double ey, double enemyEnergy) {
		// Robocode hands a bearing relative to the robot's own heading.
		double bearing = BotMath.absBearing(x, y, ex, ey) - heading;
		// The scanned enemy stands still and faces north.
		ScannedRobotEvent e = new ScannedRobotEvent(name, enemyEnergy, bearing, BotMath.getRange(x, y, ex, ey), 0, 0, false);
		// Stamped with the test's clock, which the managers read as the scan time.
		e.setTime(time);
		enemyManager.onScannedRobot(e);
	}

	/** Absolute heading of the move that setAhead and setTurnRightRadians ordered */
	double moveHeading() {
		// A negative ahead drives backwards, turning the heading by PI: heading 0, turn PI/2 and
		// ahead -300 give 1.5 PI, west.
		return BotMath.normaliseHeading(heading + turnRight + (ahead < 0 ? Math.PI : 0));
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getHeadingRadians() { return heading; }
	public double getGunHeadingRadians() { return 0; }
	public double getRadarHeadingRadians() { return 0; }
	public double getEnergy() { return energy; }
	public double getGunHeat() { return gunHeat; }
	public int getOthers() { return others; }
	public long getTime() { return time; }
	public double getBattleFieldWidth() { return 800; }
	public double getBattleFieldHeight() { return 600; }
	public double getRadarTurnRemaining() { return radarTurnRemaining; }
	public double getGunTurnRemaining() { return gunTurnRemaining; }
	/**
	 * Points outside the battle's data directory, so unit tests leave its stats files alone.
	 */
	public File getDataFile(String name) { return new File("target/no-stats", name); }
	public void setAhead(double distance) { ahead = distance; }
	public void setTurnRightRadians(double angle) { turnRight = angle; }
	public void setTurnRadarRightRadians(double angle) { radarTurn = angle; }
	public void setTurnGunRightRadians(double angle) { gunTurn = angle; }
	public void setMaxVelocity(double velocity) { }
	/**
	 * Leaves energy and gunHeat as they are.
	 */
	public Bullet fireBullet(double power) { return new Bullet(0, x, y, power, "me", null, true, (int) time); }
}
