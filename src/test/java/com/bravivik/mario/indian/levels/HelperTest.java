/*
 * Tests helpers, signs, the wall kick and the sub-level, both through real levels opened from the
 * list and through a fresh Level11 stepped directly. The wall kick is a flag in SuperSingh.data:
 * level 13's helper sets it, level 15 reads it, and the hero only kicks off walls while it is set.
 * find looks up actors in a level's world by type.
 */
package com.bravivik.mario.indian.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.LevelList;
import com.bravivik.mario.indian.SuperSingh;
import org.junit.Test;

/** Helpers, signs, the wall kick and the sub-level. The talk button is at (265, 180). */
public class HelperTest extends Play {

	/**
	 * Looks only at direct children of the world and returns the first match in child order, or
	 * null if there is none, which the tests would then dereference.
	 */
	private <T extends Actor> T find(Level level, Class<T> type) {
		for(Actor actor : level.world.getChildren()) {
			if(type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	@Test
	public void aHelperTalksLineByLine() {
		Level level = openLevel(15);
		Helper helper = find(level, Helper.class);
		// Holds right until the helper is less than 100 ahead; this also ends the hold if the hero
		// has already passed it.
		runRight(() -> helper.getX() - level.hero.getX() < 100);
		float x = level.hero.getX();
		// Six taps give six lines and leave the talk open. The hero's x does not change while the
		// talk is open.
		for(int line = 1; line < 7; line++) tap(265, 180);
		assertFalse(helper.done);
		assertEquals(x, level.hero.getX(), 0);
		tap(265, 180);
		assertTrue(helper.done);
		// Level 15's helper does not teach the wall kick.
		assertFalse(SuperSingh.data.isHeroCanWallKick());
	}

	@Test
	public void aSignShowsWhileTouched() {
		Level level = openLevel(11);
		Sign sign = find(level, Sign.class);
		runRight(() -> sign.overlaps(level.hero));
		assertTrue(level.sign.getText().toString().contains("Throw fruit"));
		runRight(() -> level.hero.getX() > 400);
		assertEquals(0, level.sign.getText().length);
	}

	@Test
	public void theTeacherTeachesTheWallKickAndLevel15HidesItsHelper() {
		Level level = openLevel(13);
		// Runs until the teacher is done or the hero is past x 300; the three taps then go through
		// its lines.
		runRight(() -> find(level, Helper.class).done || level.hero.getX() > 300);
		for(int line = 0; line < 3; line++) tap(265, 180);
		assertTrue(SuperSingh.data.isHeroCanWallKick());
		// Levels 13 and 14 marked as played open level 15.
		SuperSingh.data.setCoinPerc(13, 50);
		SuperSingh.data.setCoinPerc(14, 50);
		// The button at the top right opens the panel, and the panel's right button leaves for the
		// list.
		tap(895, 490);
		tap(555, 180);
		until(() -> game.getScreen() instanceof LevelList, 5);
		// Icon 5, the middle of the second row, is level 15.
		tap(480, 165);
		assertTrue(until(() -> game.getScreen() instanceof Level15, 5));
		// With the wall kick already learned, level 15 shows its helper and sign hidden.
		assertFalse(find(level(), Helper.class).isVisible());
		assertFalse(find(level(), Sign.class).isVisible());
	}

	@Test
	public void theSubLevelTakesAndGivesBackTheData() {
		Level level = openLevel(16);
		level.setData(new float[]{45, 2, 7});
		// Puts the hero just before the way into the sub-level.
		level.hero.setPosition(2300, 96);
		assertTrue(runRight(() -> game.getScreen() instanceof SubLevel));
		// The sub-level starts with the same three data values the level had.
		assertEquals(45, level().getData()[0], 0);
		assertEquals(2, level().getData()[1], 0);
		assertEquals(7, level().getData()[2], 0);
		assertTrue(runRight(() -> game.getScreen() == level));
		// The level gets the data back from the sub-level, with the first value raised from 45 to
		// at least 50.
		assertTrue(level.getData()[0] >= 50);
		assertTrue(until(() -> app.messages.contains(SuperSingh.ON_LEVEL_COMPLETED), 2));
	}

	@Test
	public void theWallKickOnlyOnceLearned() {
		openLevel(11);
		// One pass without the kick and one with it, each on a new Level11, so the two passes
		// share nothing but the stored flag.
		for(boolean learned : new boolean[]{false, true}) {
			SuperSingh.data.setHeroCanWallKick(learned);
			Level11 level = new Level11();
			Entity wall = new Entity();
			wall.noGravity = true;
			wall.setSize(40, 400);
			// The wall is centred at x 200, so its left face is at 180; the hero starts at 158
			// moving right at 200 and reaches the face within the 0.2 s.
			wall.setPosition(200, 300);
			level.world.addLand(wall);
			level.hero.setPosition(158, 300);
			level.hero.setVX(200);
			play(level, 0.2f, () -> false);
			level.hero.jump();
			// Against the wall, jump lifts the hero only when the kick is learned; otherwise the
			// hero is still falling.
			assertEquals(learned, !level.hero.isFalling());
		}
	}
}
