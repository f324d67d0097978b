/*
 * One class serves two roles, chosen at construction. A floating pickup adds to the hero's fruit
 * count. A falling throw damages the first live enemy it touches through attackedByBullet. A
 * thrown fruit is removed on a hit, on any land or wall contact, or once it falls below y 0.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;

/** Fruit: picked up from the map, or thrown by the hero at the enemies. */
public class Fruit extends Entity {
	private Level level;
	private boolean thrown;

	public Fruit(Level level, boolean thrown) {
		this.level = level;
		this.thrown = thrown;
		noGravity = !thrown;
		setSize(20, 20);
		setImage(new Image(SuperSingh.atlas.findRegion("fruit")));
	}

	public float getDamage() {
		return 5;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if(!thrown) {
			if(!level.hero.hasDie && overlaps(level.hero)) {
				level.hero.numFruits++;
				SuperSingh.media.playSound("harvest_fruit");
				remove();
			}
			// A pickup never tests the enemies.
			return;
		}
		for(Enemy enemy : level.enemies) {
			if(!enemy.hasDie && overlaps(enemy)) {
				enemy.attackedByBullet(this);
				remove();
				return;
			}
		}
		if(getTop() < 0) remove();
	}

	@Override
	public void hitLand(Entity land) {
		remove();
	}

	@Override
	public void hitWall(Entity land) {
		remove();
	}
}
