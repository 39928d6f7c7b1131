package sch;

/**
 * Calculates the new position of the bot according to a circular intercept formula. Obtains 
 * a more accurate estimate by iterating over the estimate itself, until the range of the 
 * new estimate from the supposed one becomes small enough.
 *
 */
public class CircularIntercept extends LinearIntercept implements Constants {

	/**
	 * Returns the intercept name
	 * @return		Name of the intercept method
	 */
	public String getName() {
		return "Precise Iterative Circular Intercept";
	}

	/**
	 * Returns the intercept short name
	 * @return		Short name of the intercept method
	 */
	public String getKey() {
		return "Circular";
	}

	public int getComplexity() {
		return 4;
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
		// Impact time depends on where the target will be, so each pass re-times the shot to the
		// last guess and predicts again. The prediction always starts from the original targetPos.
		// The do-while runs at least once and stops after INTERCEPT_ITERATIONS passes or when two
		// guesses are within INTERCEPT_ACCURACY.
		int iterationCount = 0;
		Point oldPos;
		Point newPos = new Point(targetPos);
		do{
			oldPos = newPos;
			double supposedImpactTime = calcTime(myBotPos, oldPos, bulletSpeed, now);
			newPos = guessPosition(targetPos, targetHeading, targetSpeed, targetAngSpeed, targetPositionTiming, supposedImpactTime);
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
		// Near zero angular speed the radius speed/angSpeed explodes (8/0.00005 = 160000), so
		// straight-line motion is used instead.
		if(Math.abs(targetAngSpeed) > ANG_SPEED_LIMIT){
			double diffTime = estimatedTime - targetPositionTiming;
			// The radius is signed, so a negative angular speed flips the circle's centre to the
			// other side. For example, speed 8 and angular speed 0.1 give a radius of 80.
			double radius = targetSpeed / targetAngSpeed;
			double newHeading = targetHeading + diffTime * targetAngSpeed;
			// Heading 0 points along +y, matching the linear sin/cos use. With heading 0, radius
			// 80 and a quarter turn, the bot ends 80 right and 80 up.
			double x = targetPosition.x + Math.cos(targetHeading) * radius - Math.cos(newHeading) * radius;
			double y = targetPosition.y + Math.sin(newHeading) * radius - Math.sin(targetHeading) * radius;
			return new Point(x,y);
		}else{ //Almost straight movement, let super handle it
			return super.guessPosition(targetPosition, targetHeading, targetSpeed, 0, targetPositionTiming, estimatedTime);	
		}
	}
	
}
