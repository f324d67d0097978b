/*
 * A still marker. Level.update shows "title: content" while the hero overlaps it, the content
 * alone when title is null, and nothing when content is null.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/** A sign whose title and content show while the hero touches it. */
public class Sign extends Entity {
	String title, content;

	public Sign() {
		noGravity = true;
		setSize(50, 50);
		setImage(new Image(SuperSingh.atlas.findRegion("sign")));
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
