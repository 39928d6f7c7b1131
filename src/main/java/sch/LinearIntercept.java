package sch;

/**
 * Calculates the new position of the bot according to a linear intercept formula. Obtains 
 * a more accurate estimate by iterating over the estimate itself, until the range of the 
 * new estimate from the supposed one becomes small enough.
 * 
 */
public class LinearIntercept extends Intercept implements Constants {

	/**
	 * Returns the intercept name
	 * @return		Name of the intercept method
	 */
	public String getName() {
		return "Precise Iterative Linear Intercept";
	}

	/**
	 * Returns the intercept short name
	 * @return		Short name of the intercept method
	 */
	public String getKey() {
		return "Linear";
	}

	public int getComplexity() {
		return 3;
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
		// Flight time depends on the predicted spot, so each pass re-times the shot to the last
		// guess. The prediction always starts from targetPos. The loop stops after
		// INTERCEPT_ITERATIONS or when guesses differ by at most INTERCEPT_ACCURACY.
		int iterationCount = 0;
		Point oldPos;
		// This is a copy, so the caller's Point, which is mutable, is never shared.
		Point newPos = new Point(targetPos);

		do{
			oldPos = newPos;
			double supposedImpactTime = calcTime(myBotPos, oldPos, bulletSpeed, now);
			// Passing 0 keeps an overriding guessPosition, such as CircularIntercept's, on its
			// straight-line branch.
			newPos = guessPosition(targetPos, targetHeading, targetSpeed, 0, targetPositionTiming, supposedImpactTime);
			iterationCount++;
			if(BotUtil.varContains(DEBUG, DEBUG_AIMING_CALC))System.out.println(iterationCount + "|" + BotMath.getRange(oldPos, newPos));
		}while(iterationCount < INTERCEPT_ITERATIONS && BotMath.getRange(oldPos, newPos) > INTERCEPT_ACCURACY);
		return newPos;
	}
	
	/**
	 * Calculates the estimated position of a bot provided his past position, heading,
	 * speed at a certain time.
	 * @param targetPosition		Position of the bot
	 * @param targetHeading			Heading of the bot 
	 * @param targetSpeed			Speed of the bot 
	 * @param targetAngSpeed		Angular speed of the bot 
	 * @param targetPositionTiming	Time in which the bot was in the targetPosition position
	 * @param estimatedTime			Time of the estimated position of the bot
	 * @return	estimated position of the bot
	 */	
	public Point guessPosition(Point targetPosition, double targetHeading, double targetSpeed, double targetAngSpeed, double targetPositionTiming, double estimatedTime){
		// An estimated time earlier than the sample time extrapolates backward.
		double diffTime = estimatedTime - targetPositionTiming;
		// Heading 0 points along +y, so x uses sin and y uses cos. Heading PI/2 at speed 8 for 10
		// ticks moves x by 80 and y by about 0.
		double x = targetPosition.x + Math.sin(targetHeading) * targetSpeed * diffTime;
		double y = targetPosition.y + Math.cos(targetHeading) * targetSpeed * diffTime;
		return new Point(x,y);
	}
	
}
