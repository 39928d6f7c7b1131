/*
 * Checks the BotMath and BotUtil helpers and the fire, shot-detection and targeting choices of
 * Bot, with a TestRobot standing in for the battle.
 */
package sch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.Bullet;

public class BotTest {
	static final double EPS = 1e-9;

	@Test
	public void bearingsRunClockwiseFromNorth() {
		// Bearings are measured from north (+y) clockwise: east is PI/2 and south-west 1.25 PI.
		assertEquals(0, BotMath.absBearing(0, 0, 0, 10), EPS);
		assertEquals(Math.PI / 4, BotMath.absBearing(0, 0, 10, 10), EPS);
		assertEquals(Math.PI / 2, BotMath.absBearing(0, 0, 10, 0), EPS);
		assertEquals(Math.PI, BotMath.absBearing(0, 0, 0, -10), EPS);
		assertEquals(1.25 * Math.PI, BotMath.absBearing(0, 0, -10, -10), EPS);
		assertEquals(1.5 * Math.PI, BotMath.absBearing(0, 0, -10, 0), EPS);
		// A bearing is brought into -PI..PI and a heading into 0..2 PI.
		assertEquals(-Math.PI / 2, BotMath.normaliseBearing(1.5 * Math.PI), EPS);
		assertEquals(1.5 * Math.PI, BotMath.normaliseHeading(-Math.PI / 2), EPS);
	}

	@Test
	public void bulletDamageAndThePowerThatDealsIt() {
		assertEquals(2, BotMath.getBulletDamage(0.5), EPS);
		// Robocode damage is 4 x power, plus 2 x (power - 1) above power 1: 8 + 2 = 10.
		assertEquals(10, BotMath.getBulletDamage(2), EPS);
		assertEquals(0.5, BotMath.getNeededFirePower(2), EPS);
		assertEquals(2, BotMath.getNeededFirePower(10), EPS);
	}

	@Test
	public void varContainsTestsTheFlagBit() {
		// 10 is binary 1010, so bit 2 is set and bit 4 is not.
		assertTrue(BotUtil.varContains(10, 2));
		assertFalse(BotUtil.varContains(10, 4));
		assertFalse(BotUtil.varContains(11, 3));
		assertFalse(BotUtil.varContains(2, 8));
		assertTrue(BotUtil.varContains(1, 1));
	}

	@Test
	public void makeFixedLengthPadsAndCuts() {
		assertEquals("abc     ", BotUtil.makeFixedLength("abc", 8, Constants.ALIGN_LEFT));
		// The 5 spare spaces go 3 to the left and 2 to the right.
		assertEquals("   abc  ", BotUtil.makeFixedLength("abc", 8, Constants.ALIGN_CENTER));
		assertEquals("     abc", BotUtil.makeFixedLength("abc", 8, Constants.ALIGN_RIGHT));
		assertEquals(" abcd", BotUtil.makeFixedLength("abcdefgh", 5, Constants.ALIGN_LEFT));
		assertEquals("abc", BotUtil.makeFixedLength("abc", 3, Constants.ALIGN_LEFT));
	}

	static Bot bot(TestRobot me, double energy) {
		// The enemy stands 200 px north of TestRobot's default spot (400, 300).
		me.scan("enemy", 400, 500, energy);
		return me.enemyManager.getBot("enemy");
	}

	@Test
	public void firePowerIsCappedKeepsOwnEnergyAndKills() {
		TestRobot me = new TestRobot();
		Bot enemy = bot(me, 100);
		assertEquals(2, enemy.calcFirePower(200), EPS);
		assertEquals(3, enemy.calcFirePower(50), EPS);
		me.energy = 1;
		assertEquals(0.9, enemy.calcFirePower(50), EPS);
		me.energy = 0.1;
		assertEquals(0, enemy.calcFirePower(50), EPS);
		me.energy = 100;
		enemy = bot(me, 6);
		// Against an enemy with 6 energy the power is the one whose damage, 6 x power - 2, is
		// exactly 6: 8/6.
		assertEquals(8 / 6.0, enemy.calcFirePower(200), EPS);
	}

	@Test
	public void hasShootIgnoresTheEnergyOurHitTook() {
		TestRobot me = new TestRobot();
		Bot enemy = bot(me, 100);
		// Power 0.5 deals 2 damage, so the drop to 98 is all our hit and reads as no shot; the
		// next 2 is a shot, and a drop of 10 exceeds any bullet power, which Robocode caps at 3.
		enemy.addHit(new Bullet(0, 0, 0, 0.5, "me", "enemy", false, 1));
		enemy = bot(me, 98);
		assertFalse(enemy.hasShoot());
		enemy = bot(me, 96);
		assertTrue(enemy.hasShoot());
		enemy = bot(me, 86);
		assertFalse(enemy.hasShoot());
	}

	@Test
	public void targetsSortNearestFirstBeforeAnyShotAndLiveBeforeDead() {
		TestRobot me = new TestRobot();
		me.others = 2;
		// 250 px away against 100 px for near.
		me.scan("far", 400, 550, 100);
		me.scan("near", 400, 400, 100);
		assertSame(me.enemyManager.getBot("near"), me.enemyManager.getCurrentTarget());
		me.enemyManager.onRobotDeath("near");
		me.enemyManager.selectCurrentTarget();
		assertSame(me.enemyManager.getBot("far"), me.enemyManager.getCurrentTarget());
	}
}
