package com.gmail.nossr50;

/**
 * Stand-in for mcMMO's player profile: the power level, the sum of a player's skill levels.
 */
public class PlayerProfile {
	private int powerLevel;

	/**
	 * Returns the stored value, unlike mcMMO, which sums the skill levels.
	 */
	public int getPowerLevel() {
		return powerLevel;
	}

	public void setPowerLevel(int powerLevel) {
		this.powerLevel = powerLevel;
	}
}
