package sch;

public final class BotMath implements Constants {

	/** Get range (distance) between two points */
	static public double getRange(Point p1, Point p2) {
		return getRange(p1.x,p1.y,p2.x,p2.y);
	}

	/**
	 * Get range (distance) between two points by separated coordinates. 
	 */
	static public double getRange(double x1, double y1, double x2, double y2) {
		double dx = x2-x1;
		double dy = y2-y1;
		return Math.sqrt(dx*dx+dy*dy);
	}    

	/**
	 * Calculate absolute bearing between two points.
	 */
	static public double absBearing(Point p1, Point p2) {
		return absBearing(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Get absolute bearing between two points.
	 */
	static public double absBearing(double x1, double y1, double x2, double y2) {

		//Calculate differences between X and Y
		double dx = x2-x1;
		double dy = y2-y1;
		double h = getRange(x1, y1, x2, y2);

		if(dx >= 0 && dy > 0) {
			//If X is greater than 0 and Y is greater than 0 - North-East
			return Math.asin(dx/h);
		}
		if (dx > 0 && dy <= 0){
			//If X is greater than 0 and Y is less than 0 - South-East
			return Math.PI - Math.asin(dx/h);

		}
		if (dx <= 0 && dy < 0){
			//If X is less than 0 and Y is less than 0 - South-West
			return Math.PI + Math.asin(-dx/h);
		}
		if (dx < 0 && dy >= 0){
			//If X is less than 0 and Y is greater than 0 - North-West
			return Math.PI*2 - Math.asin(-dx/h);
		}
		return 0;
	}
	/**
	 * Returns an angle normalised between -PI and PI.
	 * Normalise angle in a range between -PI and +PI.
	 * @param ang The angle to normalise
	 * @return The normalised angle between -PI and +PI.
	 */
	static public double normaliseBearing(double ang) {
		if (ang > Math.PI) {
			ang -= 2*Math.PI;
		}
		if (ang < -Math.PI) {
			ang += 2*Math.PI;
		}
		return ang;
	}

	/**
	 * Returns an angle normalised between 0 and PI*2.
	 * Normalise angle in a range between 0 and +2*PI .
	 * @param ang The angle to normalise
	 * @return The normalised angle between 0 and +PI*2
	 */
	static public double normaliseHeading(double ang) {
		if (ang > 2*Math.PI) {
			ang -= 2*Math.PI;
		}
		if (ang < 0) {
			ang += 2*Math.PI;
		}
		return ang;
	}

	/**Calculate cartesian coordinates for range and relative angle */
	static public Point polar2Cartesian(double range, double angle_rad) {
		// Uses the same north-based convention as absBearing, so x takes sin and y takes cos.
		double x = range * Math.sin(angle_rad);
		double y = range * Math.cos(angle_rad);
		return new Point(x, y);
	} 

	static public double round2 (double num) {
		return (double)(Math.round(num*100))/100;
	}   

	/* Static Math functions */
	static double getBulletVelocity(double firePower) {
		// Power 3 gives 11 and power 0.1 gives 19.7.
		return 20-3*firePower;
	}

	static double calcRatio(double numEvents, double totEvents) {
		return round2((numEvents/totEvents)*100);
	}  

	static double sign(double d) {
		// Zero counts as positive.
		return (d<0) ? -1 : 1;
	}

	/**
	 * Power 2 gives 8+2 = 10.
	 */
	static double getBulletDamage(double bulletPower) { 
		double damege = 4*bulletPower;
		if (bulletPower>1)
			damege += 2*(bulletPower-1);
		return damege;
	}

	/**
	 * Inverse of getBulletDamage, with a bend at 4 damage (power 1). For example, 10 damage needs
	 * power 2.
	 */
	static double getNeededFirePower(double neededDamage) { 
		if (neededDamage <= 4)
			return neededDamage/4;
		else
			return (neededDamage+2)/6;
	}
}
