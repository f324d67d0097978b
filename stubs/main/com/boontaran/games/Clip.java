package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the boontaran library's Clip (not served by any registry): frames cut row by row
 * from a region, played at a frame rate, drawn centred on its position.
 */
public class Clip {
	private Array<TextureRegion> frames = new Array<TextureRegion>();
	private Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = {0};
	private int index;
	private boolean loop, playing;
	private float fps = 12, time;
	private float x, y;
	public float scaleX = 1, scaleY = 1, rotation;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for(TextureRegion[] row : region.split(frameWidth, frameHeight)) {
			frames.addAll(row);
		}
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void setFPS(float fps) {
		this.fps = fps;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void playFrames(int[] sequence, boolean loop) {
		this.sequence = sequence;
		this.loop = loop;
		index = 0;
		time = 0;
		playing = true;
		onFrame();
	}

	public void singleFrame(int frame) {
		playFrames(new int[]{frame}, false);
	}

	private int getFrame() {
		return sequence[index];
	}

	/** Steps the clip by delta, then draws its frame. */
	public void drawClip(Batch batch, float delta) {
		time += delta;
		while(playing && time >= 1 / fps) {
			time -= 1 / fps;
			if(index + 1 < sequence.length) {
				index++;
				onFrame();
			} else if(loop) {
				index = 0;
				onFrame();
			} else {
				playing = false;
				for(ClipListener l : listeners) l.onComplete();
			}
		}
		if(frames.size == 0) return;
		TextureRegion reg = frames.get(getFrame());
		float w = reg.getRegionWidth(), h = reg.getRegionHeight();
		batch.draw(reg, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
	}

	private void onFrame() {
		for(ClipListener l : listeners) l.onFrame(getFrame());
	}
}
