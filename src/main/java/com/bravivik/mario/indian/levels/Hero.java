/*
 * Movement comes from the left and right flags that Level sets each frame, turned into a
 * horizontal acceleration in update. Touching a wall opens a 0.2 s window in which a jump in the
 * air kicks away from it, if Data has the ability saved. A hurt starts a 1.5 s immunity, shown at
 * half alpha.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;

/**
 * The player: runs, jumps, kicks off walls once he has learned it, throws the fruit he carries and
 * is immune for a moment after each hit.
 */
public class Hero extends Entity {
	public boolean hasDie;
	public boolean immune;
	public float health = 10;
	public int numFruits;
	boolean moveLeft, moveRight, facingRight = true;
	private float immuneTime, wallTime;
	private float wallSide;

	public Hero() {
		setSize(40, 64);
		setImage(new Image(SuperSingh.atlas.findRegion("hero")));
		maxSpeedX = 300;
		restriction = 0.3f;
	}

	public float getKickDamage() {
		return 5;
	}

	boolean isFalling() {
		return v.y < 0;
	}

	void jump() {
		if(hasDie) return;
		if(!isInAir()) {
			// From the ground, 430 times a jumpScale of 1.5 gives an upward speed of 645.
			setVY(430 * Level.jumpScale);
		} else if(wallTime > 0 && SuperSingh.data.isHeroCanWallKick()) {
			// A wall to the right gives wallSide 1, so the kick goes left at 300.
			setV(-wallSide * 300, 430 * Level.jumpScale);
			wallTime = 0;
		} else {
			return;
		}
		SuperSingh.media.playSound("jump");
	}

	/** Only called while not immune: Level checks that before an enemy attacks. */
	void hurt(float damage) {
		if(SuperSingh.heroImmune) return;
		health -= damage;
		immune = true;
		immuneTime = 1.5f;
		getColor().a = 0.5f;
		SuperSingh.media.playSound("hit2");
		if(health <= 0) die();
	}

	void die() {
		hasDie = true;
	}

	@Override
	public void update(float delta) {
		a.x = hasDie ? 0 : moveRight ? 1500 : moveLeft ? -1500 : 0;
		// With no input the last facing is kept, and throwFruit uses it for the throw direction.
		if(a.x != 0) facingRight = a.x > 0;
		if(immuneTime > 0 && (immuneTime -= delta) <= 0) {
			immune = false;
			getColor().a = 1;
		}
		wallTime -= delta;
		super.update(delta);
	}

	@Override
	public void hitLand(Entity land) {
		if(wasInAir) SuperSingh.media.playSound("landing");
	}

	@Override
	public void hitWall(Entity land) {
		wallTime = 0.2f;
		wallSide = Math.signum(land.getX() - getX());
	}
}
