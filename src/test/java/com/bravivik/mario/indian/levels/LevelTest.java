/*
 * Tests a level played through its on-screen buttons and pause panel, and the queries a level
 * offers on its land. Level 11 has a hole near x 1050, which the run, fail and retry tests use.
 * The land queries are checked against a land top at y 64, which the landing test shows. Bodies
 * are plain 40 by 40 entities whose x and y are their centres.
 */
package com.bravivik.mario.indian.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.badlogic.gdx.math.Vector2;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.LevelList;
import com.bravivik.mario.indian.SuperSingh;
import org.junit.Test;

/** Playing a level with the on-screen buttons; panel buttons sit at (265, 180) and (555, 180). */
public class LevelTest extends Play {

	@Test
	public void completingALevelOpensTheNext() {
		openLevel(11);
		// Runs to just before the hole, then the button at the bottom right jumps it.
		runRight(() -> level().hero.getX() > 930);
		tap(895, 50);
		runRight(() -> app.messages.contains(SuperSingh.ON_LEVEL_COMPLETED));
		// Integer arithmetic: 50 * 100 / 55 is 5000 / 55, which is 90.
		assertTrue(SuperSingh.data.getCoinPerc(11) >= 50 * 100 / 55);
		// The panel's right button goes back to the list, and an ON_FULL_ADS message is sent on
		// the way.
		tap(555, 180);
		assertTrue(until(() -> game.getScreen() instanceof LevelList, 5));
		assertTrue(app.messages.contains(SuperSingh.ON_FULL_ADS));
		// Icon 2, level 12, is open now that level 11 is done.
		tap(480, 315);
		assertTrue(until(() -> game.getScreen() instanceof Level12, 5));
	}

	@Test
	public void fallingInAHoleFailsAndRetryStartsOver() {
		openLevel(11);
		// Running right without jumping falls into the hole.
		assertTrue(runRight(() -> app.messages.contains(SuperSingh.ON_LEVEL_FAILED)));
		assertTrue(level().getData()[0] > 0);
		// The panel's left button is retry. It resets the first data value to 0 and puts a living
		// hero back near the start.
		tap(265, 180);
		frames(0.5f);
		assertEquals(0, level().getData()[0], 0);
		assertFalse(level().hero.hasDie);
		assertTrue(level().hero.getX() < 150);
		assertTrue(runRight(() -> level().getData()[0] > 0));
	}

	@Test
	public void pauseResumeAndQuitThroughTheAds() {
		openLevel(11);
		// Back pauses the level, and the panel's left button resumes it.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(until(() -> app.messages.contains(SuperSingh.ON_PAUSED), 2));
		tap(265, 180);
		assertTrue(until(() -> app.messages.contains(SuperSingh.ON_RESUMED), 2));
		// The top-right button opens the panel again, and its right button quits through the Ads
		// screen to the list.
		tap(895, 490);
		tap(555, 180);
		assertTrue(until(() -> game.getScreen() instanceof com.bravivik.mario.indian.Ads, 2));
		assertTrue(until(() -> game.getScreen() instanceof LevelList, 5));
	}

	@Test
	public void landQueries() {
		openLevel(11);
		Level level = level();
		assertTrue(level.isHole(new Vector2(1050, 30)));
		assertFalse(level.isHole(new Vector2(500, 30)));
		// Measured down from y 200 in steps of 10: at 130 the point is at y 70, still above the
		// land top at 64, and at 140 it is at y 60, inside the land, so the result is 140.
		assertEquals(140, level.getDistanceToLand(new Vector2(500, 200), 10, 300), 0);
		// Over the hole no land is met within the limit, so the limit of 300 comes back.
		assertEquals(300, level.getDistanceToLand(new Vector2(1050, 200), 10, 300), 0);
		assertTrue(level.isLOS(body(level, 100, 100), body(level, 900, 100), 16));
		// A body at y 30 is below the land top, so land blocks the line to it.
		assertFalse(level.isLOS(body(level, 100, 100), body(level, 900, 30), 16));
	}

	@Test
	public void bestCoinPercentIsKept() {
		SuperSingh.data.setCoinPerc(11, 80);
		// A lower result does not replace a higher one, so 80 is kept.
		SuperSingh.data.setCoinPerc(11, 40);
		assertEquals(80, SuperSingh.data.getCoinPerc(11));
	}

	@Test
	public void bodiesLandOnLandAndStopAtWalls() {
		openLevel(11);
		Level level = level();
		Entity body = body(level, 500, 200);
		// 120 steps of 1/60 s is two seconds of world time.
		for(int i = 0; i < 120; i++) level.world.step(1 / 60f);
		assertFalse(body.isInAir());
		// The body's centre rests half its height, 20, above the land top at 64.
		assertEquals(64 + 20, body.getY(), 0.5f);

		Entity wall = new Entity();
		wall.noGravity = true;
		wall.setSize(40, 200);
		wall.setPosition(400, 100);
		level.world.addLand(wall);
		level.hero.moveRight = true;
		for(int i = 0; i < 120; i++) level.world.step(1 / 60f);
		// The wall's left face is at 400 - 20 = 380, and the hero, 40 wide, stops with its centre
		// at 360.
		assertEquals(380 - 20, level.hero.getX(), 0.5f);
	}

	private Entity body(Level level, float x, float y) {
		Entity e = new Entity();
		e.setSize(40, 40);
		e.setPosition(x, y);
		level.world.addActor(e);
		return e;
	}
}
