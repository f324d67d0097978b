/*
 * Adds a ground check to Enemy and maps each state to clip frames.
 */
package com.bravivik.mario.indian.levels.enemies;

import com.boontaran.games.Clip;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.Level;

/**
 * Walker that turns back at walls and at holes. Its clip has the 20 frames the states play; the
 * attack run passes frame 13.
 */
public class Enemy1 extends Enemy {

	public Enemy1(Level level) {
		super(level);
	}

	@Override
	protected void initEnemy() {
		setSize(50, 40);
		// Frames are cut 60 by 60 from the region and play at 12 per second; an Enemy2 instance
		// takes the enemy2 region.
		clip = new Clip(SuperSingh.atlas.findRegion(this instanceof Enemy2 ? "enemy2" : "enemy1"), 60, 60);
		clip.setFPS(12);
		chState(WALK);
	}

	/** Turns back when the ground ends just ahead of the leading foot. */
	protected void checkPlatform() {
		if(isInAir()) return;
		// Probes 4 pixels past the leading edge and 4 below the feet, so the enemy turns just
		// before it would walk off.
		tmpVector2.set(isMoveRight ? getRight() + 4 : getLeft() - 4, getBottom() - 4);
		if(level.isHole(tmpVector2)) {
			flip();
		}
	}

	@Override
	public void update(float delta) {
		// No probe while dead or waiting, so the enemy does not turn during an attack.
		if(!hasDie && !waiting) checkPlatform();
		super.update(delta);
	}

	@Override
	protected boolean chState(int nextState) {
		// The base class may refuse the change; then no frames are set here and false is passed
		// on.
		if(!super.chState(nextState)) return false;
		switch(nextState) {
		case WALK:
			clip.playFrames(new int[]{0, 1, 2, 3, 4, 5}, true);
			break;
		case JUMP:
			clip.singleFrame(6);
			break;
		case TUNNELLING:
			clip.singleFrame(7);
			break;
		case ATTACK_HERO:
			clip.playFrames(new int[]{10, 11, 12, 13, 14, 15}, false);
			// The attack plays once and sets waiting, which stops the ground check.
			waiting = true;
			break;
		case ATTACKED:
			clip.singleFrame(16);
			break;
		case ATTACKED_BULLET:
			clip.singleFrame(17);
			break;
		case DIE:
		case DIE_BURN:
			clip.singleFrame(18);
			break;
		case DIE2:
			clip.singleFrame(19);
			break;
		}
		return true;
	}
}
