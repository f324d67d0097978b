/*
 * A base enemy that walks and turns at walls, takes stomp and bullet damage, slowly drowns in
 * water, may carry a jewel drawn over it, and can travel through tunnel pairs. Each update handles
 * the tunnel timer first, then water, then the dying or attacked countdowns, and otherwise walks,
 * choosing WALK or JUMP. The enemy changes state only through chState, which refuses a change
 * after death, while waiting, or when the state is unchanged. Subclasses set the clip and stats in
 * initEnemy and may override the damage, voice and wall hooks.
 */
package com.bravivik.mario.indian.levels.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.Coin;
import com.bravivik.mario.indian.levels.Fruit;
import com.bravivik.mario.indian.levels.Hero;
import com.bravivik.mario.indian.levels.Level;
import com.bravivik.mario.indian.levels.Tunnel;

public class Enemy extends Entity{
	protected static final int WALK = 1;
	protected static final int ATTACK_HERO = 2;
	protected static final int ATTACKED = 3;
	protected static final int ATTACKED_BULLET = 4;
	protected static final int JUMP = 5;
	protected static final int DIE = 6;
	protected static final int DIE2 = 7;
	protected static final int DIE_BURN = 8;
	protected static final int TUNNELLING = 9;
	
	public boolean hasDie;
	protected Hero hero;
	protected Level level;
	/**
	 * Holds one of the constants above; in this class it changes only through chState.
	 */
	protected int state;
	protected float health;
	protected float damage;	
	
	private int numCoins;
	private Array<Coin> coins;
	
	protected Clip clip;
	
	protected int dieState = DIE;
	
	public boolean isMoveRight;
	protected float walkSpeed = 120;
	/**
	 * Delay between death and explode removing the enemy: dyingTime1 applies to the DIE state, and
	 * dyingTime2 to every other death state.
	 */
	protected float dyingTime1,dyingTime2;
	
	private int jewelType = -1;

	protected float attackedTime;
	
	private boolean inWater;
	private float inWaterTime;
	/**
	 * Starts at 1 and drops by 0.1 per second in water, so about 10 seconds of unbroken water kill
	 * the enemy.
	 */
	private float waterHealth;
	
	private float displayScale = 1.2f;
	
	private Clip jewelClip;
	private Image img;
	
	private float tunnelTime;
	private Tunnel activeTunnel;
	
	/**
	 * While true, chState rejects changes and walking acceleration is zeroed; it is cleared by
	 * endTunnelling or when the clip completes.
	 */
	protected boolean waiting;
	private ClipListener clipListener =  new ClipListener() {		
		@Override
		public void onFrame(int num) {}
		
		@Override
		public void onComplete() {			
			waiting = false;
		}
	};
	
	/**
	 * Direction is picked 50/50 at random. initEnemy runs before the clip is attached, so it must
	 * assign clip. The size is then scaled by displayScale, so a width of 50 becomes 60.
	 */
	public Enemy(Level level) {
		this.level = level;
		
		restriction = 0.1f;
		
		if(Math.random() > 0.5) {
			isMoveRight = true;
		}
		
		maxSpeedX = walkSpeed;
		
		restitution = 0;
		health = 5;
		damage = 2;
		dyingTime1 = 0.4f;
		dyingTime2 = 0.4f;
		
		waterHealth = 1;
		
		initEnemy();
		
		setSize(getWidth() * displayScale, getHeight() * displayScale);
		setClip(clip);	
		clip.addListener(clipListener);
		
		clipOnTop = false;
		edgeUpdateLimRatio = 0.3f;
		
		
		setScale(displayScale);
	}
	
	/**
	 * Staying in water needs a call at least every 0.1 s; once that lapses, inWater clears and
	 * waterHealth is full again.
	 */
	public void setInWater() {
		inWater = true;
		inWaterTime = 0.1f;
	}
	

	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	/**
	 * Replaces any earlier list with num new coins for this level; zero or a negative count gives
	 * an empty list. coins stays null until this is first called.
	 */
	public void setNumCoins(int num) {
		coins = new Array<Coin>();
		while(num-- > 0) {
			Coin coin = new Coin(level);
			coins.add(coin);
		}
		
	}
	
	public Array<Coin> getCoins() {
		return coins;
	}
	
	protected void initEnemy() {
	}
	
