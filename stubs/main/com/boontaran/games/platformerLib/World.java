package com.boontaran.games.platformerLib;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the boontaran platformer library's world (not served by any registry): holds the
 * land and the entities, and after each step puts every falling body back on, under or beside the
 * land it entered, each time its owner steps it.
 */
public class World extends com.badlogic.gdx.scenes.scene2d.Group {
	private Array<Entity> lands = new Array<Entity>();

	public void addLand(Entity land) {
		lands.add(land);
		addActor(land);
	}

	public Array<Entity> getLands() {
		return lands;
	}

	/** Entities only move when the owner steps the world. */
	@Override
	public void act(float delta) {
	}

	public void step(float delta) {
		super.act(delta);
		Actor[] actors = getChildren().begin();
		for(int i = 0, n = getChildren().size; i < n; i++) {
			if(!(actors[i] instanceof Entity) || lands.contains((Entity) actors[i], true)) continue;
			Entity e = (Entity) actors[i];
			if(e.noGravity) continue;
			e.wasInAir = e.inAir;
			e.inAir = true;
			for(Entity land : lands) {
				if(e.getParent() == this && e.overlaps(land)) collide(e, land);
			}
		}
		getChildren().end();
	}

	private void collide(Entity e, Entity land) {
		float h = e.getHeight();
		if(e.v.y <= 0 && e.prevY - h / 2 >= land.getTop() - h * e.edgeUpdateLimRatio) {
			e.setY(land.getTop() + h / 2);
			e.v.y = -e.v.y * e.restitution;
			e.inAir = false;
			e.hitLand(land);
		} else if(e.v.y > 0 && e.prevY + h / 2 <= land.getBottom() + 1) {
			e.setY(land.getBottom() - h / 2);
			e.v.y = 0;
		} else {
			e.setX(e.getX() < land.getX() ? land.getLeft() - e.getWidth() / 2 : land.getRight() + e.getWidth() / 2);
			e.v.x = 0;
			e.hitWall(land);
		}
	}
}
