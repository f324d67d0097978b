/*
 * Builds on Host to reach and drive levels. openLevel marks earlier levels as played and taps the
 * right icon on the first page of the list. runRight holds the on-screen right button across real
 * frames. play steps a level's update at a fixed 1/30 s of game time without rendering, so its
 * results do not depend on how fast the machine is.
 */
package com.bravivik.mario.indian.levels;

import android.view.MotionEvent;
import com.bravivik.mario.indian.Host;
import com.bravivik.mario.indian.SuperSingh;
import java.util.function.BooleanSupplier;

/** Playing levels: open one from the list, hold the buttons, or run its frames at a fixed step. */
public abstract class Play extends Host {

	protected Level level() {
		// Throws ClassCastException when the current screen is not a Level.
		return (Level) game.getScreen();
	}

	/** Opens level 11..16 from the first page, with the levels before it played. */
	protected Level openLevel(int id) {
		// Marks every level before id at 50 percent, so id is the next open one.
		for(int before = 11; before < id; before++) SuperSingh.data.setCoinPerc(before, 50);
		openList();
		// Three icons a row, 200 apart: level 15 is column (15 - 11) % 3 = 1 at x 480, on the
		// lower row at y 165.
		tap(280 + (id - 11) % 3 * 200, id < 14 ? 315 : 165);
		// The result is ignored; a level that does not open shows up as a ClassCastException in
		// level().
		until(() -> game.getScreen() instanceof Level, 5);
		return level();
	}

	/** Holds the right button until the condition holds. */
	protected boolean runRight(BooleanSupplier done) {
		press(215, 50, MotionEvent.ACTION_DOWN);
		boolean ok = until(done, 10);
		// The button is always released, even after a timeout, so the hold does not carry into
		// later steps.
		press(215, 50, MotionEvent.ACTION_UP);
		return ok;
	}

	/** Runs the level's frames at 1/30 s until the condition holds or the seconds of play pass. */
	protected boolean play(Level level, float seconds, BooleanSupplier done) {
		for(float t = 0; t < seconds; t += 1 / 30f) {
			// The condition is checked before each step and once after the last, so one that
			// already holds costs no step. One second gives about 30 steps, since t adds up in
			// floats.
			if(done.getAsBoolean()) return true;
			level.update(1 / 30f);
		}
		return done.getAsBoolean();
	}
}
