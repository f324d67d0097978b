/*
 * Level.build pairs the ends by their shared number, and Level.update sends enemies in. An
 * unpaired end reports busy forever, and after setBusy an end stays closed for 3 s.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/** One end of a tunnel pair: an enemy that goes in comes out of the pair, busy for a while. */
public class Tunnel extends Entity {
	int num;
	private Tunnel pair;
	private float busyTime;

	public Tunnel() {
		noGravity = true;
		setSize(60, 60);
		setImage(new Image(SuperSingh.atlas.findRegion("tunnel")));
	}

	void pair(Tunnel other) {
		pair = other;
		other.pair = this;
	}

	public Tunnel getPair() {
		return pair;
	}

	public void setBusy() {
		busyTime = 3;
	}

	boolean isBusy() {
		return busyTime > 0 || pair == null;
	}

	@Override
	public void update(float delta) {
		// There is no super.update call, so the tunnel never moves; the timer keeps counting below
		// 0.
		busyTime -= delta;
	}
}
