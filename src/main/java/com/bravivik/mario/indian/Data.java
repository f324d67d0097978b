/*
 * Wraps the "data" Preferences store; every setter writes and flushes at once, so the saved values
 * survive an exit right after the call.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved progress: the best coin % of each level, the jewels taken and the wall-kick ability.
 */
public class Data {
	/** Average coin % of the played levels, worked out by LevelList. */
	public int coinPct;

	private Preferences prefs;

	public Data() {
		prefs = Gdx.app.getPreferences("data");
	}

	public int getCoinPerc(int levelId) {
		// Keys are "coin" plus the level id, e.g. level 13 uses "coin13"; an unplayed level reads
		// 0.
		return prefs.getInteger("coin" + levelId, 0);
	}

	/** Keeps the best percentage only. */
	public void setCoinPerc(int levelId, int perc) {
		// An equal or lower result writes nothing, e.g. with 60 stored, 55 leaves 60.
		if(perc > getCoinPerc(levelId)) {
			prefs.putInteger("coin" + levelId, perc);
			prefs.flush();
		}
	}

	public int getNumJewels() {
		return prefs.getInteger("jewels", 0);
	}

	public void addJewels(int num) {
		prefs.putInteger("jewels", getNumJewels() + num);
		prefs.flush();
	}

	public boolean isHeroCanWallKick() {
		return prefs.getBoolean("wallKick", false);
	}

	public void setHeroCanWallKick(boolean value) {
		prefs.putBoolean("wallKick", value);
		prefs.flush();
	}
}
