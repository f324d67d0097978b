/*
 * Shows the level picker: episodes are pages one screen wide, each holding a 2x3 grid of level
 * icons, with a background that crossfades as the page slides. The constructor builds both pages,
 * unlocks icons from saved coin progress, and then opens the page shown last. Choosing a level or
 * going back is guarded by one leaving flag, covers the screen in black over 0.5 s, and only then
 * calls the owner. An achievement panel slides up from below, and while it is open, a tap on an
 * icon or the back key only closes it.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.boontaran.games.StageGame;

import java.util.HashMap;
import java.util.Map;

public class LevelList extends StageGame {

	/**
	 * Codes passed to call(). After LEVEL_SELECTED, the owner reads the choice through
	 * getSelectedLevel().
	 */
	public static final int LEVEL_SELECTED = 1;
	public static final int BACK = 2;
	public static final int SHARE_BTN = 3;
	public static final int GO_TO_MARKET = 4;
	public static final int FB_LIKE = 5;
	public static final int FB_SHARE = 6;
	
	/**
	 * This is static, so the episode last shown survives when a new LevelList is built, and the
	 * constructor reopens that page.
	 */
	private static int curShowedEps = 1;
	private Map<Integer,Image> epsBgs = new HashMap<Integer,Image>();
	
	/**
	 * One listener is shared by every icon, and the icon is found from the event target.
	 */
	private ClickListener onIconClick = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			if(achievementShowed){
				hideAchievement(true);
			}else{
				selectLevel(((LevelIcon) event.getTarget()).getLevelId());
			}
			
			SuperSingh.media.playSound("click");
		}
	};
	
	/**
	 * Holds every icon, with each episode's page offset by one more screen width. Sliding this
	 * group is what changes the page.
	 */
	private Group container;
	
	private Array<LevelIcon> icons;
	private int selectedLevel;
	private Image bg;
	
	private ImageButton nextEps;
	private ImageButton prevEps;
	
	private Achievement achievement;
	private boolean achievementShowed;
	/** Set by the first level pick or exit, so no second one is queued behind its fade. */
	private boolean leaving;
	private ImageButton exitBtn;

	private int numEpisodes;

	private ImageButton shareBtn;
	
	
	public LevelList(){
		container = new Group();
		icons = new Array<LevelIcon>();
		
		// Only episode 1's top-row width is kept. It sets where the page buttons sit.
		float epsW = createEpisode(1, new Image(SuperSingh.atlas.findRegion("episode1_bg")));
		createEpisode(2, new Image(SuperSingh.atlas.findRegion("episode2_bg")));
		
		Image logo = new Image(SuperSingh.atlas.findRegion("logo"));
		centerActorX(logo);
		logo.setY(getHeight() - logo.getHeight() - 10);
		
		addChild(container);
		
		int totalCoinPct = 0;
		int totalLevel = 0;
		
		// unlock every played level plus the first one without coins
		for(LevelIcon icon : icons){
			int perc = SuperSingh.data.getCoinPerc(icon.getLevelId());
			icon.setUnlock();
			
			if(perc == 0){
				break;
			}else{
				totalLevel ++;
				totalCoinPct += perc;
			}
		}
		
		// For the example above, the result is 150/2 = 75. If the first icon has 0, the float sum
		// is 0/0, which is NaN, and the int cast turns it into 0.
		SuperSingh.data.coinPct = (int) ((float) totalCoinPct / totalLevel);
		
		achievement = new Achievement(getWidth(),SuperSingh.data.getNumJewels());
		addChild(achievement);
		// The panel starts closed and parked 225 px below the screen, the same spot the animated
		// hide moves it to.
		hideAchievement(false);
		
		achievement.addListener(new MessageListener(){
			@Override
			protected void receivedMessage(String message) {
				if(message.equals("open")){
					showAchievement(true);
				}else if(message.equals("close")){
					hideAchievement(true);
				}
			}
		});
		
		TextureRegionDrawable up = new TextureRegionDrawable(SuperSingh.atlas.findRegion("next_eps_btn"));
		TextureRegionDrawable down = new TextureRegionDrawable(SuperSingh.atlas.findRegion("next_eps_btn_down"));
		nextEps = new ImageButton(up,down);
		addChild(nextEps);
		centerActorY(nextEps);
		
		// This is half of one side margin, so each page button is centred in its margin. For
		// example, width 800 with a row of 600 gives margins of 100, blankW 50, and next centred
		// at x 750.
		float blankW = (getWidth() - epsW)/4;
		nextEps.setX(getWidth() - blankW - nextEps.getWidth()/2);
		
		nextEps.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gotoEpisode(curShowedEps + 1,true);
			}
		});
		
		// The previous button reuses the next button's art, mirrored horizontally.
		TextureRegion upReg = new TextureRegion(SuperSingh.atlas.findRegion("next_eps_btn"));
		upReg.flip(true, false);
		TextureRegion downReg = new TextureRegion(SuperSingh.atlas.findRegion("next_eps_btn_down"));
		downReg.flip(true, false);
		
		prevEps = new ImageButton(new TextureRegionDrawable(upReg),new TextureRegionDrawable(downReg));
		centerActorY(prevEps);
		prevEps.setX(blankW - prevEps.getWidth() / 2);
		addChild(prevEps);
		
		prevEps.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gotoEpisode(curShowedEps - 1,true);
			}
		});
		
		// This must run after both page buttons exist, because gotoEpisode sets their visibility.
		gotoEpisode(curShowedEps);
		
		
		// Runs after the progress loop, so debug mode unlocks icons beyond the first uncoined one.
		if(SuperSingh.debugMode){
			unlockAll();
		}
		
		ImageButton fbLike = new ImageButton(new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_like")), 
				new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_like_down")));
		addChild(fbLike);
		fbLike.setX(30);
		fbLike.setY(getHeight() - fbLike.getHeight() - 30);
		
		fbLike.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(FB_LIKE);	
			}
		});
		
		
		ImageButton fbShare = new ImageButton(new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_share")), 
				new TextureRegionDrawable(SuperSingh.atlas.findRegion("fb_share_down")));
		addChild(fbShare);
		fbShare.setX(getWidth() - fbShare.getWidth() - 30);
		fbShare.setY(getHeight() - fbShare.getHeight() - 30);
		
		fbShare.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(FB_SHARE);	
			}
		});
		
	}
	
	private void gotoEpisode(int episode){
		gotoEpisode(episode,false);
	}
	
	private void gotoEpisode(int episode,boolean withAnim){
		Image bg = epsBgs.get(episode);
		
		Image lastBg = null;
		
		if(curShowedEps != 0){
			lastBg = epsBgs.get(curShowedEps);
		}
		
		// Moving the container left by one width per page brings that page on screen. For example,
		// episode 2 gives px = -width.
		float px = getWidth() * (1 - episode);
		
		if(!withAnim){
			
			// Order matters when the episode is already current, as on construction. lastBg and bg
			// are then the same image, and hiding before showing leaves it visible.
			if(lastBg != null) lastBg.setColor(1,1,1,0);
			bg.setColor(1,1,1,1);
			container.setX(px);
			
		}else{
			// The animated path uses lastBg unchecked, so curShowedEps must already name a created
			// episode. Hiding the buttons at the ends keeps episode within 1..numEpisodes.
			lastBg.addAction(Actions.alpha(0,0.4f));
			bg.addAction(Actions.alpha(1,0.4f));
			container.addAction(Actions.moveTo(px,container.getY(),0.4f,Interpolation.fade));
		}
		
		prevEps.setVisible(true);
		nextEps.setVisible(true);
		
		if(episode == 1){
			prevEps.setVisible(false);
		}
		
		if(episode == numEpisodes){
			nextEps.setVisible(false);
		}
		
		curShowedEps = episode;
	}
	
	private void unlockAll() {
		for(LevelIcon icon : icons){
			icon.setUnlock();
		}
	}

	private void showAchievement(boolean withAnim){
		achievementShowed = true;
		
		if(withAnim){
			achievement.addAction(Actions.moveTo(0,0,0.5f,Interpolation.fade));
		}else{
			achievement.setY(0);
		}
		
		// achievementShowed is what makes icon taps and the back key close the panel instead of
		// acting.
		achievement.setOpen();
	}
	
	private void hideAchievement(boolean withAnim) {
		achievementShowed = false;
		
		if(withAnim){
			achievement.addAction(Actions.moveTo(0,-225,0.5f,Interpolation.fade));
		}else{
			achievement.setY(-225);
		}
		achievement.setClose();
	}

	public int getSelectedLevel(){
		return selectedLevel;
	}
	
	/**
	 * Backgrounds go on the stage at alpha 0 rather than into the container, so they fade instead
	 * of sliding. Level ids restart at 1 in each episode. Returns the width of the top row, three
	 * icon widths.
	 */
	private float createEpisode(int episode,Image bg){
		addChild(bg);
		
		fillScreen(bg,true,false);
		bg.setColor(1,1,1,0);
		
		epsBgs.put(episode, bg);
		numEpisodes ++;
		
		int id = 1;
		float iconW = 0;
		float iconH = 0;
		float totalWidth = 0;
		
		float pageOffset = getWidth() * (episode-1);
		
		Array<LevelIcon> curIcons = new Array<LevelIcon>();
		
		
		for(int j=0;j<2;j++){
			
			for(int i=0;i<3;i++){
				LevelIcon icon = new LevelIcon(episode,id);
				container.addActor(icon);
				
				if(SuperSingh.bannerLoaded){
					// With a banner, rows overlap by 20 px and the grid sits 60 px lower, leaving
					// room at the top.
					icon.setPosition(i * icon.getWidth(), getHeight() - j * (icon.getHeight() - 20) - icon.getHeight() - 60);
				}else{
					icon.setPosition(i * icon.getWidth(), getHeight() - j * icon.getHeight() - icon.getHeight());
				}
				
				icon.moveBy(pageOffset, 0);
				
				icons.add(icon);
				curIcons.add(icon);
				
				icon.addListener(onIconClick);
				id++;
				
				if(iconW == 0){
					iconW = icon.getWidth();
					iconH = icon.getHeight();	
				}
				
				if(j==0){
					totalWidth += iconW;
				}
			}
		}
		
		float allW = iconW * 3;
		float allH = iconH * 2;
		
		// For example, height 480 with icons 150 tall and no banner puts the rows at y 330 and
		// 180. cy = 30 + 90 = 120 moves them to 210 and 60, so the block ends 30 px below centre.
		float cx = (getWidth() - allW)/2;
		float cy = 30 + (getHeight() - allH) / 2;
		
		for(LevelIcon li : curIcons){
			li.moveBy(cx, -cy);
		}
		
		return totalWidth;
	}
	
	
	private void selectLevel(int id){
		// Blocks a second pick or exit while the first fade runs.
		if(leaving) return;
		leaving = true;
		
		selectedLevel = id;
		delayCall("level_selected",0.5f);
		
		Pixmap pixmap = new Pixmap(2,2, Format.RGBA8888);
		pixmap.setColor(0, 0, 0,1 );
		pixmap.fillRectangle(0, 0, 2, 2);
		Image cover = new Image(new Texture(pixmap));
		cover.setSize(getWidth(),getHeight());
		addChild(cover);
		
		cover.setColor(1,1,1,0);
		cover.addAction(Actions.alpha(1,0.5f));
		
		pixmap.dispose();
		
	}

	@Override
	protected void onDelayCall(String code) {
		if(code.equals("level_selected")){
			call(LEVEL_SELECTED);
		}else if(code.equals("exit")){
			backToIntro2();
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		boolean result = true;
		// Back and Escape are always consumed here. They close an open achievement panel first and
		// leave the screen only when it is closed.
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
			if(achievementShowed){
				hideAchievement(true);
			}else{
				backToIntro();
			}
		}else{
			result = super.keyDown(keycode);
		}
		
		return result;
	}
	
	private void backToIntro(){
		if(leaving) return;
		leaving = true;
		
		// As with a level pick, BACK is sent only after the 0.5 s fade to black.
		delayCall("exit",0.5f);
		
		Pixmap pixmap = new Pixmap(2,2, Format.RGBA8888);
		pixmap.setColor(0, 0, 0,1 );
		pixmap.fillRectangle(0, 0, 2, 2);
		Image wall = new Image(new Texture(pixmap));
		wall.setSize(getWidth(),getHeight());
		pixmap.dispose();
		
		wall.setColor(1,1,1,0);
		
		// Unlike the level pick's cover, this one goes through addOverlayChild.
		addOverlayChild(wall);
		
		wall.addAction(Actions.alpha(1,0.5f));
	}
	
	private void backToIntro2(){
		call(BACK);
	}
}
