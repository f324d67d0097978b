/*
 * Hosts the game on Android. onCreate makes a fullscreen window, inflates a RelativeLayout and
 * adds the libGDX view of a SuperSingh that gets this activity as its IHandler. Game messages come
 * through sendMessage and are posted as empty messages to an Android Handler, whose handleMessage
 * sets up AdBuddiz on intro and level list, tries an interstitial on the level list, shows an ad
 * or quits on exit, and opens the Facebook page or a share chooser. The showingExitAds flag ties
 * the exit ad to the delegate callbacks, which quit when that ad is hidden or clicked. sendEvent
 * and trackScreen only log.
 */
package com.bravivik.mario.indian;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.bravivik.indiansingh.R;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

import java.util.ArrayList;
import java.util.List;

public class SuperSinghAndroid extends AndroidApplication implements IHandler {
	private SuperSingh game;
	

    public static final int SHOW_BANNER_CENTER = 1;
    public static final int HIDE_BANNER = 2;
    public static final int SHOW_BANNER_BOTTOM = 3;
    public static final int SHOW_BANNER_TOP = 4;

    public static final int INIT_BANNER = 5;
    public static final int LOAD_REVMOB = 6;
    public static final int LOAD_ADMOB = 7;
    public static final int LOAD_FULL_ADS = 8;

    private RelativeLayout mainLayout;

    /**
     * Built together with the activity, so messages posted from the game's render thread are
     * handled on the thread that created the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
	    	if (msg.what == SuperSingh.ON_INTRO) {
	    		// initAds is guarded by a flag, so returning to the intro does not set up the SDK
	    		// again.
	    		initAds();
	    	} else if (msg.what == SuperSingh.ON_LEVEL_LIST) {
	    		
	    		// Tries an interstitial each time the list appears; if none is cached it only
	    		// logs. On the usual path the intro has already initialized the SDK.
	    		showFullAds();
	    		initAds();
			
	    	} else if (msg.what == SuperSingh.ON_LEVEL) {
			
	    	} else if (msg.what == SuperSingh.ON_LEVEL_FAILED) {
			
	    	} else if (msg.what == SuperSingh.ON_LEVEL_COMPLETED) {
			
	    	} else if (msg.what == SuperSingh.ON_PAUSED) {

	    	} else if (msg.what == SuperSingh.ON_RESUMED) {

	    		
			} else if (msg.what == SuperSingh.ON_EXIT) {
				// With an ad cached, the flag is set so the delegate quits once the ad is hidden
				// or clicked; otherwise the app quits at once.
				if(AdBuddiz.isReadyToShowAd(SuperSinghAndroid.this)) {
					Gdx.app.log("SuperSinghAndroid", "show adbuddiz exit ads");
					AdBuddiz.showAd(SuperSinghAndroid.this); 
					showingExitAds = true;
				}else {
					Gdx.app.exit();
				}
		
			}else if (msg.what == SuperSingh.ON_FB_LIKE) {
				openFB();
			}else if (msg.what == SuperSingh.ON_FB_SHARE) {
				// The "face" filter makes shareApp(String) target only apps whose package or
				// activity name contains it.
				shareApp("face");
            }

		}
	};
    private boolean isAdbuddizHasInited = false;
	private boolean showingExitAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);

        game = new SuperSingh(this);
        // initializeForView returns the game's view instead of making it the content, so it can be
        // placed inside mainLayout.
        View gameView = this.initializeForView(game);
 
        // Outside debug mode every Gdx.app.log call in the app is silenced.
        if (!SuperSingh.debugMode) {
        	Gdx.app.setLogLevel(Application.LOG_NONE);
        }
        
        mainLayout.addView(gameView);

        
        setupTracker();
    }

	private void initAds() {
		initAdsAdbuddiz();
		
	}

	private void showFullAds() {
		if(AdBuddiz.isReadyToShowAd(SuperSinghAndroid.this)) {
			Gdx.app.log("SuperSinghAndroid", "show adbuddiz ads");
			AdBuddiz.showAd(this); 
		} else {
			Gdx.app.log("SuperSinghAndroid", "adbuddiz not ready yet");
		}
	}



	private void initAdsAdbuddiz() {
	   	 // Flag set first, so only the first call configures key, test mode, cache and delegate.
	   	 if(!isAdbuddizHasInited) {
	   		isAdbuddizHasInited = true;
	   		
	   		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
	   		
	   		// test ads only in debug mode
			if(SuperSingh.debugMode)
				AdBuddiz.setTestModeActive();
			// Starts caching so isReadyToShowAd can later return true.
			AdBuddiz.cacheAds(this);
	
	
			
			AdBuddiz.setDelegate(new AdBuddizDelegate() {
			    @Override
			    public void didCacheAd() {
			        // Called when the SDK has cached the ad and is ready to show it.
			    	Gdx.app.log("SuperSinghAndroid", "didCacheAd");
			    }
			
			    @Override
			    public void didShowAd() {
			        // Called when the ad has been shown on the screen.
			    	Gdx.app.log("SuperSinghAndroid", "didShowAd");
			    }
			
			    @Override
			    public void didFailToShowAd(AdBuddizError error) {
			        // Called if the ad failed to be shown on the screen.
			    	Gdx.app.log("SuperSinghAndroid", "didFailToShowAd");
			    }
			
			    @Override
			    public void didClick() {
			        // Called when the user click on the ad.
			    	Gdx.app.log("SuperSinghAndroid", "didClick");
			    	// Both didClick and didHideAd quit only when the ad on screen is the exit ad.
			    	if(showingExitAds) {
			    		Gdx.app.exit();
			    	}
			    }
			
			    @Override
			    public void didHideAd() {
			        // Called then the ad has been hidden from the screen, so you can resume your app activity.
			    	Gdx.app.log("SuperSinghAndroid", "didHideAd");
			    	
			    	if(showingExitAds) {
			    		Gdx.app.exit();
			    	}

			    }
			});
	   	 }
	}



	private void setupTracker() {
		
	}


    @Override
	protected void onDestroy() {
        // ON_EXIT goes through the handler queue like any other message, so it is handled after
        // this call returns.
        sendMessage(SuperSingh.ON_EXIT);
        AdBuddiz.onDestroy();
		super.onDestroy();
	}



	/**
	 * Fallback share: a generic chooser over every app that accepts plain text, with a store link
	 * built from this app's package name.
	 */
	private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "";
        String shareTitle = "Indian Singh";
        shareBody = "Check out this great game :   ";

