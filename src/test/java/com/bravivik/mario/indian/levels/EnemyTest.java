/*
 * Tests enemies in two ways. Some tests open a real level from the list and step it with
 * Play.play, at fixed 1/30 s steps of game time that do not depend on wall-clock time. Others open
 * level 11 first and then build their own Level11 or Level12 object, which is never shown and is
 * only stepped by play. Enemies are placed with add, and the rules are read from enemy and hero
 * fields after a bounded number of steps.
 */
package com.bravivik.mario.indian.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;
import com.bravivik.mario.indian.levels.enemies.Enemy1;
import com.bravivik.mario.indian.levels.enemies.Enemy2;
import com.bravivik.mario.indian.levels.enemies.EnemyKungfu;
import org.junit.Test;

/** Enemies in play, then the rules they follow. */
public class EnemyTest extends Play {

	/**
	 * Wires an enemy in the way the tests need: its hero, no coins, a position and a facing. It
	 * goes both into the world, which steps and draws it, and into the level's enemies array,
	 * which the drowning test checks for its removal.
	 */
	private Enemy add(Level level, Enemy enemy, float x, float y, boolean right) {
		enemy.setHero(level.hero);
		enemy.setNumCoins(0);
		enemy.setPosition(x, y);
		enemy.isMoveRight = right;
		level.world.addActor(enemy);
		level.enemies.add(enemy);
		return enemy;
	}

	@Test
	public void stompingKillsAndItsCoinsAndJewelAreTaken() {
		Level level = openLevel(16);
		Enemy enemy = level.enemies.first();
		// The hero starts 33 above the enemy's top, so gravity drops it onto the enemy.
		level.hero.setPosition(enemy.getX(), enemy.getTop() + 33);
		assertTrue(play(level, 3, () -> level.getData()[0] == 2));
		assertTrue(enemy.hasDie);
		assertEquals(1, level.jewels);
	}

