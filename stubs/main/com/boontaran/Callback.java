package com.boontaran;

/**
 * Stand-in for the boontaran library's Callback (not served by any registry): how a screen
 * reports to its owner.
 */
public interface Callback {
	void onCall(int code);

	void onCall(String code);
}