        String packageName = getApplicationContext().getPackageName();
        shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + packageName;

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }
    protected void openFB() {

	    Uri uri = Uri.parse("http://www.facebook.com/examplestudio"); 
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

	}

	/**
	 * Builds one share intent per plain-text activity whose lowercased package or activity name
	 * contains nameApp; since only the app side is lowercased, nameApp must itself be lowercase.
	 */
	private void shareApp(String nameApp) {
		
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
            	
            	 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            	 sharingIntent.setType("text/plain");
                 String shareBody = "";
                 String shareTitle = "Indian Singh";
                 shareBody = "Check out this great game :   ";

                 String packageName = getApplicationContext().getPackageName();
                 shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + packageName;
               
            	if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) 	{
                     sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                     sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            		
            		sharingIntent.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(sharingIntent);
                }
            }
            // With no matching app, the generic chooser is used instead.
            if (targetedShareIntents.size() == 0) {
            	shareApp();
            }else {
            // The first match becomes the chooser's main intent and the rest go in
            // EXTRA_INITIAL_INTENTS, so every match is offered.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
            }
        }
	}

	@Override
    public void sendMessage(int message) {
        Gdx.app.log("MrTocAndroid", "sendMessage = " + message);
        // Only the code is posted as Message.what; no payload travels with it.
        handler.sendEmptyMessage(message);
    }

    @Override
    public void sendEvent(String label) {
        // Events are only logged here; nothing is sent elsewhere.
        Gdx.app.log("MrTocAndroid", "sendEvent = " + label);


    }

    @Override
    public void trackScreen(String name) {
        Gdx.app.log("MrTocAndroid", "trackScreen = " + name);
    }
}
