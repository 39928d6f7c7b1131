package sch;

/**
 * References to a specific bot target calculation method, used
 * for save the hit ratio corresponding to that specific intercept
 * method. This class is also used for ranking the best intercept
 * method for calculating the target position.
 */
public class InterceptStats implements Constants, Comparable {

	/** Intercept algorithm */
	private Intercept intercept;
	/** Number of hit for this round */
	private double hits = 0;
	/** Number of shots for this round */
	private double shots = 0;
	/** Total number of hits, taken from previous rounds */
	private double totHits = 0;
	/** Total number of shots, taken from precious rounds */
	private double totShots = 0;
	/** Goodness of the intercept algorithm */
	private double goodness;
	
	/**
	 * Constructor
	 * @param intercept		Intercept method referenced by this item
	 */
	public InterceptStats(Intercept intercept){
		this.intercept = intercept;
	}

	/** Returns intercept object */
	public Intercept getIntercept()
	{
		return intercept;
	}
	
	/**
	 * Gets the number of hits done with this intercept method on the target
	 * @return	number of hits with this intercept technique
	 */
	public double getHits() {
		return hits;
	}

	/**
	 * Gets the number of shots done with this intercept method on the target
	 * @return	number of shots with this intercept technique
	 */
	public double getShots() {
		return shots;
	}

	/**
	 * Gets the hit ratio for this intercept method on the target for this round
	 * @return	hit ratio for this intercept method for this round
	 */
	public double getHitRatio() {
		// With no shots this is 0/0 in double, which gives NaN rather than an exception. For
		// example, 3 hits in 12 shots give 25.0.
		return (hits / shots) * 100.0;
	}

	/**
	 * Increments the number of hits for this intercept method
	 */
	public void incrementHits() {
		hits++;
	}

	/**
	 * Increments the number of shots for this intercept method
	 */
	public void incrementShots() {
		shots++;
	}

	/**
	 * Gets the total number of hits done with this intercept method on the target,
	 * doesn't count current round
	 * @return	number of hits with this intercept technique in previous rounds
	 */
	public double getTotHits() {
		return totHits;
	}

	/**
	 * Gets the number of shots done with this intercept method on the target,
	 * doesn't count current round
	 * @return	number of shots with this intercept technique in previous rounds
	 */
	public double getTotShots() {
		return totShots;
	}

	/**
	 * Gets the hit ratio for this intercept method on the target for every round 
	 * before this one.
	 * @return	hit ratio for this intercept method for previous round
	 */
	public double getTotHitRatio() {
		// With no previous shots this is NaN, not an exception.
		return (totHits / totShots) * 100.0;
	}

	/**
	 * Gets the global number of hits for this intercept method, both current round and
	 * previous ones. 
	 * @return	number of hits for this intercept method for both current 
	 * round and previous ones
	 */	
	public double getGlobalHits() {
		return totHits + hits;
	}

	/**
	 * Gets the global number of shots for this intercept method, both current 
	 * round and previous ones. 
	 * @return	number of shots for this intercept method for both current 
	 * round and previous ones
	 */	
	public double getGlobalShots() {
		return totShots + shots;
	}

	/**
	 * Gets the global hit ratio for this intercept method, both current 
	 * round and previous ones. 
	 * @return	hit ratio for this intercept method for both current 
	 * round and previous ones
	 */	
	public double getGlobalHitRatio() {
		// For example, 5/20 from previous rounds plus 1/5 this round give 6/25 = 24.0.
		return getGlobalHits() / getGlobalShots() * 100.0;
	}

	/**
	 * Increments the total number of hits for this intercept method, does
	 * count only previous rounds, not current one.
	 */
	public void incrementTotHits() {
		totHits++;
	}

	/**
	 * Increments the total number of shots for this intercept method,
	 * does count only previous rounds, not current one.
	 */
	public void incrementTotShots() {
		totShots++;
	}

	/**
	 * Increments both the round and the total number of hits for this intercept method
	 */
	public void incrementAllHits(){
		totHits++;
		hits++;
	}

	/**
	 * Increments both the round and the total number of shots for this intercept method
	 */
	public void incrementAllShots(){
		totShots++;
		shots++;
	}

	/**
	 * Resets the number of hits and shots of the current round.
	 */
	public void reset() {
		// Only the round counters are cleared; totals carry over to later rounds.
		this.hits = 0;
		this.shots = 0;
	}

	/**
	 * Sets the total number of hits for this intercept method
	 * @param	totHits		total number of hits for this intercept method
	 */
	public void setTotHits(double totHits) {
		this.totHits = totHits;
	}

	/**
	 * Sets the total number of shots for this intercept method.
	 * @param	totShots		total number of shots for this intercept method
	 */
	public void setTotShots(double totShots) {
		this.totShots = totShots;
	}

	/** 
	 * Compares this object with the specified object for order. Intercept 
	 * methods are ordered by global hit ratio in decreasing order; on equal
	 * ratio the one with more shots comes first, then the less complex one.
	 *
	 * @param o the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 *		is less than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object o) {
		// A method with no shots has a NaN ratio. Both ratio comparisons are false for NaN, so it
		// falls through to the shot-count and complexity tie-breaks.
		InterceptStats is = (InterceptStats)o;
		
		//Better hit ratio, return the one with the highest value
		if(getGlobalHitRatio() > is.getGlobalHitRatio())
			return -1;
		if(getGlobalHitRatio() < is.getGlobalHitRatio())
			return 1;
		//Same hit ratio 
		//Better number of shots, return the one with the highest value
		if(getGlobalShots() > is.getGlobalShots())
			return -1;
		if(getGlobalShots() < is.getGlobalShots())
			return 1;
		//Same number of shots, return the one with the less complexity
		if(getIntercept().getComplexity() < is.getIntercept().getComplexity())
			return -1;
		if(getIntercept().getComplexity() > is.getIntercept().getComplexity())
			return 1;
		return 0;
	}
}
