package sch;

/**
 * Two dimensional point
 */
public final class Point implements Constants {
	/** Abscissa */
	public double x;
	/** Ordinate */
	public double y;

	/** Copy constructor */
	public Point(Point p) {
		// Point is mutable through add and public fields. Copy it before changing a position that
		// others still hold.
		this.x = p.x;
	    this.y = p.y;
	}
	
	/** Constructor */
	public Point(){
		this.x = 0.0;
		this.y = 0.0;
	}

	/** 
	 * Constructor
	 * @param newX	Abscissa
	 * @param newY	Ordinate	 
	 */
	public Point(double newX, double newY){
		this.x = newX;
		this.y = newY;
	}
 
	/** 
	 * Adds newX and newY to the old coordinates and sets these values as new coordinates
	 * @param newX	Quantity to add to old abscissa
	 * @param newY	Quantity to add to old ordinate	 
	 */
	public void add(double newX, double newY){
		// This changes this point in place rather than returning a new one.
		this.x += newX;
		this.y += newY;	
	}
	
	/** 
	 * Adds the coordinates of p to the old coordinates and sets these values as new coordinates
	 * @param p	Point whose coordinates are added
	 */
	public void add(Point p){
		this.x += p.x;
		this.y += p.y;		
	}
	
	/**
	 * Returns the point in a String format
	 * @return String with x and y values
	 */
	public String toString(){
		// Rounding is for display only.
		return "x=" + BotMath.round2(x) + ", y=" + BotMath.round2(y);
	}
}
