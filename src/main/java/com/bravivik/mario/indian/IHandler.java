/*
 * Implemented per platform; the game sends integer message codes, analytics labels and screen
 * names through it.
 */
package com.bravivik.mario.indian;

/**
 * What the game asks of its platform: message codes, analytics events and screen names.
 */
public interface IHandler {
	void sendMessage(int message);

	void sendEvent(String label);

	void trackScreen(String name);
}
