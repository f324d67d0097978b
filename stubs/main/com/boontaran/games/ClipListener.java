package com.boontaran.games;

/** Stand-in for the boontaran library's ClipListener (not served by any registry). */
public interface ClipListener {
	void onFrame(int num);

	void onComplete();
}
