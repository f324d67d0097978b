/*
 * Sets up level 23 with the second-episode background, a 60-coin goal and mipmaps. Sign 1 and
 * helper 1 ask the saved data on every call whether the hero can wall kick, and are hidden when it
 * can.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravivik.mario.indian.SuperSingh;

public class Level23 extends Level{

	@Override
	protected void init() {
		levelId = 23;
		tmxFile = "tiled/level23.tmx";
		bg = new Image(SuperSingh.atlas.findRegion("episode2_bg"));
		numCoinsToFinish = 60;
		genMipMap = true;
	}	

	@Override
	protected void setupSign(Sign sign, int num) {
		String content = null;
		
		if(num == 1) {
			if(SuperSingh.data.isHeroCanWallKick()) {
				sign.setVisible(false);
			}
			// The content is set even when the sign has just been hidden.
			content = "You still can't do wall jump, dont do that!";	
		}
		
		// Sign numbers other than 1 get null content.
		sign.setContent(content);
	}
	
	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper, int num) {
		Array<Helper.Conversation> conv = new Array<Helper.Conversation>();
		
		if(num == 1) {
			// Hiding the helper does not skip the lines below, so all four are returned either
			// way.
			if(SuperSingh.data.isHeroCanWallKick()) {
				helper.setVisible(false);
			}
			conv.add(new Helper.Conversation(true, "Hello .."));
			conv.add(new Helper.Conversation(false, "Hello..."));
			conv.add(new Helper.Conversation(false, "Why didn't you mastered wall jumping yet?"));
			conv.add(new Helper.Conversation(false, "In case you don't know, your teacher is in level 3 in first world"));
		} 
		
		return conv;
	}	
}
