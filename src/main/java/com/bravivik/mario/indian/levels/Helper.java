/*
 * A still, gravity-free talker. Level.build fills its conversation from setupConversation, and
 * Level.talk sets done after the last line, so each helper starts a talk at most once per build.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/** Someone in the level who talks to the hero when he comes near, once. */
public class Helper extends Entity {

	/** One line of a talk; heroSpeaks tells who says it. */
	public static class Conversation {
		public final boolean heroSpeaks;
		public final String text;

		public Conversation(boolean heroSpeaks, String text) {
			this.heroSpeaks = heroSpeaks;
			this.text = text;
		}
	}

	/**
	 * An empty list ends the talk on its first step.
	 */
	Array<Conversation> conversation;
	boolean done;

	public Helper() {
		noGravity = true;
		setSize(40, 64);
		setImage(new Image(SuperSingh.atlas.findRegion("helper")));
	}
}
