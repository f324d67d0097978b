/*
 * Sets up level 21 with its map file, the second-episode background and a 50-coin goal, and turns
 * on genMipMap.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

public class Level21 extends Level{

	@Override
	protected void init() {
		levelId = 21;
		tmxFile = "tiled/level21.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode2_bg"));
		numCoinsToFinish = 50;
		genMipMap = true;
	}	
}
