package sch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class InterceptTest {
	static final Point ME = new Point(0, 0);
	static final Point TARGET = new Point(0, 100);

	/** Target seen at time 10 heading east at 8 px/tick, bullet at 10 px/tick fired at time 10 */
	static Point aim(Intercept intercept, double angSpeed) {
		return intercept.calculate(ME, TARGET, 10, 10, Math.PI / 2, 8, 10, angSpeed);
	}

	@Test
	public void stillAimsAtTheLastKnownPosition() {
		Point aim = aim(new StillIntercept(), 0);
		assertEquals(0, aim.x, 1e-9);
		assertEquals(100, aim.y, 1e-9);
	}

	@Test
	public void interceptMovesTheTargetForTheFlightTimeToItsLastPosition() {
		// 100 px take 10 ticks, in which the target moves 80 px east
		Point aim = aim(new Intercept(), 0);
		assertEquals(80, aim.x, 1e-9);
		assertEquals(100, aim.y, 1e-9);
		assertEquals(100, TARGET.y, 0);
	}

	@Test
	public void linearIteratesToTheMeetingPoint() {
		// 8t east and 100 north are 10t away when t = 100/6
		Point aim = aim(new LinearIntercept(), 0.1);
		assertEquals(8 * 100 / 6.0, aim.x, 1);
		assertEquals(100, aim.y, 1e-9);
	}

	@Test
	public void circularFollowsTheArcAndFallsBackToALine() {
		CircularIntercept circular = new CircularIntercept();
		// Radius 80, a quarter turn from heading north
		Point arc = circular.guessPosition(TARGET, 0, 8, 0.1, 0, Math.PI / 2 / 0.1);
		assertEquals(80, arc.x, 1e-9);
		assertEquals(180, arc.y, 1e-9);
		// Below ANG_SPEED_LIMIT the radius would explode: a straight line instead
		Point line = circular.guessPosition(TARGET, 0, 8, Constants.ANG_SPEED_LIMIT / 2, 0, 10);
		assertEquals(0, line.x, 1e-9);
		assertEquals(180, line.y, 1e-9);
	}

	static InterceptStats stats(Intercept intercept, double hits, double shots) {
		InterceptStats stats = new InterceptStats(intercept);
		stats.setTotHits(hits);
		stats.setTotShots(shots);
		return stats;
	}

	@Test
	public void statsRankByRatioThenShotsThenComplexity() {
		InterceptStats unused = stats(new StillIntercept(), 0, 0);
		InterceptStats circular = stats(new CircularIntercept(), 1, 4);
		InterceptStats linear = stats(new LinearIntercept(), 1, 4);
		InterceptStats approx = stats(new Intercept(), 2, 8);
		InterceptStats best = stats(new StillIntercept(), 1, 2);
		InterceptStats[] ranked = { unused, circular, linear, approx, best };
		Arrays.sort(ranked);
		assertArrayEquals(new InterceptStats[] { best, approx, linear, circular, unused }, ranked);
	}
}
