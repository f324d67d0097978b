/*
 * An enemy that, on its own timers, looks for the hero and decides whether to jump up onto ledges
 * or drop off edges. update runs the jump check every 0.4 s and the hero check every 1 s, each
 * with a random first delay of up to 1 s, before the base update. Every jump decision sets
 * busyTime to 1 s. During that time both checks are skipped, and a hole with reachable land is
 * walked into rather than turned away from.
 */
package com.bravivik.mario.indian.levels.enemies;

import com.bravivik.mario.indian.levels.Level;

public class Enemy2 extends Enemy1{
	protected float busyTime;
	
	protected float maxJumpDownDist = 130;
	
	protected float jumpSpeed = 380 * Level.jumpScale;
	protected float jumpDownProb = 0.5f;
	protected float jumpUpProb = 0.5f;
	protected float jumpRange = 128;
	protected float heroRange = 350;
	
	private float checkIfSeeHeroTime, checkIfNeedJumpTime;
	
	public Enemy2(Level level) {
		super(level);
		airRestriction = 0;
		checkIfSeeHeroTime = (float) (Math.random() * 1);
		checkIfNeedJumpTime = (float) (Math.random() * 1);
	}
	
	@Override
	protected void checkPlatform() {
		if(isInAir()) return;
		
		if(isMoveRight) {
			tmpVector2.x = getRight() + 4;
		} else {
			tmpVector2.x = getLeft() - 4;
		}
		
		tmpVector2.y = getBottom() - 4;
			
		// A hole with land less than 130 below may be dropped into; a deeper drop always turns the
		// enemy back.
		if(!isInAir() && level.isHole(tmpVector2)) {
			if(level.getDistanceToLand(tmpVector2, 10, (int) maxJumpDownDist) < maxJumpDownDist) {
				//turn back unless busy or willing to jump down
				if(!isBusy() && !wantJumpDown()) {
					flip();
				}
			} else {
				flip();
			}	
		}
	}
	
	private void jump() {
		if(isInAir()) return;
		
		setVY(jumpSpeed);
	}
	
	@Override
	public void update(float delta) {
		if(busyTime > 0) {
			busyTime -= delta;
		}
		
		if(checkIfNeedJumpTime <= 0) {
			checkIfNeedJump();
			checkIfNeedJumpTime = 0.4f;
		} else {
			checkIfNeedJumpTime -= delta;
		}
		
		if(checkIfSeeHeroTime <= 0) {
			checkIfSeeHero();
			checkIfSeeHeroTime = 1.0f;
		} else {
			checkIfSeeHeroTime -= delta;
		}
		
		super.update(delta);
	}
	
	protected void onSeeHero() {
	}
	
	protected void onLostHero() {		
	}
	
	protected void checkIfSeeHero() {
		// Spotting needs the hero within 40 units vertically and in line of sight; the enemy then
		// turns to face the hero.
		if(isBusy() || hero.hasDie || hero.immune) return;
		
		float dy = getY() - hero.getY();
		if(Math.abs(dy) < 40 && level.isLOS(this, hero, 32)) {
			if(isMoveRight && hero.getX() < getX()){
				flip();
			} else if (!isMoveRight && hero.getX() > getX()) {
				flip();
			}
			onSeeHero();
		} else {
			onLostHero();
		}
	}
	
	private void checkIfNeedJump() {
		if(isBusy()) return;
		
		if(isMoveRight) {
			tmpVector2.x = getRight() + 60;
		} else {
			tmpVector2.x = getLeft() - 60;
		}
		
		tmpVector2.y = getY();
			
		// Probes 60 units ahead at the enemy's own height; if that point is solid and the point
		// jumpRange (128) above it is open, the obstacle counts as jumpable.
		if(!level.isHole(tmpVector2)) {
			tmpVector2.y = getY() + jumpRange;
			//solid ahead but open space above it, so it can be jumped over
			if(level.isHole(tmpVector2)) {
				if(wantJumpUp()) {
					jump();	
				}
			}
		}		
	}
	
	protected boolean isBusy() {
		return busyTime > 0;
	}
	
	/**
	 * Both want methods set busyTime to 1 s whatever the random result; with jumpUpProb at 0.5,
	 * about half of the calls lead to a jump.
	 */
	public boolean wantJumpUp() {
		busyTime = 1;
		return Math.random() < jumpUpProb;
	}
	
	public boolean wantJumpDown() {
		busyTime = 1;
		return Math.random() < jumpDownProb;
	}
}
