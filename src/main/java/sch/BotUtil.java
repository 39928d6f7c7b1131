/*
 * Static helpers for debug output and geometry: padding text to fixed-width table columns, testing
 * one flag bit in a debug mask, and checking a point against the battlefield size.
 */
package sch;

import robocode.AdvancedRobot;

/** Class with Utility methods (printing and so forth)*/
public final class BotUtil implements Constants {

	/** Formats a string in order to make it fixed lenght */
	static String makeFixedLength(String str, int lung, int align) {
		// Align 1 pads on the right, 2 centres and 3 pads on the left. An odd remainder, or
		// cutting to lung-1 characters, is made up by one leading space; e.g. "abc", 6, 2 gives "
		// abc ".
		String finalStr = str;
		int emptySpace = 0;

		if (str.length()<lung) {
			finalStr = new String(str);
			emptySpace = lung - str.length();
			if (align == 1) {
				for (int i=0;i<emptySpace;i++)
					finalStr = finalStr + " ";
			} else if (align == 2) {
				for (int i=0;i<emptySpace/2;i++)
					finalStr = finalStr + " ";
				for (int i=0;i<emptySpace/2;i++)
					finalStr = " " + finalStr;
			} else if (align == 3) {
				for (int i=0;i<emptySpace;i++)
					finalStr = " " + finalStr;
			}
		} else if (str.length()>lung)
			finalStr = str.substring(0, lung - 1);
		if (finalStr.length()<lung) 
			finalStr = " " + finalStr;
		return finalStr;
	}

	/**
	 * Uses the bit length of neededVar as the position to test in variable: variable 5 (101) with
	 * 4 gives true, with 2 gives false. A neededVar above variable returns false.
	 */
	static boolean varContains(int variable, int neededVar) {
		if (((neededVar % 2 != 0) && (neededVar != 1)) || (neededVar>variable)) {
			return false;
		} else {
			String binString = Integer.toBinaryString(variable);
			String neededVarStr = Integer.toBinaryString(neededVar);
			int varBit = neededVarStr.length();
			return (binString.charAt(binString.length() - varBit) == '1');
		}
	}

	
	/** Returns true if point p is outside the battle field */
	static boolean isOutOfBattleFieldBounds(AdvancedRobot myBot, Point p) {
		double fieldWidth = myBot.getBattleFieldWidth();
		double fieldHeight = myBot.getBattleFieldHeight();
		if ((p.x < 0)||(p.x>fieldWidth)||(p.y<0)||(p.y>fieldHeight)) {
			return true;
		} else {
			return false;
		}
	} 
	
	
}
