/*
 * Sets up level 15 with its map, the first-episode background and a 50-coin goal. It reads once,
 * in init, whether the hero can wall kick, and that cached flag decides whether helper 1 and sign
 * 1 are hidden or shown with a wall-kick warning.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level15 extends Level{

	/**
	 * Copied from the saved data in init, so later changes to that data during the level are not
	 * seen here.
	 */
	private boolean heroCanWallKick;
	
	@Override
	protected void init() {
		levelId = 15;
		tmxFile = "tiled/level15.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		numCoinsToFinish = 50;
		heroCanWallKick = SuperSingh.data.isHeroCanWallKick();
	}

	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper, int num) {
		Array<Helper.Conversation> conv = new Array<Helper.Conversation>();
		
		if(num == 1) {
			// An empty array comes back in this case, so the hidden helper has no lines.
			if(heroCanWallKick) {
				helper.setVisible(false);
			} else {
				conv.add(new Helper.Conversation(false, "Hello  .."));
				conv.add(new Helper.Conversation(true, "Hello..."));
				conv.add(new Helper.Conversation(false, "You still can't do wall kick, right"));
				conv.add(new Helper.Conversation(true, "Yes, so what's the problem?"));
				conv.add(new Helper.Conversation(false, "This level has some dangerous cliffs"));
				conv.add(new Helper.Conversation(false, "Without mastering wallkick, you may stuck on that cliff"));
				conv.add(new Helper.Conversation(true, "No problem, I'll be walking carefully"));			
			}
		} 
		
		return conv;
	}
	
	@Override
	protected void setupSign(Sign sign, int num) {
		String content = null;
		String title = null;
		
		if(num == 1) {
			content = "if you can do wallkick, no need to worry how to out here";
			if(heroCanWallKick) {
				sign.setVisible(false);
			}
		}
		
		// The title is null for every sign number, and the content is null for any number other
		// than 1.
		sign.setTitle(title);
		sign.setContent(content);
	}
}
