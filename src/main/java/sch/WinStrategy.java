/*
 * Scores 100 once no other robots remain and 0 otherwise. When chosen, it drives toward the
 * battlefield centre, spins the radar a full turn whenever the radar stops, and swings the gun
 * back and forth.
 */
package sch;

public class WinStrategy extends Strategy implements Constants {
   private final String strategyName = "Win Strategy";
   private int direction = 1;
   private double fieldHeight, fieldWidth;
   
   public void initialize() {
      fieldHeight = myBot.getBattleFieldHeight();
      fieldWidth = myBot.getBattleFieldWidth();
   }
   
   public void reinitialize() {
      direction = 1;
      fieldHeight = myBot.getBattleFieldHeight();
      fieldWidth = myBot.getBattleFieldWidth();
   }
   
   public String getName() {
      return strategyName;
   }
	
	public void setMovement() {
		goTo(fieldWidth/2, fieldHeight/2);
	}
	
	public void setScan() {
	   if(myBot.getRadarTurnRemaining() == 0)
	      myBot.setTurnRadarRightRadians(2 * Math.PI);
	}
	
	public double getGoodness(){
	   if(myBot.getOthers() == 0)
	      return 100;
	   
	   return 0;
	}
	
	public void setGunRotation() {
	   if(myBot.getGunTurnRemaining() == 0) {
	      // Each time a gun turn finishes, the direction flips, so the gun alternates between
	      // sixty degrees left and sixty degrees right, starting left.
	      direction *= -1;
	      myBot.setTurnGunRightRadians(direction * Math.PI/3);
	   }
	}
}
