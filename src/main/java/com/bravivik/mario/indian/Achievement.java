/*
 * A collapsible stats panel. It has a 225-high background with a tab button just above it, a jewel
 * icon with the jewel count, and the coin percentage from Data. A tap on the tab only fires a
 * message chosen by the open flag. The owner moves the panel and must call setOpen or setClose to
 * keep that flag in step.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageListener;
import com.bravivik.mario.indian.levels.Level;

/**
 * Panel with the jewels taken and the average coin %. Only its tab shows while closed; a tap on
 * the tab fires "open" or "close" for the owner to move the panel.
 */
public class Achievement extends Group {
	/**
	 * Chooses which message a tab tap sends; it changes only through setOpen and setClose.
	 */
	private boolean open;

	public Achievement(float width, int numJewels) {
		setSize(width, 300);
		Image bg = new Image(SuperSingh.atlas.findRegion("panel"));
		bg.setSize(width, 225);
		addActor(bg);

		ImageButton tab = Level.button("stats");
		tab.setPosition((width - tab.getWidth()) / 2, 230);
		addActor(tab);
		tab.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageListener.MessageEvent(open ? "close" : "open"));
			}
		});

		// The icon is the first 46 by 46 pixels of the jewels region.
		Image jewel = new Image(new TextureRegion(SuperSingh.atlas.findRegion("jewels"), 0, 0, 46, 46));
		jewel.setPosition(width / 2 - 200, 120);
		addActor(jewel);
		LabelStyle style = new LabelStyle(SuperSingh.font36, null);
		Label jewels = new Label("x" + numJewels, style);
		jewels.setPosition(width / 2 - 140, 120);
		addActor(jewels);
		// The percentage is read once here, so the label keeps that value until a new panel is
		// built.
		Label coins = new Label("Coins: " + SuperSingh.data.coinPct + "%", style);
		coins.setPosition(width / 2 + 20, 120);
		addActor(coins);
	}

	public void setOpen() {
		open = true;
	}

	public void setClose() {
		open = false;
	}
}
