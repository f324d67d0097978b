/*
 * Tests the Intro right after Host's start: the first message, the fullscreen window, and the
 * play, back and like buttons reached by tapping stage points or pressing a key.
 */
package com.bravivik.mario.indian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import org.junit.Test;

/** Start, play, back and like on the Intro. */
public class StartTest extends Host {

	/** The README's start command: prints the screen reached and the messages sent. */
	@Test
	public void starts() {
		// Waits up to 5 seconds for the ad SDK to report an ad ready.
		assertTrue(until(() -> AdBuddiz.isReadyToShowAd(app), 5));
		System.out.println("Screen: " + game.getScreen().getClass().getSimpleName() + ", messages: " + app.messages);
		// ON_INTRO is the first message the game sends.
		assertEquals(SuperSingh.ON_INTRO, (int) app.messages.get(0));
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void playShowsTheLevelList() {
		frames(1);
		// The play button sits at the bottom centre of the Intro.
		tap(480, 100);
		assertTrue(until(() -> game.getScreen() instanceof LevelList, 5));
		assertTrue(until(() -> app.messages.contains(SuperSingh.ON_LEVEL_LIST), 5));
	}

	@Test
	public void backExits() {
		key(KeyEvent.KEYCODE_BACK);
		// Back on the Intro finishes the activity rather than going to another screen.
		assertTrue(until(app::isFinishing, 5));
	}

	@Test
	public void likeOpensTheFacebookPage() {
		// On the Intro the like button is at the centre of the stage, not at the corner it has on
		// the list.
		tap(480, 270);
		assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null, 5));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("facebook.com"));
	}
}
