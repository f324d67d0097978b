package com.purplebrain.adbuddiz.sdk;

/** Plain stand-in for the AdBuddiz ad service's delegate. */
public interface AdBuddizDelegate {
	void didCacheAd();

	void didShowAd();

	void didFailToShowAd(AdBuddizError error);

	void didClick();

	void didHideAd();
}
