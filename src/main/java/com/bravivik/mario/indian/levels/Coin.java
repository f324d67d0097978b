/*
 * A collectible that tests its own contact with the hero each frame and hands itself to
 * Level.takeCoin. Level.removeEnemy turns on gravity for dropped coins, and restitution 0.4 makes
 * them bounce.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/** A coin: still where the map puts it, falling where a dead enemy drops it; the hero takes it. */
public class Coin extends Entity {
	private Level level;

	public Coin(Level level) {
		this.level = level;
		noGravity = true;
		restitution = 0.4f;
		setSize(24, 24);
		setImage(new Image(SuperSingh.atlas.findRegion("coin")));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if(!level.hero.hasDie && overlaps(level.hero)) level.takeCoin(this);
	}
}
