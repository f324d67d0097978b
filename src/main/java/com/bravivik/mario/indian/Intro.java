/*
 * Shows the title screen: a background, a title that drops in with a bounce, an fb_like button
 * that fades in, and a play button that appears after a short delay. Timed steps are chained
 * through delayCall and onDelayCall using string codes. The screen reports to its owner only
 * through call() with the int codes below, and a play tap is sent on only once the screen has
 * faded to black.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.StageGame;

public class Intro extends StageGame {

	/**
	 * Codes passed to call() so the owner can decide which screen follows.
	 */
	public static final int BACK = 2;
	public static final int CLOSED = 1;
	public static final int FB_LIKE = 3;
	
	private ImageButton play;
	
	public Intro() {
		
		Image bg = new Image(SuperSingh.atlas.findRegion("episode1_bg"));
		fillScreen(bg,true,false);
		addChild(bg);
		
		Image title = new Image(SuperSingh.atlas.findRegion("title"));
		centerActorX(title);
		addChild(title);
		
		// Starts 10 px above the top edge, so the move below drops it into view and lands it at
		// 70% of the screen height after 0.5 s.
		title.setY(getHeight() + 10);
		title.addAction(Actions.moveTo(title.getX(),(float) (getHeight() * 0.7),0.5f,Interpolation.bounceOut));
		
		Image logo = new Image(SuperSingh.atlas.findRegion("logo"));
		centerActorX(logo);
		logo.setY(getHeight() - logo.getHeight() - 10);
		
		
		TextureRegionDrawable up = new TextureRegionDrawable(SuperSingh.atlas.findRegion("play"));
		TextureRegionDrawable down = new TextureRegionDrawable(SuperSingh.atlas.findRegion("play_down"));
		// The button is built here, but the show_play_btn step adds it to the stage only 0.6 s
		// later.
		play = new ImageButton(up, down);
		centerActorX(play);
		play.setY(60);
		play.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlayClicked();
				// Removing the listener makes the click one-shot, so repeated taps during the fade
				// cannot start a second cover or queue a second CLOSED.
				play.removeListener(this);
			}
		});
		
		
		
		SuperSingh.media.playSound("clink");
		delayCall("show_play_btn",0.6f);
		
		
		ImageButton fbLike = new ImageButton(new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_like")), 
										new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_like_down")));
		addChild(fbLike);
		centerActorXY(fbLike);
		
		fbLike.setColor(1, 1, 1, 0);
		fbLike.addAction(Actions.alpha(1,2));
		
		fbLike.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(FB_LIKE);	
			}
		});
	
	}
	
	@Override
	public boolean keyDown(int keycode) {
		
		// Both the device back key and Escape report BACK and consume the event. Other keys go to
		// the base class.
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
			call(BACK);
			return true;
		}
		
		return super.keyDown(keycode);
	}
	
	@Override
	protected void onDelayCall(String code) {
		if(code.equals("show_play_btn")){
			addChild(play);
			play.setColor(1,1,1,0);
			play.addAction(Actions.alpha(1,0.3f));
			SuperSingh.media.playSound("clink2");
			
			// Music starts 0.6 s after the button shows, or 1.2 s after construction.
			delayCall("play_music",0.6f);
			
		}else if(code.equals("play_clicked")){
			call(CLOSED);
		}else if(code.equals("play_music")){
			SuperSingh.media.playMusic("intro", true);
		}
	}

	private void onPlayClicked() {
		// A 2x2 black pixmap stretched to screen size gives a full-screen black cover. The pixmap
		// can be disposed once the Texture is built from it.
		Pixmap pixmap = new Pixmap(2,2, Format.RGBA8888);
		pixmap.setColor(0, 0, 0,1 );
		pixmap.fillRectangle(0, 0, 2, 2);
		Image wall = new Image(new Texture(pixmap));
		wall.setSize(getWidth(),getHeight());
		pixmap.dispose();
		
		wall.setColor(1,1,1,0);
		addChild(wall);
		
		wall.addAction(Actions.alpha(1,0.5f));
		// The delay matches the 0.5 s fade, so CLOSED is sent only when the screen is fully black.
		delayCall("play_clicked",0.5f);
		
		SuperSingh.media.playSound("click");
	}
		
}
