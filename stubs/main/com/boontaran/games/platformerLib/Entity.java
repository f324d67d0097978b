package com.boontaran.games.platformerLib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.boontaran.games.Clip;

/**
 * Stand-in for the boontaran platformer library's Entity (not served by any registry): a body
 * whose x, y is its centre, moved by velocity, acceleration, gravity and friction, and stepped
 * against the land by World.
 */
public class Entity extends Group {
	public static float gravity = 1000;

	protected Vector2 v = new Vector2(), a = new Vector2(), tmpVector2 = new Vector2();
	protected float maxSpeedX = 1000, maxSpeedY = 1200;
	/** Friction on land and in the air: the part of the speed lost each 1/60 s without push. */
	protected float restriction = 0.2f, airRestriction = 0;
	/** The part of the falling speed kept as bounce on landing. */
	protected float restitution;
	/** How deep, as a part of the height, a body may sink into land and still land on it. */
	protected float edgeUpdateLimRatio = 0.2f;
	public boolean noGravity, clipOnTop, skipDraw;

	boolean inAir = true;
	protected boolean wasInAir;
	float prevY;
	private float aSpeed;
	private Clip clip;
	private Actor image;

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	public void setImage(Actor image) {
		if(this.image != null) this.image.remove();
		this.image = image;
		image.setPosition(-image.getWidth() / 2, -image.getHeight() / 2);
		addActor(image);
	}

	public void setV(float x, float y) {
		v.set(x, y);
	}

	public void setVX(float x) {
		v.x = x;
	}

	public void setVY(float y) {
		v.y = y;
	}

	public void setASpeed(float degreesPerSecond) {
		aSpeed = degreesPerSecond;
	}

	public boolean isInAir() {
		return inAir;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	public float getRight() {
		return getX() + getWidth() / 2;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public boolean overlaps(Entity o) {
		return getLeft() < o.getRight() && o.getLeft() < getRight() && getBottom() < o.getTop() && o.getBottom() < getTop();
	}

	/** Called by World when the body comes down on land. */
	public void hitLand(Entity land) {
	}

	/** Called by World when the body runs into the side of land. */
	public void hitWall(Entity land) {
	}

	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}

	public void update(float delta) {
		prevY = getY();
		if(!noGravity) v.y -= gravity * delta;
		v.mulAdd(a, delta);
		if(a.x == 0 || a.x * v.x < 0) {
			v.x *= Math.max(0, 1 - (inAir ? airRestriction : restriction) * 60 * delta);
		}
		v.x = Math.max(-maxSpeedX, Math.min(maxSpeedX, v.x));
		v.y = Math.max(-maxSpeedY, Math.min(maxSpeedY, v.y));
		moveBy(v.x * delta, v.y * delta);
		rotateBy(aSpeed * delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(skipDraw) return;
		if(clip != null && !clipOnTop) drawClip(batch);
		super.draw(batch, parentAlpha);
		if(clip != null && clipOnTop) drawClip(batch);
	}

	private void drawClip(Batch batch) {
		clip.setPosition(getX(), getY());
		clip.scaleX = getScaleX();
		clip.scaleY = getScaleY();
		clip.rotation = getRotation();
		clip.drawClip(batch, Gdx.graphics.getDeltaTime());
	}
}
