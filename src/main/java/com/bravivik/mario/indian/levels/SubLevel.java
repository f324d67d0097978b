/*
 * A goal of Integer.MAX_VALUE coins is never reached, so the room ends only by death or through
 * its exit object.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

/** The hidden room behind a level's door. It is never finished on its own: its exit leads back. */
public class SubLevel extends Level {

	@Override
	protected void init() {
		tmxFile = "tiled/sublevel.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode2_bg"));
		numCoinsToFinish = Integer.MAX_VALUE;
	}
}
