/*
 * Tests the level list, reached from the Intro through openList, by tapping icons and buttons at
 * their stage points and pressing back. Which levels are open depends on the coin percentages
 * stored in SuperSingh.data, so tests set them before the list is opened. The share tests register
 * activities that accept plain text sends with Robolectric's package manager, then read the target
 * intent out of the chooser that the share button starts.
 */
package com.bravivik.mario.indian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import com.bravivik.mario.indian.levels.Level11;
import com.bravivik.mario.indian.levels.Level13;
import com.bravivik.mario.indian.levels.Level21;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The level list. Icon 1 of a page is at (280, 315), icon 3 at (680, 315), icon 4 at (280, 165). */
public class LevelListTest extends Host {

	@Test
	public void pickingALevelPlaysIt() {
		openList();
		// Opening the list shows a toast with the text Ad.
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		// Icon 1 of the first page is level 11, which is always open.
		tap(280, 315);
		assertTrue(until(() -> game.getScreen() instanceof Level11, 5));
		assertTrue(app.messages.contains(SuperSingh.ON_LEVEL));
	}

	@Test
	public void backReturnsToTheIntro() {
		openList();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(until(() -> game.getScreen() instanceof Intro, 5));
	}

	@Test
	public void backTwiceInOneFrameLeavesOnce() {
		openList();
		// Both back presses are sent before one frame. This tests that leaving happens once.
		key(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
		until(() -> game.getScreen() instanceof Intro, 5);
		frames(1);
		// One ON_INTRO comes from the start and one from this single return, so a second leave
		// would make the count 3.
		assertEquals(2, app.messages.stream().filter(m -> m == SuperSingh.ON_INTRO).count());
	}

	@Test
	public void playedLevelsAndTheNextOneAreOpen() {
		SuperSingh.data.setCoinPerc(11, 50);
		SuperSingh.data.setCoinPerc(12, 100);
		openList();
		// 75 is (50 + 100) / 2 for the two levels that have been played.
		assertEquals(75, SuperSingh.data.coinPct);
		// Icon 4 is level 14. Only 11 and 12 have been played, so it is locked and the tap leaves
		// the list showing.
		tap(280, 165);
		frames(1);
		assertTrue(game.getScreen() instanceof LevelList);
		// Icon 3 is level 13, the one after the last played level, so it opens.
		tap(680, 315);
		assertTrue(until(() -> game.getScreen() instanceof Level13, 5));
	}

	@Test
	public void pagesAreRememberedBetweenVisits() {
		// Levels 11 to 16 all played fill the first page, so the next page is open.
		for(int id = 11; id <= 16; id++) SuperSingh.data.setCoinPerc(id, 60);
		openList();
		// The arrow at the right edge turns to the next page; 0.6 seconds lets it slide in.
		tap(870, 270);
		frames(0.6f);
		key(KeyEvent.KEYCODE_BACK);
		until(() -> game.getScreen() instanceof Intro, 5);
		openList();
		// Icon 1 now opens level 21, which shows the list came back on the second page.
		tap(280, 315);
		assertTrue(until(() -> game.getScreen() instanceof Level21, 5));
		openListAgainAtPageOne();
	}

	private void openListAgainAtPageOne() {
		game.adsClosed();
		frame();
		tap(90, 270);
		frames(0.6f);
	}

	@Test
	public void thePanelOpensAndOnlyClosesOnIconOrBack() {
		openList();
		// The button at the bottom centre opens the panel.
		tap(480, 35);
		frames(0.6f);
		// While the panel is open, this icon tap closes the panel instead of starting the level,
		// so the list stays.
		tap(280, 315);
		frames(1);
		assertTrue(game.getScreen() instanceof LevelList);
		tap(480, 35);
		frames(0.6f);
		// Back with the panel open closes the panel rather than leaving the list.
		key(KeyEvent.KEYCODE_BACK);
		frames(1);
		assertTrue(game.getScreen() instanceof LevelList);
		tap(280, 315);
		assertTrue(until(() -> game.getScreen() instanceof Level11, 5));
	}

	@Test
	public void likeOpensTheFacebookPage() {
		openList();
		// The like button at the top left starts an ACTION_VIEW activity.
		tap(90, 480);
		// peek leaves the intent in the queue; getNextStartedActivity then takes it.
		assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null, 5));
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void shareGoesToAFaceApp() throws Exception {
		// Two send targets are registered; the chooser's target is aimed at the first package.
		addShareApp("com.facebook.katana");
		addShareApp("com.example.mail");
		Intent target = share();
		assertEquals("com.facebook.katana", target.getPackage());
	}

	@Test
	public void shareWithoutAFaceAppUsesTheGenericSheet() throws Exception {
		addShareApp("com.example.mail");
		Intent target = share();
		// With no matching package the target has no package set, so every send target is offered,
		// and it still carries share text.
		assertNull(target.getPackage());
		assertFalse(target.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
	}

	private Intent share() {
		openList();
		// The share button is at the top right.
		tap(870, 480);
		assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null, 5));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private void addShareApp(String pkg) throws Exception {
		ComponentName name = new ComponentName(pkg, pkg + ".Share");
		// The filter has the shape a plain text ACTION_SEND query matches: the send action, the
		// default category and the text/plain type.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		// The activity is added before its filter, because the filter is attached to an activity
		// already known to the package manager.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
	}
}
