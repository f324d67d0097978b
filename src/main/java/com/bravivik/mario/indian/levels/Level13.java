/*
 * Level 13: its helper number 1 teaches the wall kick, and finishing any talk here saves that
 * ability for every later level through Data.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level13 extends Level{

	@Override
	protected void init() {
		// Episode 1 background; 50 coins are needed to finish.
		levelId = 13;
		tmxFile = "tiled/level13.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		numCoinsToFinish = 50;
	}

	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper, int num) {
		Array<Helper.Conversation> conv = new Array<Helper.Conversation>();
		// Helper 1 is the wall-kick teacher that Level23's helper speaks of.
		if(num == 1) {
			conv.add(new Helper.Conversation(false, "I am your teacher. Let me show you the wall kick"));
			conv.add(new Helper.Conversation(false, "Jump at a wall, then jump again while you touch it"));
			conv.add(new Helper.Conversation(true, "Got it, thanks!"));
		}
		return conv;
	}

	@Override
	protected void conversationEnded(Helper helper) {
		// Runs for every helper in this level, including one with no lines, whose talk ends on its
		// first step. The saved flag is what Hero.jump checks.
		SuperSingh.data.setHeroCanWallKick(true);
	}

}
