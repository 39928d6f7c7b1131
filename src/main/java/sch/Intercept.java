package sch;

/**
 * Calculates the new position of the bot according to an approximate linear intercept
 * formula: a single pass of the linear intercept, timed on the last known position of the
 * bot. Base class of the other intercept methods.
 *
 */
public class Intercept implements Constants {

	/**
	 * Returns the intercept name
	 * @return		Name of the intercept method
	 */
	public String getName() {
		return "Approximate Linear Intercept";
	}

	/**
	 * Returns the intercept short name
	 * @return		Short name of the intercept method
	 */
	public String getKey() {
		return "Approx";
	}

	public int getComplexity() {
		return 2;
	}

	/**
	 * Calculates the estimated position of the bot during the impact of a shot fired
	 * from my own robot.
	 * @param myBotPos				Position of my bot
	 * @param targetPos				Position of the bot
	 * @param now					Game current time
	 * @param targetPositionTiming	Time in which the bot was in the targetPosition position
	 * @param targetHeading			Heading of the bot
	 * @param targetSpeed			Speed of the bot
	 * @param bulletSpeed			Speed of the shot fired by my bot
	 * @param targetAngSpeed		Angular speed
	 * @return	estimated position of the bot
	 */
	public Point calculate(Point myBotPos, Point targetPos, double now, double targetPositionTiming, double targetHeading, double targetSpeed, double bulletSpeed, double targetAngSpeed) {
		// The shot is timed on the last known position, then the bot moves in a straight line
		// until that time. Heading 0 points along +y, as in LinearIntercept.guessPosition.
		double diffTime = calcTime(myBotPos, targetPos, bulletSpeed, now) - targetPositionTiming;
		double x = targetPos.x + Math.sin(targetHeading) * targetSpeed * diffTime;
		double y = targetPos.y + Math.cos(targetHeading) * targetSpeed * diffTime;
		return new Point(x,y);
	}

	/**
	 * Calculates the time in which a shot fired now from my bot reaches a position.
	 * @param myBotPos				Position of my bot
	 * @param targetPos				Position to reach
	 * @param bulletSpeed			Speed of the shot fired by my bot
	 * @param now					Game current time
	 * @return	game time of the impact
	 */
	public double calcTime(Point myBotPos, Point targetPos, double bulletSpeed, double now) {
		return now + BotMath.getRange(myBotPos, targetPos) / bulletSpeed;
	}
}