	@Test
	public void aJewelIsDrawnOnItsImageFacingRight() {
		Level level = openLevel(16);
		Enemy enemy = level.enemies.first();
		enemy.isMoveRight = true;
		// A single 1/30 s step, so the facing set above is applied before the enemy is drawn.
		play(level, 1 / 30f, () -> false);
		float[] centre = {0};
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
					float height, float scaleX, float scaleY, float rotation) {
				// Every call overwrites the value, so after the draw it holds the centre of the
				// last region drawn with this overload.
				centre[0] = x + width / 2;
			}
		};
		batch.begin();
		enemy.draw(batch, 1);
		batch.end();
		// The jewel image sits at x -60 and is 46 wide, so facing right its centre is at -37.
		assertEquals(enemy.getX() - 37, centre[0], 0.01f);
	}

	@Test
	public void aThrownFruitKills() {
		Level level = openLevel(16);
		Enemy enemy = level.enemies.first();
		// The hero is 200 to the left of the enemy, the side the fruit is thrown at.
		level.hero.setPosition(enemy.getX() - 200, level.hero.getY());
		level.hero.numFruits = 1;
		// The throw button is at (765, 50); the one fruit is used up, so the count goes from 1 to
		// 0.
		tap(765, 50);
		assertTrue(play(level, 2, () -> enemy.hasDie));
		assertEquals(0, level.hero.numFruits);
	}

	@Test
	public void anEnemyHurtsTheHeroOnce() {
		Level level = openLevel(16);
		Enemy enemy = level.enemies.first();
		level.hero.setPosition(enemy.getX(), level.hero.getY());
		play(level, 0.5f, () -> false);
		// The hero starts with health 10. After half a second of touching the enemy it has lost
		// one hit's damage, because it turns immune after the first hit.
		assertEquals(10 - enemy.getDamage(), level.hero.health, 0);
		assertTrue(level.hero.immune);
	}

	@Test
	public void anEnemyInWaterDrowns() {
		Level level = openLevel(12);
		Enemy enemy = level.enemies.first();
		// The three waits run in a row, each continuing from where the last one stopped: the enemy
		// is still alive through the first 9 s of game time, dies in the next 2 s and leaves the
		// enemies array within 1 s more.
		assertFalse(play(level, 9, () -> enemy.hasDie));
		assertTrue(play(level, 2, () -> enemy.hasDie));
		assertTrue(play(level, 1, () -> !level.enemies.contains(enemy, true)));
	}

	@Test
	public void anEnemyGoesThroughATunnel() {
		Level level = openLevel(14);
		Enemy enemy = level.enemies.first();
		float[] x = {enemy.getX(), 0};
		assertTrue(play(level, 8, () -> {
			// x[0] holds the x of the step before. A move of over 300 in one 1/30 s step counts as
			// passing through the tunnel rather than walking.
			boolean jumped = Math.abs(enemy.getX() - x[0]) > 300;
			x[0] = enemy.getX();
			return jumped;
		}));
	}

	@Test
	public void fireBurnsEnemiesAndKillsTheHero() {
		Level level = openLevel(14);
		// Level 14 has fire at this spot; an Enemy1 walking right from x 1440 must burn within 2
		// seconds.
		Enemy enemy = add(level, new Enemy1(level), 1440, 88, true);
		assertTrue(play(level, 2, () -> enemy.hasDie));
		level.hero.setPosition(1530, 96);
		// play only steps the level and does not run frames. If the message is not seen there,
		// until then plays up to 2 seconds of real frames, which also drain the looper.
		assertTrue(play(level, 1, () -> app.messages.contains(SuperSingh.ON_LEVEL_FAILED)) || until(() -> app.messages.contains(SuperSingh.ON_LEVEL_FAILED), 2));
	}

	@Test
	public void walkersTurnAtHolesAndWalls() {
		openLevel(11);
		Level11 level = new Level11();
		// Walks right toward the hole near x 1050 that LevelTest finds in level 11. It has to turn
		// and stay left of 1000.
		Enemy atHole = add(level, new Enemy1(level), 960, 88, true);
		play(level, 1, () -> false);
		assertFalse(atHole.isMoveRight);
		assertTrue(atHole.getX() < 1000);
		Level12 pit = new Level12();
		// Starts in level 12 walking left; the wait ends when it turns right at the wall.
		Enemy walker = add(pit, new Enemy1(pit), 1040, 62, false);
		play(pit, 1, () -> walker.isMoveRight);
		assertTrue(walker.isMoveRight);
	}

	@Test
	public void aJumperJumpsUpLedges() {
		openLevel(11);
		Level12 level = new Level12();
		// jumpUpProb 1 makes the jumper take every ledge jump it is offered; the ledge counts as
		// climbed once its bottom is above 128.
		Enemy jumper = add(level, new Enemy2(level) {{ jumpUpProb = 1; }}, 1100, 62, true);
		assertTrue(play(level, 4, () -> jumper.getBottom() > 128));
	}

	@Test
	public void kungfuAttacksFromBelowAndWards() {
		openLevel(11);
		Level11 level = new Level11();
		// wardProb 0 keeps this one from warding. Air attack is on, and the hero is placed above
		// it, at y 250 against its 114.
		EnemyKungfu kungfu = (EnemyKungfu) add(level, new EnemyKungfu(level) {{ wardProb = 0; }}, 300, 114, true);
		kungfu.setAirAttackAbility(1);
		level.hero.setPosition(300, 250);
		assertTrue(play(level, 1, kungfu::isAttacking));
		assertTrue(play(level, 1, () -> level.hero.health < 10));

		EnemyKungfu warding = (EnemyKungfu) add(level, new EnemyKungfu(level) {{ wardProb = 1; }}, 600, 114, true);
		EnemyKungfu open = (EnemyKungfu) add(level, new EnemyKungfu(level) {{ wardProb = 0; }}, 800, 114, true);
		// Two fruit hits each: the enemy that always wards survives them and the one that never
		// wards dies.
		for(int i = 0; i < 2; i++) {
			warding.attackedByBullet(new Fruit(level, true));
			open.attackedByBullet(new Fruit(level, true));
		}
		assertFalse(warding.hasDie);
		assertTrue(open.hasDie);
	}

	@Test
	public void stompDamageIsStepped() {
		openLevel(11);
		Level11 level = new Level11();
		Enemy walker = add(level, new Enemy1(level), 600, 88, true);
		Enemy kungfu = add(level, new EnemyKungfu(level), 800, 114, true);
		walker.attackedByHero();
		// One stomp kills the walker but not the kungfu enemy; it dies only on a second stomp,
		// made after half a second of play.
		kungfu.attackedByHero();
		assertTrue(walker.hasDie);
		assertFalse(kungfu.hasDie);
		play(level, 0.5f, () -> false);
		kungfu.attackedByHero();
		assertTrue(kungfu.hasDie);
	}
}
