package sch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Steers by summing pushes and pulls from enemies, four random points, the field centre and the
 * walls, then driving toward the robot's position offset by the resulting force vector.
 */
public class AntiGravityStrategy extends SimpleStrategy implements Constants {

	/** Name of this strategy */
	private final String strategyName = "Anti Gravity Strategy";

	/** Counter to Generate random gravity points*/
	private double timeCounter = 0;
	
	/** The overall goodness of this strategy */
	private double goodness;
	
	/** Stores the current random points */
	private List randGravPointList = new ArrayList();

	private double fieldHeight;

	private double fieldWidth;
	
	public void initialize() {
		fieldHeight = myBot.getBattleFieldHeight();	
		fieldWidth = myBot.getBattleFieldWidth();
	}
	
	public void reinitialize() {
		timeCounter = 0;
		randGravPointList = new ArrayList();
		fieldHeight = myBot.getBattleFieldHeight();	
		fieldWidth = myBot.getBattleFieldWidth();
	}
	
	/**
	 * returns the name of this strategy
	 */
	public String getName() {
		return strategyName;
	}
	
	/**
	 * Main method for movement
	 */
	public void setMovement() {

		double gravityPower;
		List gravPointList = new ArrayList();
		Bot target = enemyManager.getCurrentTarget();

		//Add gravity points for all the enemies
		Iterator i = enemyManager.getEnemyList().values().iterator();
		while (i.hasNext()) {
			Bot currentBot = (Bot)i.next();
			if (currentBot.isAlive()) {
				if (currentBot == target) {
					// Negative power repels. The current target repels five times less than other
					// enemies, so the robot stays nearer to it.
					gravityPower = TARGET_GRAVITY_FACTOR;
				} else {
					gravityPower = ENEMY_GRAVITY_FACTOR;
				}
				GravPoint currGravPoint = new GravPoint(currentBot.getPos().x, currentBot.getPos().y, gravityPower, BOT_GRAV_POINT);
				gravPointList.add(currGravPoint);
			}
		}

		//Add new random gravity points every 10 turns
		if (timeCounter==RANDOM_POINT_CHANGE_INTERVAL){
			randGravPointList = new ArrayList();
			for (int i1=0;i1<RANDOM_POINT_NUM;i1++){
				double randX = Math.random()*fieldWidth;
				double randY = Math.random()*fieldHeight;
				// Power is uniform in [-1000, 1000), so each random point can either attract or
				// repel.
				gravityPower = RANDOM_POINT_MIN_POWER+Math.random()*(RANDOM_POINT_MAX_POWER-RANDOM_POINT_MIN_POWER);
				GravPoint currGravPoint = new GravPoint(randX, randY, gravityPower, RANDOM_GRAV_POINT);
				randGravPointList.add(currGravPoint);
			}
			timeCounter = 0;
		}
		timeCounter++;

		//Add random gravity points to the overall list for point processing
		gravPointList.addAll(randGravPointList);

		//Add a gravity point at the field centre - Weight it as a function of the Battle Size
		gravityPower = myBot.getOthers()*1000/(fieldHeight*fieldWidth)*CENTER_DENSITY_GRAVITY_FACTOR;
		GravPoint currGravPoint = new GravPoint(fieldWidth/2,fieldHeight/2,-gravityPower,CENTER_GRAV_POINT);
		gravPointList.add(currGravPoint);

		//Calculate overall force for all the points in the list
		double xforce = 0;
		double yforce = 0;
		if (BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) System.out.println("------------------------------");
		Iterator i1 = gravPointList.listIterator();
		while(i1.hasNext()) {
			currGravPoint = (GravPoint)i1.next();
			if (BotUtil.varContains(DEBUG, DEBUG_BOT_MOVEMENT)) System.out.println(currGravPoint);
			// The point's type is the distance exponent: 2 for enemies, 1.5 for random points and
			// 3 for the centre.
			double force = currGravPoint.getPower()/Math.pow(BotMath.getRange(myBot.getX(), myBot.getY(),currGravPoint.getX(), currGravPoint.getY()),currGravPoint.getType());
			double targetBearing = BotMath.absBearing(myBot.getX(), myBot.getY(),currGravPoint.getX(), currGravPoint.getY());
			// Bearings are clockwise from north, so sin gives the x part and cos the y part.
			xforce += Math.sin(targetBearing)*force;
			yforce += Math.cos(targetBearing)*force;
		}
        
		// Calculate Force for walls here
		xforce += -5000/ Math.pow(myBot.getBattleFieldWidth()  - myBot.getX(),3);
		xforce += 5000/ Math.pow(myBot.getX(),3);
		yforce += -5000/ Math.pow(myBot.getBattleFieldHeight() - myBot.getY(),3);
		yforce += 5000/ Math.pow(myBot.getY(),3);
		
		// Move in the direction according to the computed force, 2000 px for a force of 1
		goTo(myBot.getX()+2000*xforce,myBot.getY()+2000*yforce);
		gravPointList = null;

	
	}

	/**
	 * Returns the goodness of this strategy
	 */
	public double getGoodness() {
		// Returns a constant 10 while any opponent remains, otherwise 0.
		if (myBot.getOthers() != 0)
			return 10;
		else
			return 0;
	}
	
}
