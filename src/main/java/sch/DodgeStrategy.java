package sch;

/**
 * When there is only one bot left dodges the bullets extracting a random 
 * seed for translation and rotatio. Tries to keep a 90° angle between the 
 * frontal part of his bot to the enemy one.
 */
public class DodgeStrategy extends SimpleStrategy implements Constants {

	/** Strategy name */
	private final String strategyName = "Dodge Strategy";
	/** Go in this direction direction */
	private int direction = 1;

	//Layout check data
	/** Height of battle field */
	private double fieldHeight;
	/** Width of battle field */
	private double fieldWidth;
	
	/** Time interval for changing direction and maxSpeed */
	private double timeInterval;
	/** Counter to check if time is elapsed */
	private double timeCounter;	
	
	/**
	 * Initializes strategy data
	 */
	public void initialize(){
		this.fieldHeight = myBot.getBattleFieldHeight();
		this.fieldWidth = myBot.getBattleFieldWidth();
		this.timeInterval = 0;
		this.timeCounter = 0;		
	}


	/**
	 * Resets strategy data
	 */
	public void reinitialize(){
		direction = 1;
		this.fieldHeight = myBot.getBattleFieldHeight();
		this.fieldWidth = myBot.getBattleFieldWidth();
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
	 * Sets the bot translation and rotation for firing. If bot is too close to the battle field walls, 
	 * it will go back to the center. Otherwise, a random movement is calculated. The bot will stand 
	 * on a 90° angle to the enemy bot extracting a random movement direction and rotation angle to 
	 * dodge the bullets.
	 */
	public void setMovement(){
		double turnAmount = 0;
		double diffAngle;
		double angleTurningDir = -1;
		boolean doDodge = false;
		String targetName = "";
		Bot target = null;

		// The wall band overrides dodging. It returns before timeCounter advances or any turn is
		// set.
		if(nearWall()){
			goTo(fieldWidth / 2.0, fieldHeight / 2.0);
			return;
		}
		target = enemyManager.getCurrentTarget();

		if(target != null){
			if(target.hasShoot()){
				if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT))myBot.out.println("Dodging");
				doDodge = true;
				// The dodge interval is a tenth of the random interval, recomputed on every tick
				// the target has shot. Dodges therefore re-trigger much sooner than SimpleStrategy
				// moves.
				timeInterval = calculateRandomTimeInterval() / 10.0;
			}
		}
		
		// Direction and distance change only while dodging and once the interval has elapsed.
		// Otherwise the previous setAhead keeps running.
		if(doDodge && timeCounter >= timeInterval){
			direction *= -1;
			double movement = calculateRandomMovement();
			double maxSpeed = calculateRandomSpeed();
			if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT))myBot.out.println("Moving for " + direction * BotMath.round2(movement) + "px at " + BotMath.round2(maxSpeed) + "px/tk" );
			myBot.setMaxVelocity(maxSpeed);
			myBot.setAhead(direction * movement);	
			timeCounter = 0;
		}

		if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) targetName = "none selected";				

		if(target != null){
			// angleTurningDir restarts at -1 on each call, so after the flip it is always 1. The
			// sign of the up-to-30° jitter then follows direction alone.
			diffAngle = Math.random() * PI / 6.0;
			angleTurningDir *= -1;
						
			double bearingToTarget = BotMath.normaliseBearing(BotMath.absBearing(new Point(myBot.getX(), myBot.getY()), target.getPos()) -  myBot.getHeadingRadians());
			turnAmount = BotMath.normaliseBearing(bearingToTarget + PI/2.0 - direction * angleTurningDir * diffAngle);
			
			if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) targetName = target.getName();			
		}
		if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) myBot.out.println("Turning right for " + BotMath.round2(Math.toDegrees(turnAmount)) + "° to stay PI/2 to " + targetName);
		myBot.setTurnRightRadians(turnAmount);
		
		// Only dodging ticks are counted, so time spent without a shot from the target does not
		// use up the interval.
		if(doDodge)
			timeCounter++;
	}

	/**
	 * Returns the "goodness" of the strategy. It is good when only one
	 * enemy is left, otherwise not.
	 * @return		20 if only one enemy is left, 0 otherwise 
	 */
	public double getGoodness(){
		// 20 only in one-on-one, which outranks SimpleStrategy's constant 0.
		if(myBot.getOthers() == 1)
			return 20.0;
		else
			return 0.0;
	}
	
	/** Returns true if the bot is too close to the wall */
	private boolean nearWall()
	{
		// This relies on the field size cached by initialize or reinitialize; before either call
		// the size is 0.
		if(myBot.getX() < WALL_PROXIMITY || myBot.getX() > fieldWidth - WALL_PROXIMITY ||
				myBot.getY() < WALL_PROXIMITY || myBot.getY() > fieldHeight - WALL_PROXIMITY)
			return true;
		return false;

	}
}
