package sch;

/**
 * Gravity point of the Anti Gravity movement
 */
public final class GravPoint implements Constants {
	/** Abscissa */
	private double x;
	/** Ordinate */
	private double y;
	/** Power: negative repels, positive attracts */
	private double power;
	/** Type: the exponent of the distance in the force */
	private double type;

	/** 
	 * Constructor
	 * @param x		Abscissa
	 * @param y		Ordinate
	 * @param power	Power of the point
	 * @param type	Type of the point
	 */
	public GravPoint(double x, double y, double power, double type) {
		this.x = x;
		this.y = y;
		this.power = power;
		this.type = type;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getPower() {
		return power;
	}

	public double getType() {
		return type;
	}

	/**
	 * Returns the gravity point in a String format
	 * @return String with x, y, power and type values
	 */
	public String toString() {
		return "x=" + BotMath.round2(x) + ", y=" + BotMath.round2(y) + ", power=" + BotMath.round2(power) + ", type=" + type;
	}
}
