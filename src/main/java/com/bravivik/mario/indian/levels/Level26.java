/*
 * Sets up level 26 with its map file, the second-episode background and a 60-coin goal, and turns
 * on genMipMap.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

public class Level26 extends Level{

	@Override
	protected void init() {
		levelId = 26;
		tmxFile = "tiled/level26.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode2_bg"));
		numCoinsToFinish = 60;
		genMipMap = true;
	}	
}
