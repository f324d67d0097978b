/*
 * Runs every test against a fresh activity built by Robolectric, with the libGDX surface created
 * at 960 by 540 and frames played until the Intro screen shows. A frame is one call to the
 * renderer's onDrawFrame followed by draining the main looper, so work the game posts to the
 * Android side is done before the test looks. Taps and keys go through the graphics view as real
 * Android events, each followed by a frame so the game reads them. All waits are measured in
 * wall-clock time, so how many frames a wait plays depends on the speed of the machine.
 */
package com.bravivik.mario.indian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts SuperSinghAndroid as the host does and drives it: frames through the renderer stand-in,
 * taps and keys through the game view.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	/** The activity, recording the messages the game sends it. */
	public static class App extends SuperSinghAndroid {
		/**
		 * Messages in the order they were sent; tests check them with contains or by counting.
		 */
		public final List<Integer> messages = new ArrayList<Integer>();

		@Override
		public void sendMessage(int message) {
			// Recorded before the super call, so the list holds the message even if handling it
			// throws.
			messages.add(message);
			super.sendMessage(message);
		}
	}

	protected App app;
	protected SuperSingh game;
	private AndroidGraphics graphics;
	/**
	 * GL10 made by a dynamic proxy: glGetString returns a fixed version string and every other
	 * call returns null, so frames run without a GL context.
	 */
	private GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	@Before
	public void start() {
		// ShadowMediaPlayer needs media info for each data source it is given; this provider
		// returns a default MediaInfo for any source, so loading sounds does not fail.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(App.class).setup().get();
		graphics = (AndroidGraphics) app.getGraphics();
		game = (SuperSingh) app.getApplicationListener();
		// The surface is created and then sized to 960 by 540; press relies on this 540 height
		// when it flips y.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 960, 540);
		// The result is ignored, so a start that takes longer than 20 seconds does not fail here;
		// it only fails later in the test.
		until(() -> game.getScreen() instanceof Intro, 20);
	}

	protected void frame() {
		graphics.onDrawFrame(gl);
		// Runs what the frame posted to the main looper, such as messages sent to the activity, so
		// they are visible as soon as frame returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays frames until the condition holds; false when the seconds run out first. */
	protected boolean until(BooleanSupplier done, float seconds) {
		// The deadline is in wall-clock milliseconds, so seconds of 0.6 give 600 ms, however many
		// frames that turns out to be.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// The condition is checked before each frame, so one that already holds returns true
		// without playing a frame.
		while(!done.getAsBoolean()) {
			if(System.currentTimeMillis() > end) return false;
			frame();
		}
		return true;
	}

	protected void frames(float seconds) {
		// The condition never holds, so this always plays frames for the full time and returns
		// false.
		until(() -> false, seconds);
	}

	/** Presses at a stage point (y up), then a frame. */
	protected void press(float x, float y, int action) {
		long t = SystemClock.uptimeMillis();
		// Stage y runs up from the bottom and screen y runs down from the top, so a press at stage
		// y 100 arrives at screen y 440. The down time and the event time are the same.
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 540 - y, 0));
		frame();
	}

	protected void tap(float x, float y) {
		press(x, y, MotionEvent.ACTION_DOWN);
		press(x, y, MotionEvent.ACTION_UP);
	}

	/** From the Intro, taps play and waits for the level list. */
	protected void openList() {
		// Gives the Intro a second of frames before the play button is tapped.
		frames(1);
		tap(480, 100);
		// The result is ignored; a test that needs the list checks the screen itself.
		until(() -> game.getScreen() instanceof LevelList, 5);
	}

	/** Presses each key in turn, then a frame. */
	protected void key(int... keyCodes) {
		View view = graphics.getView();
		for(int keyCode : keyCodes) {
			// All the keys are sent before the single frame, so several presses arrive in the same
			// frame.
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
		frame();
	}
}
