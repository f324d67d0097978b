package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.boontaran.Callback;

/**
 * Stand-in for the boontaran library's StageGame (not served by any registry): a libGDX Screen
 * around a Stage of the app size, with a content layer, an overlay layer, delayed calls and a
 * Callback to its owner.
 */
public class StageGame extends InputAdapter implements Screen {
	private static float appWidth = 960, appHeight = 540;

	private Stage stage = new Stage(new FitViewport(appWidth, appHeight));
	private Group content = new Group(), overlay = new Group();
	private Callback callback;

	public StageGame() {
		stage.addActor(content);
		stage.addActor(overlay);
	}

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	public float getWidth() {
		return stage.getWidth();
	}

	public float getHeight() {
		return stage.getHeight();
	}

	public void addChild(Actor actor) {
		content.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	/** Scales the actor to cover the stage, keeping its ratio if asked, and centres it if asked. */
	public void fillScreen(Actor actor, boolean keepRatio, boolean center) {
		float sx = getWidth() / actor.getWidth(), sy = getHeight() / actor.getHeight();
		if(keepRatio) sx = sy = Math.max(sx, sy);
		actor.setSize(actor.getWidth() * sx, actor.getHeight() * sy);
		if(center) centerActorXY(actor);
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorY(Actor actor) {
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		centerActorY(actor);
	}

	/** onDelayCall(code) runs after the delay, in the stage's time. */
	public void delayCall(final String code, float delay) {
		stage.addAction(Actions.delay(delay, Actions.run(new Runnable() {
			@Override
			public void run() {
				onDelayCall(code);
			}
		})));
	}

	protected void onDelayCall(String code) {
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int code) {
		if(callback != null) callback.onCall(code);
	}

	protected void call(String code) {
		if(callback != null) callback.onCall(code);
	}

	/** Game logic of a frame, before the stage acts. */
	protected void update(float delta) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
