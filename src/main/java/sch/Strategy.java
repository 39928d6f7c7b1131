package sch;

import robocode.AdvancedRobot;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;

/**
 * Method List:
 *	getGoodness()
 *		returns a number between 0 and 100 where the appropriateness of this strategy
 *		at this time is given compared to other strategies.
 * 
 *	setMovement()
 * 	setGunRotation()
 * 	setScan()
 * 		implement one or more of these to provide the specific behavior of the strategy
 * 
 *	onHitRobot(HitRobotEvent)
 *	onHitWall(HitWallEvent)
 *	onHitByBullet(HitByBulletEvent)
 *		override these methods with custom responses.
 * 
 */
public abstract class Strategy implements Constants {
	/**
	 * Set only by setStrategyManager, which must run before initialize or any set* call, or these
	 * stay null.
	 */
	protected StrategyManager strategyManager;
	protected AdvancedRobot myBot;
	protected EnemyManager enemyManager;
	   
	public void setStrategyManager(StrategyManager strategyManager) {
	   this.strategyManager = strategyManager;
	   this.myBot = strategyManager.getMyBot();
	   this.enemyManager = strategyManager.getEnemyManager();
	}
	
	//Individual strategies should override these if needed
	public void initialize() {}
	public void reinitialize() {}
	public String getName() { return ""; }
	
	public double getGoodness() { return 0; }
	public void setMovement() {}
	public void setScan() {}
	public void setGunRotation() {}
		
	public void onHitWall(HitWallEvent e) {}
	public void onHitRobot(HitRobotEvent e) {}
	public void onHitByBullet(HitByBulletEvent e) {}
   
   /**
    * Calculate random movements for this strategy.
    */
   protected double calculateRandomMovement() {
      // Result lies in [150, 500) pixels.
      double movementAmountRange = MAX_MOVEMENT_AMOUNT - MIN_MOVEMENT_AMOUNT;
      return MIN_MOVEMENT_AMOUNT + Math.random() * movementAmountRange;
   }
   
   /**
    * Calculate a range for moving speed.
    */
   protected double calculateRandomSpeed() {
      // Result lies in [5, 8).
      double movementSpeedRange = MAX_MOVEMENT_SPEED - MIN_MOVEMENT_SPEED;
      return MIN_MOVEMENT_SPEED + Math.random() * movementSpeedRange;
   }
   
   protected double calculateRandomTimeInterval() {
      // Result lies in [5, 30).
      double timeIntervalRange = MAX_TIME_INTERVAL - MIN_TIME_INTERVAL;
      return MIN_TIME_INTERVAL + Math.random() * timeIntervalRange;
   }
   
   /**
    * Move forward to the absolute position x, y on the battlefield
    * @param x absolute x position on battlefield
    * @param y absolute y position on battlefield
    */
   protected void goTo(double x, double y) {
      double dist = BotMath.getRange(myBot.getX(), myBot.getY(), x, y);
      double angle = BotMath.absBearing(myBot.getX(), myBot.getY(), x, y);
      
      // The returned sign flips the distance, so the robot backs up when turnTo chose to face away
      // from the target.
      double r = turnTo(angle);
      
      if(BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT))
         System.out.println("Moving at " + Math.toDegrees(angle) + " for " + dist * r + " px");
      
      myBot.setAhead(dist * r);
   }
   
   /**
    * Turn toward the absolute angle, facing backwards if that is the shorter turn.
    * @param angle absolute angle in radians
    * @return 1 to move forward, -1 to move backward
    */
   protected double turnTo(double angle) {
      double r = 1;
      // When the turn passes a quarter circle, turn the other way and reverse. A bearing of 170
      // degrees becomes -10 degrees with r = -1.
      double turnAmount = BotMath.normaliseBearing(angle - myBot.getHeadingRadians());
      if (turnAmount > Math.PI/2) {
         turnAmount -= Math.PI;
         r = -1;
      }
      else if (turnAmount < -Math.PI/2) {
         turnAmount += Math.PI;
         r = -1;
      }
      else
         r = 1;
      
      // Only queues the turn; it takes effect when the robot next executes.
      myBot.setTurnRightRadians(turnAmount);
      
      return r;
   }
}
