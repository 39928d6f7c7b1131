/*
 * Predicts an intercept point by assuming the target stays where it is, so only targetPos affects
 * the result.
 */
package sch;

/**
 * Assumes target will not move.
 */
public class StillIntercept extends Intercept implements Constants {

   public String getName() {
      return "Still Intercept";
   }
   
   public String getKey() {
      return "Still";
   }
   
   public int getComplexity() {
      return 1;
   }
   
   /**
    * Every argument except targetPos is ignored.
    */
   public Point calculate(Point myBotPos, Point targetPos, double now, double targetPositionTiming, double targetHeading, double targetSpeed, double bulletSpeed, double targetAngSpeed) {
      return new Point(targetPos);
   }
}
