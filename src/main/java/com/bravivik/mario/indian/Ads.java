/*
 * A placeholder screen that shows a label. The delay call made in the constructor comes back
 * through onDelayCall, which forwards its code, so the owner hears "completed" after the delay of
 * 1.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.boontaran.games.StageGame;

/**
 * A short ad break between a level and the level list; the interstitial itself is the ad
 * service's. Reports "completed" when it is over.
 */
public class Ads extends StageGame {

	public Ads() {
		Label label = new Label("Ad break", new LabelStyle(SuperSingh.font36, null));
		centerActorXY(label);
		addChild(label);
		delayCall("completed", 1);
	}

	@Override
	protected void onDelayCall(String code) {
		call(code);
	}
}
