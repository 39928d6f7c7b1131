package sch;

/**
 * Global constants defined here
 */
public interface Constants {

	/** Target robot's hitbox radius */
	public final static double TARGET_RADIUS = 20.0;
	/** Mathematical pi const */
	public final static double PI = Math.PI;
	/** Just a large distance */
	public final static double MAX_DISTANCE = 10000;
	
	/** Debug flags */
	public final static int	DEBUG_EVENT_NOTIFICATION = 1;
	/**
	 * Each flag is a distinct power of two so several can be OR-ed into DEBUG. A new flag must
	 * take the next free bit, 16384.
	 */
	public final static int	DEBUG_BOT_MOVEMENT = 2;
	public final static int	DEBUG_TARGET_SELECTION = 4;
	public final static int	DEBUG_STATS = 8;
	public final static int	DEBUG_OBJECT_CREATION = 16;
	public final static int	DEBUG_GUN_MOVEMENT = 32;
	public final static int	DEBUG_RADAR_MOVEMENT = 64;
	public final static int	DEBUG_FIREING = 128;
	public final static int	DEBUG_OBJECT_INIT = 256;
	public final static int	DEBUG_AIMING_CALC  = 512;
	public final static int	DEBUG_BRIEF_STATS = 1024;
	public final static int	DEBUG_IO = 2048;
	public final static int	DEBUG_INTECEPT_SELECTION = 4096;
	public final static int	DEBUG_STRATEGY_SELECTION = 8192;
	/**
	 * DEBUG is the set of active flags; only strategy selection output is on as written.
	 */
	public final static int DEBUG = DEBUG_STRATEGY_SELECTION;

	/** Maximum movement amount */
	public final static double MAX_MOVEMENT_AMOUNT = 500;
	/** Minimum movement amount */
	public final static double MIN_MOVEMENT_AMOUNT = 150;
	/** Maximum movement speed */
	public final static double MAX_MOVEMENT_SPEED = 8.0;
	/** Minimum movement speed */
	public final static double MIN_MOVEMENT_SPEED = 5.0;
	/** Maximum movement time interval */
	public final static double MAX_TIME_INTERVAL = 30.0;
	/** Minimum movement time interval */
	public final static double MIN_TIME_INTERVAL = 5.0;
	
	/**
	 * These alignment codes are passed to BotUtil.makeFixedLength when printing stats.
	 */
	public final static int ALIGN_LEFT	= 1;
	public final static int ALIGN_CENTER= 2;
	public final static int ALIGN_RIGHT = 3;
	
	/** Time interval used for considering a bot angular speed "stable" and not noise */
	public final static double ANG_SPEED_SENSIBLE_TIME = 15.0;

	/**
	 * This is the distance between two successive intercept guesses below which iteration stops.
	 */
	public final static double INTERCEPT_ACCURACY = 0.1;
	
	/**
	 * This caps intercept iterations, so the loop ends even if the guesses never settle within
	 * INTERCEPT_ACCURACY.
	 */
	public final static int INTERCEPT_ITERATIONS = 10;
	public final static int	BOT_STATS_FILE_VERSION = 2;
	
	/** A bot is considered moving in a straight line if it's angular speed is < than this value*/
	public final static double ANG_SPEED_LIMIT = 0.0001;
	/** Distance constant used to calculate firing power */
	public final static double FIRING_DISTANCE_CONST = 400;

	/**
	 * This equals the four intercept methods EnemyManager registers in its constructor.
	 */
	public final static int INTERCEPT_NUM = 4;
	public final static int MIN_SAMPLING_SHOTS = 20;
	
	public final static double ENEMY_GRAVITY_FACTOR = -1000.0;
	public final static double TARGET_GRAVITY_FACTOR = -200.0;
	public final static double RANDOM_POINT_CHANGE_INTERVAL = 10.0;
	public final static double RANDOM_POINT_MIN_POWER = -1000.0;
	public final static double RANDOM_POINT_MAX_POWER = 1000.0;
	public final static int RANDOM_POINT_NUM = 4;
	public final static double	BOT_GRAV_POINT = 2.0;
	public final static double	RANDOM_GRAV_POINT = 1.5;
	public final static double WALL_PROXIMITY = 80.0;
	public final static double CENTER_GRAV_POINT = 3.0;
	public final static double CENTER_DENSITY_GRAVITY_FACTOR = 300000.0;
}
