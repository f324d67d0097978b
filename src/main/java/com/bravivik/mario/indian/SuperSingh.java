/*
 * Drives the game's screen flow. create queues the texture atlas, sounds and music in an
 * AssetManager, and render polls it each frame until loading ends; then the shared atlas, Media
 * and fonts are built and the intro is shown. Screens are switched with setScreen and report back
 * through Callback int codes: intro code 1 leads to the level list, whose code 1 builds the chosen
 * level. Level and sublevel screens share levelCallback, which drives music, sublevel entry and
 * exit, and the ad screen. Each step is also reported to the IHandler as an ON_ constant so the
 * platform layer can react.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.boontaran.Callback;
import com.boontaran.games.StageGame;
import com.bravivik.mario.indian.levels.Level;
import com.bravivik.mario.indian.levels.Level11;
import com.bravivik.mario.indian.levels.Level12;
import com.bravivik.mario.indian.levels.Level13;
import com.bravivik.mario.indian.levels.Level14;
import com.bravivik.mario.indian.levels.Level15;
import com.bravivik.mario.indian.levels.Level16;
import com.bravivik.mario.indian.levels.Level21;
import com.bravivik.mario.indian.levels.Level22;
import com.bravivik.mario.indian.levels.Level23;
import com.bravivik.mario.indian.levels.Level24;
import com.bravivik.mario.indian.levels.Level25;
import com.bravivik.mario.indian.levels.Level26;
import com.bravivik.mario.indian.levels.SubLevel;

public class SuperSingh extends Game {
	/**
	 * Message codes passed to IHandler.sendMessage; the platform handler compares them with
	 * Message.what, so each value must stay distinct.
	 */
	public static final int ON_INTRO = 111;
    public static final int ON_LEVEL_LIST = 112;
    public static final int ON_LEVEL = 113;
    public static final int ON_PAUSED = 114;
    public static final int ON_RESUMED = 115;
    public static final int ON_EXIT = 116;
    public static final int ON_LEVEL_COMPLETED = 117;
    public static final int ON_LEVEL_FAILED = 118;
    public static final int ON_SHARE = 119;
    public static final int ON_FULL_ADS = 120;
	public static final int ON_FB_LIKE = 121;
    public static final int ON_FB_SHARE = 122;
    
    /**
     * Shared assets filled in by assetsCompleted; they stay null until asset loading has finished,
     * so screens must not read them earlier.
     */
    public static TextureAtlas atlas;
    public static BitmapFont font36;
    public static BitmapFont font24;
    public static BitmapFont font120;
    public static Media media;

    
    public static Data data;
    
    private FPSLogger fpsLogger = new FPSLogger();

	private AssetManager manager;

	private Intro intro;

	private LevelList levelList;

	private Level level;

	private IHandler handler;
	
	/**
	 * True from construction until the manager reports completion; render checks it so
	 * assetsCompleted runs only once.
	 */
	private boolean loadAssets;
	
	private SubLevel subLevel;
	
	public static int countDebug = 0;
    public static boolean useFullscreenAds = true;
    public static boolean adsReceived = false;

	public static boolean debugMode = false;
	public static boolean noEnemies = false;
	public static boolean heroImmune = false;
	public static boolean bannerLoaded;

	// handles the codes sent by Level and SubLevel screens
	private Callback levelCallback = new Callback() {
        @Override
        public void onCall(String code) {
        }

        @Override
        public void onCall(int code) {
            // Code 2 enters the sublevel supplied by the current level; the level stays in its
            // field so hideSubLevel can return to it.
            if (code == 2) {
            	
            	subLevel = level.getSubLevel();
                showSubLevel(subLevel);
            } else if (code == 3) {
            	// Code 3 reports completion and swaps the looping level music for the looping
            	// completed track.
            	handler.sendMessage(ON_LEVEL_COMPLETED);
				media.stopMusic("level");
				media.playMusic("completed", true);
            } else if (code == 4) {
				media.stopMusic("level");
				media.stopMusic("completed");
            } else if (code == 5) {
            	// Code 5 reports failure, stops level music and plays the one-shot failed sound.
            	handler.sendMessage(ON_LEVEL_FAILED);
				media.stopMusic("level");
				media.playSound("failed");
            } else if (code == 6) {
            	handler.sendMessage(ON_PAUSED);
			}else if (code == 7) {
            	handler.sendMessage(ON_RESUMED);
            } else if (code == 8) {
				// Codes 8 and 10 stop the level music; 9, 11 and 14 restart it looping.
				media.stopMusic("level");
			}else if (code == 9) {
				media.playMusic("level", true);
			}else if (code == 10) {
				media.stopMusic("level");
			}else if (code == 11) {
				media.playMusic("level", true);
			}else if (code == 12) {
				 // Code 12 swaps level music for the underwater track; code 13 stops the
				 // underwater track again.
				 media.playMusic("underwater", true);
				 media.stopMusic("level");
			}else if (code == 13) {
				media.stopMusic("underwater");
			}else if (code == 14) {
				media.playMusic("level", true);
			
			}else if (code == 1) {
				// Code 1 stops every track, replaces the level with the ad screen and tells the
				// platform layer; adsClosed later leads back to the level list.
				media.stopAllMusic();
				showAdsScreen();
				handler.sendMessage(ON_FULL_ADS);
			}else if (code == 1001) {
				// Code 1001 leaves the sublevel: all music stops, level music restarts, and
				// hideSubLevel copies the sublevel's data back into the level.
				media.stopAllMusic();
				media.playMusic("level", true);
				hideSubLevel();
			}
        }
    };
	
	public SuperSingh(IHandler handler) {
		this.handler = handler;

		// Fixes the logical app size used by StageGame screens at 960x540 before any screen is
		// built.
		StageGame.setAppSize(960, 540);
		loadAssets = true;
	}

	@Override
	public void create () {

		// The back key is caught so the game's screens, not the system, handle it.
		Gdx.input.setCatchBackKey(true);

		data = new Data();
		manager = new AssetManager();
		
		// Loading is asynchronous: assets are only queued here and finish across later render
		// calls, so nothing may be read from the manager until update returns true.
		manager.load("images/pack.atlas", TextureAtlas.class);
		
		manager.load("sounds/click.mp3", Sound.class);
        
        manager.load("sounds/coin.ogg", Sound.class);
        manager.load("sounds/explosion.mp3", Sound.class);
        manager.load("sounds/explosion2.mp3", Sound.class);
        manager.load("sounds/explosion3.mp3", Sound.class);
        manager.load("sounds/get_jewel.mp3", Sound.class);
        manager.load("sounds/hit.mp3", Sound.class);
        manager.load("sounds/hit2.mp3", Sound.class);
        manager.load("sounds/jump.mp3", Sound.class);
        manager.load("sounds/clink.mp3", Sound.class);
        manager.load("sounds/clink2.mp3", Sound.class);
        manager.load("sounds/landing.mp3", Sound.class);
    	manager.load("sounds/harvest_fruit.ogg", Sound.class);
    	manager.load("sounds/eat.mp3", Sound.class);
    	manager.load("sounds/failed.mp3", Sound.class);
		manager.load("sounds/tunneling.ogg", Sound.class);
		manager.load("sounds/goddamnit.mp3", Sound.class);
		manager.load("sounds/hey.mp3", Sound.class);
		manager.load("sounds/comeon.mp3", Sound.class);
		manager.load("sounds/rou.mp3", Sound.class);
		manager.load("sounds/rou2.mp3", Sound.class);
		
		// Tracks are loaded as Music, which streams, rather than as Sound.
		manager.load("music/intro_music.ogg", Music.class);
		manager.load("music/level_music.ogg", Music.class);
		manager.load("music/level_completed_music.ogg", Music.class);
		manager.load("music/underwater.mp3", Music.class);
        
    	
	}

	private void initGame() {
        showIntro();
        
    }

	private void showIntro() {
        intro = new Intro();

        this.setScreen(intro);
        intro.setCallback(new Callback() {

            @Override
            public void onCall(String code) {
            }

            @Override
            public void onCall(int code) {
                 // Intro code 1 opens the level list, 3 asks the platform to open the like page, 2
                 // quits the app.
                 if (code == 1) {
                	hideIntro();
                	showLevelList();
                } else if (code == 3) {
                	handler.sendMessage(ON_FB_LIKE);
                } else if (code == 2) {   //exit
					Gdx.app.exit();
				}
            }
        });
        // Reported only after the screen and its callback are in place.
        handler.trackScreen("Intro");
        handler.sendMessage(ON_INTRO);
    }

	protected void showLevelList() {
		levelList = new LevelList();

		this.setScreen(levelList);
		levelList.setCallback(new Callback() {

			@Override
			public void onCall(String code) {
			}

			@Override
			public void onCall(int code) {
				// Code 1 builds the selected level first, then drops the list and stops intro
				// music; level music starts inside showLevel.
				if (code == 1) {
					showLevel(levelList.getSelectedLevel());
					hideLevelList();
					media.stopMusic("intro");
				} else if (code == 2) {
					hideLevelList();
					showIntro();
				} else if (code == 3) {
					handler.sendMessage(ON_SHARE);
					handler.sendEvent("share_button");
				} else if (code == 5) {
                	handler.sendMessage(ON_FB_LIKE);
                } else if (code == 6) {
                	handler.sendMessage(ON_FB_SHARE);
                } 
			}
		});
		handler.trackScreen("Level List");
		handler.sendMessage(ON_LEVEL_LIST);
	}

	protected void hideLevelList() {
		levelList = null;
	}

	protected void hideIntro() {
		intro = null;
	}

	/**
	 * Maps ids 11–16 and 21–26 to their level classes, e.g. id 23 builds Level23, then shows it
	 * with levelCallback and starts looping level music.
	 */
	private void showLevel(int id) {
		handler.sendMessage(ON_LEVEL);

		switch (id) {
        case 11:
            level = new Level11();
            break;
        case 12:
            level = new Level12();
            break;
        case 13:
            level = new Level13();
            break;
        case 14:
            level = new Level14();
            break;
        case 15:
            level = new Level15();
            break;
        case 16:
            level = new Level16();
            break;
		case 21:
			level = new Level21();
			break;
		case 22:
			level = new Level22();
			break;
		case 23:
			level = new Level23();
			break;
		case 24:
			level = new Level24();
			break;
		case 25:
			level = new Level25();
			break;
		case 26:
			level = new Level26();
			break;

        }

        // An id that matches no case throws an Error, but only when the level field is still null.
        if (level == null) {
            throw new Error("Level not defined yet");
        }
        
        // Hints the JVM to collect the discarded previous screen before the new level is shown.
        System.gc();

        this.setScreen(level);
        level.setCallback(levelCallback);
        handler.trackScreen("Level_" + level.getLevelId());
        
        media.playMusic("level", true);

		
	}
	
    /**
     * Runs when the ad screen reports "completed": the level list is shown, both level references
     * are dropped and intro music restarts looping.
     */
    public void adsClosed() {
        showLevelList();
        hideLevel();
        
    	media.playMusic("intro", true);
    	
    }
    
    /**
     * The ad screen's callback reacts only to the string code "completed"; int codes are ignored.
     */
    private void showAdsScreen() {
        Ads ads = new Ads();

        this.setScreen(ads);
        ads.setCallback(new Callback() {

            @Override
            public void onCall(int code) {
            }

            @Override
            public void onCall(String code) {
                if (code.equals("completed")) {
                    adsClosed();
                }
            }
        });

    }

    private void hideLevel() {
        level = null;
        subLevel = null;
    }

	/**
	 * Copies the parent level's data into the sublevel so progress carries over, then shows it
	 * wired to the same levelCallback.
	 */
	private void showSubLevel(SubLevel subLevel) {
		
    	subLevel.setData(level.getData());     	
		this.setScreen(subLevel);
		subLevel.setCallback(levelCallback);
		handler.trackScreen("SubLevel_" + subLevel.getLevelId());
	}
    
    /**
     * Reverse of showSubLevel: data is copied back into the level before the sublevel is detached,
     * so it must run while subLevel is non-null.
     */
    private void hideSubLevel() {
    	this.level.setData(subLevel.getData());
    	subLevel.setCallback(null);
    	subLevel = null;
    	setScreen(level);
        

    }

	@Override
	public void render () {
		super.render();
		
		// loadAssets is tested first, so manager.update stops being called once loading has
		// completed.
		if (loadAssets && manager.update()) {
			assetsCompleted();
		}
	
	}



	private void assetsCompleted() {
		loadAssets = false;
		
		atlas = manager.get("images/pack.atlas", TextureAtlas.class);
		// Media gets the manager so it can fetch the loaded sounds and music by itself.
		media = new Media(manager);
		
		createFont();
	
		initGame();
	
	}

	private void createFont() {
		// One generator yields all three fonts and is disposed afterwards.
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/foo.ttf"));
        
    	FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Mipmaps with MipMapLinearNearest minification keep text smooth when drawn smaller than
        // its generated size.
        param.genMipMaps = true;
        param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.magFilter = Texture.TextureFilter.Linear;

        param.size = 36;
        param.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'";
        font36 = gen.generateFont(param); 

        // font24 is generated at size 30 and, unlike font36, includes the '-' character.
        param.size = 30;
        param.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'-";
        font24 = gen.generateFont(param); 

        param.size = 120;
        // font120 holds only digits, so it can draw numbers and nothing else.
        param.characters = "1234567890";
        font120 = gen.generateFont(param); 
        
        gen.dispose();
	}
	


}
