package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Plain stand-in for the AdBuddiz ad service (no network, no real ads): caching makes a
 * placeholder ad ready at once, and showing it is a short "Ad" toast that closes by itself.
 */
public class AdBuddiz {
	private static AdBuddizDelegate delegate;
	private static boolean cached;

	/**
	 * The key is ignored, while the real SDK needs a publisher key before it can fetch any ads.
	 */
	public static void setPublisherKey(String key) {
	}

	public static void setTestModeActive() {
	}

	public static void cacheAds(Activity activity) {
		cached = true;
		if(delegate != null) delegate.didCacheAd();
	}

	public static void setDelegate(AdBuddizDelegate adDelegate) {
		delegate = adDelegate;
	}

	public static boolean isReadyToShowAd(Activity activity) {
		return cached;
	}

	/**
	 * This stub shows even if cacheAds was never called, and it never calls didFailToShowAd,
	 * unlike the real SDK, which reports a failure when no ad is ready.
	 */
	public static void showAd(Activity activity) {
		Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
		if(delegate != null) {
			delegate.didShowAd();
			delegate.didHideAd();
		}
	}

	public static void onDestroy() {
		cached = false;
		delegate = null;
	}
}
