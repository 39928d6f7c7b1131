/*
 * Drives the strategy manager and each strategy with a TestRobot, checking which strategy is
 * chosen for a number of enemies and the set* orders that strategy gives.
 */
package sch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.HitWallEvent;

public class StrategyTest {
	static final double EPS = 1e-6;

	static TestRobot robot(int others, Strategy... strategies) {
		TestRobot me = new TestRobot(strategies);
		me.others = others;
		// others is set before the choice is computed, so the choice sees it.
		me.strategyManager.computeCurrentStrategy();
		return me;
	}

	static TestRobot robot(int others) {
		return robot(others, new SimpleStrategy(), new AntiGravityStrategy(), new DodgeStrategy(), new WinStrategy());
	}

	@Test
	public void picksTheStrategyWithHighestGoodness() {
		// Three enemies give Anti Gravity, one Dodge, none Win; with only Simple registered,
		// Simple is taken.
		assertEquals("Anti Gravity Strategy", robot(3).strategyManager.getCurrentStrategy().getName());
		assertEquals("Dodge Strategy", robot(1).strategyManager.getCurrentStrategy().getName());
		assertEquals("Win Strategy", robot(0).strategyManager.getCurrentStrategy().getName());
		assertEquals("Simple Strategy", robot(1, new SimpleStrategy()).strategyManager.getCurrentStrategy().getName());
	}

	@Test
	public void antiGravityDrivesAwayFromTheEnemies() {
		TestRobot me = robot(2);
		me.x = 300;
		// Near is 60 px east and 10 px north, far is more than 400 px away.
		me.scan("near", 360, 310, 100);
		me.scan("far", 700, 500, 100);
		me.strategyManager.getCurrentStrategy().setMovement();
		// Pushed west, away from the near enemy
		double move = me.moveHeading();
		assertTrue(move > 1.25 * Math.PI && move < 1.75 * Math.PI);
		// Either sign, since moveHeading already turns a backward move around.
		assertTrue(Math.abs(me.ahead) > 100);
	}

	@Test
	public void dodgeReversesWhenTheTargetFiresAndLeavesTheWalls() {
		TestRobot me = robot(1);
		Strategy dodge = me.strategyManager.getCurrentStrategy();
		me.scan("enemy", 400, 500, 100);
		dodge.setMovement();
		assertEquals(0, me.ahead, 0);
		// Side-on to the target, to the north, give or take the jitter of PI/6
		assertEquals(Math.PI / 2, me.turnRight, Math.PI / 6 + EPS);

		// A drop from 100 to 98 five ticks later reads as a shot; the loop gives the strategy up
		// to four ticks to react.
		me.time = 5;
		me.scan("enemy", 400, 500, 98);
		for (int i = 0; i < 4 && me.ahead == 0; i++)
			dodge.setMovement();
		assertTrue(me.ahead <= -150 && me.ahead > -500);

		// 50 px from the west wall, so the move must head east.
		me.x = 50;
		dodge.setMovement();
		assertEquals(Math.PI / 2, me.moveHeading(), 0.1);
	}

	@Test
	public void simpleReversesAfterHittingAWall() {
		SimpleStrategy simple = new SimpleStrategy();
		TestRobot me = robot(1, simple);
		simple.setMovement();
		assertTrue(me.ahead <= -150 && me.ahead > -500);
		simple.onHitWall(new HitWallEvent(0));
		simple.setMovement();
		assertTrue(me.ahead >= 150 && me.ahead < 500);
	}

	@Test
	public void winDrivesToTheCentreSpinsTheRadarAndSweepsTheGun() {
		TestRobot me = robot(0);
		// The centre of the 800x600 field is 300 px due east of (100, 300).
		me.x = 100;
		me.y = 300;
		Strategy win = me.strategyManager.getCurrentStrategy();
		win.setMovement();
		win.setScan();
		win.setGunRotation();
		assertEquals(Math.PI / 2, me.moveHeading(), EPS);
		assertEquals(300, me.ahead, EPS);
		assertEquals(2 * Math.PI, me.radarTurn, EPS);
		assertEquals(-Math.PI / 3, me.gunTurn, EPS);
		// The gun sweeps back and forth by PI/3 on each call.
		win.setGunRotation();
		assertEquals(Math.PI / 3, me.gunTurn, EPS);
	}

	@Test
	public void radarSweepsUntilAllAreScannedThenBackPastTheFarthest() {
		TestRobot me = robot(2);
		me.time = 20;
		me.scan("east", 500, 300, 100);
		Strategy strategy = me.strategyManager.getCurrentStrategy();
		strategy.setScan();
		// With one enemy still unscanned the radar keeps turning half a circle.
		assertEquals(Math.PI, me.radarTurn, EPS);
		me.scan("southwest", 300, 250, 100);
		strategy.setScan();
		// South-west is about 112 px off against 100 for east, so the radar heads back to its
		// bearing, -PI + atan(2) from north, and 0.35 past it.
		assertEquals(-Math.PI + Math.atan(2) - 0.35, me.radarTurn, EPS);
	}
}