	/**
	 * Returns whether the state actually changed.
	 */
	protected boolean chState(int nextState) {
		boolean ret = false;
		if(!hasDie && !waiting && state != nextState) {
			state = nextState;
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Reverses direction, mirrors the sprite and sets the horizontal acceleration (±500) toward
	 * the new side, keeping the 1.2 display factor in the scale.
	 */
	public void flip() {
			if(isMoveRight) {
				a.x = -500;
				setScaleX(-1 * displayScale);
			} else {
				setScaleX(1 * displayScale);
				a.x = 500;
			}
			isMoveRight = !isMoveRight;
	}
	
	@Override
	public void hitWall(Entity ent) {
		super.hitWall(ent);
		onHitWall();
	}
	
	protected void onHitWall() {
		flip();
	}		
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		// While tunnelling, the water, dying and walking rules are all skipped until the timer
		// runs out.
		if(tunnelTime > 0) {
			tunnelTime -= delta;
			if(tunnelTime <= 0) {
				endTunnelling();
			}
		} else {
			if(inWaterTime > 0) {
				inWaterTime -= delta;
				if(inWaterTime <= 0) {
					inWater = false;
					waterHealth = 1;
				}
			}
			
			if(inWater) {
				// Water halves the top speed, for example from 120 to 60.
				maxSpeedX = walkSpeed * 0.5f;
				waterHealth -= 0.1 * delta;
				
				if(waterHealth <= 0) {
					die();
				}
				
			} else {
				maxSpeedX = walkSpeed;
			}
			
			if(hasDie){
				if(state == DIE) {
					if(dyingTime1 > 0) {
						dyingTime1 -= delta;
						if(dyingTime1 <= 0) {
							explode();
						}
					}				
				} else {	
					if(dyingTime2 > 0) {
						dyingTime2 -= delta;
						if(dyingTime2 <= 0) {
							explode();
						}
					}				
				}
	
			} else if(attackedTime > 0) {
				attackedTime -= delta;
				if(attackedTime <= 0) {
					if(health <= 0) {
						die();
					}
				}
			} else {
				if(isMoveRight) {				
					setScaleX(1  * displayScale);
					a.x = 500;
				} else {
					a.x = -500;
					setScaleX(-1 * displayScale);
				}
				
				// An airborne enemy switches to JUMP and loses its horizontal acceleration, so it
				// keeps only its current velocity.
				if(isInAir()) {
					chState(JUMP);
					a.x = 0;
				} else {
					chState(WALK);
				}
				
				if(waiting) {
					a.x = 0;
				}
			}
		}
	}
	
	protected boolean isAttacked() {
		return attackedTime > 0;
	}
	
	/**
	 * Ignored while airborne or after the hero has died; otherwise the enemy turns to face the
	 * hero, and the voice plays even if chState rejects ATTACK_HERO.
	 */
	public void attackHero() {
		if(isInAir()) {
			return;
		}
		
		if(hero.hasDie) {
			return;
		}
		
		if(isMoveRight && hero.getX() < getX()){
			flip();
		} else if (!isMoveRight && hero.getX() > getX()) {
			flip();
		}
		
		chState(ATTACK_HERO);
		
		playAttackVoice();
	}
	
	/**
	 * Each stomp opens a 0.4 s window, and isAttacked blocks further stomps until it closes. For
	 * example, health 5 and a kick damage of 2 leave 3 and start that window.
	 */
	public void attackedByHero() {
		if(!isAttacked() && !hasDie) {
			
			decHealth(calculateStepedDamage(hero.getKickDamage()));
			
			if(health <= 0) {
				die();
			} else {
				chState(ATTACKED);
				attackedTime = 0.4f;
			}
			a.x = 0;
			SuperSingh.media.playSound("hit");
			
			if(Math.random() < 0.7f) {
				playAttackedVoice();
			}
		}
	}
	
	protected float calculateBulletDamage(float damage) {
		return damage;
	}
	
	protected float calculateStepedDamage(float damage) {
		return damage;
	}
	
	/**
	 * Bullets are not blocked during the attacked window. The enemy turns toward the bullet and is
	 * knocked back at 200 units per second away from it.
	 */
	public void attackedByBullet(Fruit bullet) {
		if(isMoveRight && bullet.getX() < getX()){
			flip();
		} else if (!isMoveRight && bullet.getX() > getX()) {
			flip();
		}
		
		a.x = 0;
		if(getX() < bullet.getX()) {
			setVX(-200);
		} else {
			setVX(200);
		}		
		
		decHealth(calculateBulletDamage(bullet.getDamage()));
		if(health <= 0) {
			// Bullet kills use DIE2, which counts down with dyingTime2 instead of dyingTime1.
			dieState = DIE2;		
			die();
		} else {
			chState(ATTACKED_BULLET);
			attackedTime = 0.4f;		
			
			if(Math.random() < 0.7f) {
				playAttackedVoice();
			}
		}
	}
	
	protected void decHealth(float damage) {
		health -= damage;
	}
	
	protected void die() {
		if(!hasDie) {
			if(dieState == DIE2) {
				if(isMoveRight) {
					setVX(-500);
				} else {
					setVX(500);
				}
				a.x = 0;
				setVX(0);
			}
			
			// chState has to run before hasDie is set, because it rejects any change once hasDie
			// is true.
			chState(dieState);
			hasDie = true;
			if(Math.random() < 0.7f) {
				playDieVoice();
			}
		}
	}
	
	protected void explode() {
		level.removeEnemy(this);
	}
	
	public float getDamage() {
		return damage;
	}
	
	/**
	 * Types 1 to 3 take successive 46-pixel squares from the top row of the jewels region. The
	 * image sits at (-60, -32) relative to the enemy, and a looping 12 fps clip of 46x46 frames
	 * plays over it.
	 */
	public void setJewel(int type) {
		jewelType = type;
		
		TextureRegion reg = null;
		
		TextureRegion jewelsReg = SuperSingh.atlas.findRegion("jewels");
		if(type == 1) {
			reg = new TextureRegion(jewelsReg, 0, 0, 46, 46);
		} else if(type == 2) {
			reg = new TextureRegion(jewelsReg, 46, 0, 46, 46);
		} else if(type == 3) {
			reg = new TextureRegion(jewelsReg, 92, 0, 46, 46);
		}
				
		img = new Image(reg);
		setImage(img);
		img.setPosition(-60, -32);
		
		jewelClip = new Clip(jewelsReg, 46, 46);
		jewelClip.playFrames(new int[]{5,6,7,8,9,4,4,4,4,4},true);
		jewelClip.setFPS(12);
		jewelClip.setPosition(img.getX(), img.getY());
	}
	
	public int getJewelType() {
		return jewelType;
	}
	
	/**
	 * Kills the enemy without going through die(), so no death voice plays and dieState is
	 * ignored. The enemy is pushed up at 150, spins at 360 degrees per second against its facing,
	 * and is removed after dyingTime2.
	 */
	public void burn() {
		if(!hasDie) {
			setVY(150);
			chState(DIE_BURN);
			health = 0;
			hasDie = true;	
						
			if(isMoveRight) {
				setASpeed(-360);
			} else {
				setASpeed(360);
			}			
		}
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		// Centres the jewel clip on the jewel image and mirrors the x offset when facing left.
		if(!skipDraw && jewelClip != null) {
			if(getScaleX() > 0) {
				jewelClip.setPosition(getX() + img.getX() + img.getWidth()/2, getY() + img.getY() + img.getHeight()/2);
			} else {
				jewelClip.setPosition(getX() - img.getX() - img.getWidth()/2, getY() + img.getY() + img.getHeight()/2);
			}
			jewelClip.drawClip(batch, Gdx.graphics.getDeltaTime());
		}
	}
	
	public boolean isAttacking() {
		return false;
	}
	
	protected void playAttackVoice() {
		if(Math.random() < 0.5) {
			SuperSingh.media.playSound("rou");
		} else {
			SuperSingh.media.playSound("rou2");
		}
	}
	
	protected void playAttackedVoice() {
		SuperSingh.media.playSound("hey");
	}
	
	protected void playDieVoice() {
		SuperSingh.media.playSound("goddamnit");
	}
	
	/**
	 * Shrinks to 0.1 scale over 0.5 s while sliding to the tunnel in 0.3 s, with gravity and
	 * motion off; once tunnelTime (0.5 s) runs out, update calls endTunnelling.
	 */
	public void startTunnelling(Tunnel tunnel) {
		activeTunnel = tunnel;
		noGravity = true;
		setV(0,0);
		a.x = 0;
		a.y = 0;
		addAction(Actions.scaleTo(0.1f, 0.1f,0.5f,Interpolation.fade));
		addAction(Actions.moveTo(tunnel.getX(), tunnel.getY(), 0.3f, Interpolation.fade));
		chState(TUNNELLING);
		waiting = true;
		tunnelTime = 0.5f;
	}
	
	/**
	 * Needs the activeTunnel set by startTunnelling; the enemy reappears at the paired tunnel at
	 * full display scale and marks that pair busy.
	 */
	private void endTunnelling() {
		waiting = false;
		Tunnel pair = activeTunnel.getPair();
		pair.setBusy();
		setScale(displayScale);
		setPosition(pair.getX(), pair.getY());
		noGravity = false;
		SuperSingh.media.playSound("tunneling");
		activeTunnel = null;
	}
}
