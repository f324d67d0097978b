/*
 * Level 11 overrides only init, so its helpers, signs and everything else use Level's defaults.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravivik.mario.indian.SuperSingh;

public class Level11 extends Level{

	@Override
	protected void init() {
		// Episode 1 background; 50 coins are needed to finish.
		levelId = 11;
		tmxFile = "tiled/level11.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		numCoinsToFinish = 50;
	}

}
