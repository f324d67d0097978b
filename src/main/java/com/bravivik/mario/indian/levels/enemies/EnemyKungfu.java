/*
 * An enemy that runs faster while it sees the hero, jumps at a hero who is just overhead, and may
 * guard against fruit bullets. Every 0.4 s, update checks whether the hero is above it and the
 * enemy is not busy, and if so airAttack may launch it upward in the AIR_ATTACK state. It stays
 * marked as attacking until hitLand, and during that time stomps from the hero are ignored. A
 * bullet hit may switch it to WARD, which cuts bullet damage to a tenth until the ward clip
 * completes; otherwise bullet and stomp damage are halved.
 */
package com.bravivik.mario.indian.levels.enemies;

import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.Fruit;
import com.bravivik.mario.indian.levels.Level;

public class EnemyKungfu extends Enemy2 {
    protected static final int AIR_ATTACK = 1001;
    protected static final int WARD = 1002;
    protected float airAttackProb = .5f;
    protected float wardProb = .5f;
    private float runSpeed = 200f;
    /**
     * Set when this class's field initializers run, after the superclass constructor, so
     * onLostHero can restore that speed after a chase.
     */
    private float origWalkSpeed = walkSpeed;
    private boolean doAirAtack;
    private boolean warding;

    public EnemyKungfu(Level level) {
        super(level);
    }

    public void setAirAttackAbility(float value) {
        this.airAttackProb = value;
    }

    protected void initEnemy() {
        setSize(60, 84);
        clip = new Clip(SuperSingh.atlas.findRegion("enemy_kungfu"), 100, 100);
        clip.setFPS(12);
        chState(WALK);

        dyingTime2 = 1.2f;

        clip.addListener(new ClipListener() {
            private int last;

            @Override
            public void onFrame(int num) {
                // push the enemy back once when frame 13 is reached
                if (num == 13 && last != 13) {
                    // The push goes against the facing direction at 300.
                    if (isMoveRight) {
                        setVX(-300);
                    } else {
                        setVX(300);
                    }
                    restriction = 0;
                }
                // Because the previous frame is remembered, a new pass through frame 13 pushes
                // again, but frame 13 reported twice in a row does not.
                last = num;
            }

            @Override
            public void onComplete() {

            }
        });
        clip.addListener(new ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            @Override
            public void onComplete() {
                // When the ward clip finishes, bullet damage goes back to half instead of a tenth.
                if (state == WARD) {
                    warding = false;
                }

            }
        });
    }

    @Override
    protected void onSeeHero() {
        walkSpeed = runSpeed;
    }

    @Override
    protected void onLostHero() {
        walkSpeed = origWalkSpeed;
    }

    private float checkIfHeroAboveTime;

    @Override
    public void update(float delta) {

        // The timer limits the hero-above check to once per 0.4 s instead of every frame.
        if (checkIfHeroAboveTime <= 0) {
            if (isHeroAbove() && !isBusy()) {
                airAttack();
            }
            checkIfHeroAboveTime = 0.4f;
        } else {
            checkIfHeroAboveTime -= delta;
        }
        super.update(delta);
    }

    private void airAttack() {
        // It only jumps from the ground at a live hero, and only with chance airAttackProb, so 0.5
        // gives even odds on each check.
        if (!hero.hasDie && !isInAir()) {
            if (Math.random() < airAttackProb) {
                setVY(500 * Level.jumpScale);
                chState(AIR_ATTACK);
                doAirAtack = true;
                busyTime = 2f;
                SuperSingh.media.playSound("comeon");
            }
        }
    }

    public boolean isHeroAbove() {
        if (hero.hasDie || hero.immune) return false;

        // The hero counts as above only when they are higher by more than 0 and at most 200 units,
        // and within 50 units sideways. For example, 150 up and 30 across is true, but 250 up is
        // false.
        float maxH = 200;
        if (hero.getY() - this.getY() > maxH) return false;
        if (hero.getY() <= this.getY()) return false;

        if (Math.abs(this.getX() - hero.getX()) > 50) {
            return false;
        }

        return true;
    }

    @Override
    public void attackedByBullet(Fruit bullet) {
        if (Math.random() < wardProb) {
            chState(WARD);
            warding = true;
        }
        super.attackedByBullet(bullet);
    }

    @Override
    protected void die() {
        // Dying ends a ward in progress, so its damage cut and wait are not kept.
        if (warding) {
            waiting = false;
            warding = false;
        }
        super.die();
    }

    @Override
    protected void playAttackVoice() {
        if (Math.random() < 0.5) {
            SuperSingh.media.playSound("comeon");
        } else {
            SuperSingh.media.playSound("rou2");
        }
    }

    @Override
    protected float calculateBulletDamage(float damage) {
        // For example, damage 40 becomes 4 while warding and 20 otherwise.
        return warding ? damage / 10 : damage / 2;
    }

    @Override
    protected float calculateStepedDamage(float damage) {
        return damage / 2;
    }

    @Override
    public void attackedByHero() {
        if (!doAirAtack)
            super.attackedByHero();
    }

    @Override
    public boolean isAttacking() {
        return doAirAtack;
    }

    @Override
    public void hitLand(Entity land) {
        // Landing ends the air attack, so isAttacking turns false and stomps count again.
        doAirAtack = false;
        super.hitLand(land);
    }

    @Override
    protected boolean chState(int state) {
        if (super.chState(state)) {
            // The clip is set up only when the superclass accepts the state change. At 12 FPS, the
            // five ward frames last about 0.42 s.
            switch (state) {
                case DIE_BURN:
                    clip.singleFrame(24);
                    break;
                case AIR_ATTACK:
                    clip.playFrames(new int[]{20, 21, 21, 22, 22, 22, 22}, false);
                    waiting = true;
                    break;
                case WARD:
                    clip.playFrames(new int[]{23,23,23,23, 23}, false);
                    waiting = true;
                    break;
            }
            return true;
        }
        return false;
    }

}
