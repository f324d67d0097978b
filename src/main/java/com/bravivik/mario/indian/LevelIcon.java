/*
 * Builds a level-list button whose id matches the Level subclasses. It shows the level number
 * centred and, when above 0, the stored best coin percentage at the bottom. It starts locked and
 * untouchable; setUnlock swaps in the open artwork and lets it take taps.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A level's button in the level list: its number and, once played, its coin %. Locked until
 * setUnlock; the icon itself takes the taps, its children do not.
 */
public class LevelIcon extends Group {
	private int levelId;
	private Image bg;

	public LevelIcon(int episode, int id) {
		// Episode 1, icon 3 gives 13, the id Level13 saves its coins under.
		levelId = episode * 10 + id;
		bg = new Image(SuperSingh.atlas.findRegion("level_icon_locked"));
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());

		Label num = new Label(String.valueOf(id), new LabelStyle(SuperSingh.font120, null));
		num.setPosition((getWidth() - num.getWidth()) / 2, (getHeight() - num.getHeight()) / 2 + 10);
		addActor(num);

		int perc = SuperSingh.data.getCoinPerc(levelId);
		if(perc > 0) {
			Label pct = new Label(perc + "%", new LabelStyle(SuperSingh.font24, null));
			pct.setPosition((getWidth() - pct.getWidth()) / 2, 8);
			addActor(pct);
		}
		// Children ignore touches, so a tap reports the icon itself as its target.
		for(int i = 0; i < getChildren().size; i++) getChildren().get(i).setTouchable(Touchable.disabled);
		setTouchable(Touchable.disabled);
	}

	public int getLevelId() {
		return levelId;
	}

	public void setUnlock() {
		bg.setDrawable(new TextureRegionDrawable(SuperSingh.atlas.findRegion("level_icon")));
		setTouchable(Touchable.enabled);
	}
}
