package sch;

import java.util.Iterator;

import robocode.Bullet;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;

/**
 * Youngest brother of the strategy class. It sets a simple movement of the
 * robot with random translation distance, random speed and random time interval 
 * between direction changing. The gun moves to target the current target and has a check
 * to be sure it is close enough on to that target to hit.
 * If it hits something it changes direction.
 */
public class SimpleStrategy extends Strategy implements Constants {

	/** Strategy name */
	private final String strategyName = "Simple Strategy";
	/** Go in this direction direction */
	private int direction;
	
	/** Time interval for changing direction and maxSpeed */
	private double timeInterval;
	/** Counter to check if time is elapsed */
	private double timeCounter;	
	/** True if it last turn the bot hit another robot or a wall */
	private boolean hitSomething = false;	
	/** Goodness of the strategy */
	private double goodness;
	/** Used for sign of radar movement */
	private double radarDirection = 1;
	
	public SimpleStrategy(){
		this.direction = 1;
		this.timeInterval = 0;
		this.timeCounter = 0;		
	}

	/**
	 * Resets strategy data
	 */
	public void reinitialize(){
		hitSomething = false;
		direction = 1;
		this.timeInterval = 0;
		this.timeCounter = 0;		
	}	

	/**
	 * Returns Strategy String name.
	 * @return Strategy String name represented as a string
	 */
	public String getName() {
		return strategyName;
	}


	/**
	 * Sets the bot translation and rotation for firing. If it hits another
	 * robot or a wall, the bot changes direction. 
	 */
	public void setMovement(){
		double turnAmount = 0;
		double diffAngle = 0;
		double angleTurningDir = -1;
		String targetName = "";
		
		Bot target = null;
		// A collision overrides the timer. The bot reverses at once with a new distance, keeping
		// the previous maximum speed and interval.
		if(hitSomething){
			direction *= -1;
			myBot.setAhead(direction * calculateRandomMovement());
			hitSomething = false;			
			timeCounter = 0;					
		}else{
			// timeInterval starts at 0, so the first call moves at once. direction starts at 1, so
			// the first move is backward.
			if(timeCounter >= timeInterval){
				direction *= -1;
				double movement = calculateRandomMovement();
				double maxSpeed = calculateRandomSpeed();
				timeInterval = calculateRandomTimeInterval();
				
				if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT))myBot.out.println("Moving for " + BotMath.round2(movement) + "px at " + BotMath.round2(maxSpeed) + "px/tk for " + timeInterval  + " ticks" );
				myBot.setMaxVelocity(maxSpeed);
					
				myBot.setAhead(direction * movement);					
				timeCounter = 0;
			}
		}
		
		
		
		target = enemyManager.getCurrentTarget();

		if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) targetName = "none selected";				

		if(target != null){
			
			// The jitter is up to PI/8 (22.5°). angleTurningDir is reset each call, so after the
			// flip it is always 1.
			diffAngle = Math.random() * PI / 8.0;
			angleTurningDir *= -1;
						
			double bearingToTarget = BotMath.normaliseBearing(BotMath.absBearing(new Point(myBot.getX(), myBot.getY()), target.getPos()) -  myBot.getHeadingRadians());
			// The bot turns to hold the target about 90° off its heading, minus the jitter.
			turnAmount = BotMath.normaliseBearing(bearingToTarget + PI/2.0 - direction * angleTurningDir * diffAngle);
			
			if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) targetName = target.getName();			
		}
		
		if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) myBot.out.println("Turning right for " + BotMath.round2(Math.toDegrees(turnAmount)) + "° to stay PI/2 to " + targetName);
		myBot.setTurnRightRadians(turnAmount);
		
		// This counts every call and resets with each new move, so the interval is measured in
		// calls to setMovement.
		timeCounter++;
	}

	/**
	 * Returns the "goodness" of the strategy.
	 * @return		always 0 
	 */
	public double getGoodness(){
		return 0.0;
	}
	
	/**
	 * Turns the radar half a circle at a time until all the bots are updated, then
	 * turns the radar back by the maximum bearing of the updated bots plus a margin.
	 */
	public void setScan(){
		double maxBearing = 0;
		double maxBearingAbs = 0;
		int scannedRobot = 0;		
		
		// A new radar turn is planned only after the previous one has finished.
		if(myBot.getRadarTurnRemaining() == 0.0){
			if(BotUtil.varContains(DEBUG, DEBUG_RADAR_MOVEMENT))System.out.println("My pos = " + myBot.getX() + ", " + myBot.getY());

			Iterator i = enemyManager.getEnemyList().values().iterator();
			while(i.hasNext()){
				Bot currentBot = (Bot)i.next();
				if(currentBot.isUpdated()){
					double targetBearing = BotMath.absBearing(new Point(myBot.getX(), myBot.getY()), currentBot.getPos());
					double radarTurnAmount = BotMath.normaliseBearing(targetBearing -  myBot.getRadarHeadingRadians());
					
					if(BotUtil.varContains(DEBUG, DEBUG_RADAR_MOVEMENT))System.out.println(currentBot.isUpdated() + " " + currentBot.getLastUpdateTime() + " " + currentBot.getName() + " " + currentBot.getPos() + " " + Math.toDegrees(targetBearing) + " " + Math.toDegrees(radarTurnAmount));
					
					
					// This keeps the signed bearing of largest magnitude, so the sweep's direction
					// is preserved.
					if(Math.abs(radarTurnAmount) > maxBearingAbs){
						maxBearing = radarTurnAmount;
						maxBearingAbs = Math.abs(radarTurnAmount);
					}
					
					scannedRobot++;
				}
			}
			
			//All bots updated: sweep back past the farthest one. Otherwise keep rotating
			//in the same direction until the missing bots are scanned.
			if(scannedRobot == myBot.getOthers()){
				radarDirection = BotMath.sign(maxBearing);				
				myBot.setTurnRadarRightRadians(maxBearing + radarDirection * 0.35);
			}else
				myBot.setTurnRadarRightRadians(radarDirection * PI);
						
			if(BotUtil.varContains(DEBUG, DEBUG_RADAR_MOVEMENT))System.out.println("Turning radar for " + Math.toDegrees(maxBearing + BotMath.sign(maxBearing) * 0.35));	
		}
	}

	/**
	 * Sets the gun rotation to hit the current target. If distance to target
	 * is short enough and we are into the hit cone then we shoot.
	 */
	public void setGunRotation(){
		Bot target = enemyManager.getCurrentTarget();
		Point myPosition = new Point(myBot.getX(), myBot.getY());

		if(target != null){
			Point estimatedPosition = target.guessInterceptPosition(myPosition, 1, myBot.getTime());
			double estamatedDistance = BotMath.getRange(estimatedPosition, myPosition);
			double targetBearing = BotMath.absBearing(new Point(myBot.getX(), myBot.getY()), estimatedPosition);
			double gunTurnAmount = BotMath.normaliseBearing(targetBearing -  myBot.getGunHeadingRadians());
			
			//Angle to see if we have lock on
			double angleThreshold = Math.atan(TARGET_RADIUS / estamatedDistance);
			if(BotUtil.varContains(DEBUG, DEBUG_GUN_MOVEMENT))System.out.println("Moving gun to " + Math.toDegrees(gunTurnAmount) + "° to aim " + target.getName());

			myBot.setTurnGunRightRadians(gunTurnAmount);
			double firePower = target.calcFirePower(estamatedDistance); 
			// A fire power of 0 means no shot at this distance.
			if(firePower != 0){
				//If we have lock on enemy fire the shot
				if(Math.abs(gunTurnAmount) <= angleThreshold && myBot.getGunHeat() == 0){
					//Fire if not going to shoot out of the battle rectangle
					if(!BotUtil.isOutOfBattleFieldBounds(myBot, estimatedPosition)){
						if(BotUtil.varContains(DEBUG, DEBUG_FIREING))System.out.println("Firing at " + target.getName() + " - " +  BotMath.round2(estamatedDistance));
						Bullet shotBullet = myBot.fireBullet(firePower);
						// The bullet is recorded on the target so hits and shots can be counted
						// against it.
						target.addShot(shotBullet);
					}
				}						
			}			
		}
	}
	
	/**
	 * Called when my bot hit a wall.
	 * @param e Hit wall event
	 */
	public void onHitWall(HitWallEvent e) {
		// The flag only takes effect on the next setMovement.
		hitSomething = true;
		if(BotUtil.varContains(DEBUG, DEBUG_EVENT_NOTIFICATION))System.out.println("Hit Wall: Moving backward");
	}

	/**
	 * Called when my bot hit another bot
	 * @param e Hit robot event
	 */
	public void onHitRobot(HitRobotEvent e){
		hitSomething = true;
		if(BotUtil.varContains(DEBUG, DEBUG_EVENT_NOTIFICATION))System.out.println("Hit another robot: Moving backward");
	}	

}
