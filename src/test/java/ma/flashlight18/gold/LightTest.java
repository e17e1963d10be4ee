/*
 * Drives the flashlight on a device with a flash. The slide switch lights and darkens the torch,
 * the strobe strip picks a blink count that the main handler times, and leaving and returning tear
 * down and restart the camera. A click on the LED also flips the torch. Each test reads the
 * camera's flash mode, the LED's drawable and the sound pool's plays to see the result.
 */
package ma.flashlight18.gold;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LightTest {

	/**
	 * Kept so tests can drive pause, start, stop and destroy on the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Host.startWithFlash();
		activity = controller.get();
	}

	private void advance(int millis) {
		// Runs every main-looper task due within that many milliseconds, so strobe steps fire by
		// simulated time, not real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void switchAboveTheMiddleTurnsTheTorchOnAndBelowTurnsItOff() throws Exception {
		// A drag of the whole switch height carries the bar past the middle from whichever end it
		// starts at.
		int track = activity.slideSwitch.getHeight();
		Host.dragSwitch(activity, -track);
		assertEquals(FLASH_MODE_TORCH, Host.flashMode(activity));
		assertEquals(R.drawable.led_on, Host.shown(activity.ledLight));
		assertEquals(1, Host.plays(activity, R.raw.button_switch));

		Host.dragSwitch(activity, track);
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
		assertEquals(R.drawable.led_off, Host.shown(activity.ledLight));

		// set from code, the bar goes to the state's side
		activity.slideSwitch.setChecked(true);
		Host.idle();
		// Top 0 is the upper end of the track, the checked side.
		assertEquals(0, activity.slideSwitch.bar.getTop());
	}

	@Test
	public void releasedBarAnimatesToItsEndAndPublishesTheCheckedState() throws Exception {
		// Held just past the middle, the bar has not switched anything yet: the release does.
		SlideSwitch slideSwitch = activity.slideSwitch;
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_DOWN, 0, 1000);
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_MOVE, 0, 1000 - slideSwitch.getHeight() / 2);
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_UP, 0, 1000 - slideSwitch.getHeight() / 2);
		// the step that carries the bar over tells the listener the side it went to
		Host.settle(() -> slideSwitch.bar.getTop() == 0);
		assertEquals(FLASH_MODE_TORCH, Host.flashMode(activity));
		assertEquals(R.drawable.led_on, Host.shown(activity.ledLight));
		assertTrue(slideSwitch.isChecked());

		// a tap on the lit bar, then a slide off: the bar stays down
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_DOWN, 0, 1000);
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_UP, 0, 1000);
		// Waits for the tap's animation thread to end, so it cannot move the bar during the drag
		// that follows.
		Host.settle(() -> slideSwitch.animThread == null);
		// The bar's lowest top offset: a 400-pixel track with a 100-pixel bar gives 300.
		int bottom = slideSwitch.getHeight() - slideSwitch.bar.getHeight();
		Host.dragSwitch(activity, bottom);
		// dragSwitch leaves the finger held, so the release is sent here.
		Host.touch(slideSwitch.bar, MotionEvent.ACTION_UP, 0, 1000 + bottom);
		Host.settle(() -> slideSwitch.animThread == null);
		assertEquals(bottom, slideSwitch.bar.getTop());
		assertFalse(slideSwitch.isChecked());
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
	}

	@Test
	public void stripPicksTheCountSnapsToTheNearestColumnAndBlinks() throws Exception {
		Host.dragSwitch(activity, -activity.slideSwitch.getHeight());
		Host.dragStrip(activity, 3.75f);
		// the moves showed 3, the release snapped to 4: a tick for each
		assertEquals("4", activity.strobeNumberText.getText().toString());
		assertEquals(2, Host.plays(activity, R.raw.strobe_move));

		Host.idle();
		assertEquals(R.drawable.led_on, Host.shown(activity.ledLight));
		// The on and off phases each last strobeDelays[count]: the torch goes off after one delay,
		// stays off for delay - 1 ms and is lit again once a second full delay has passed.
		int delay = activity.strobeDelays[4];
		advance(delay);
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
		assertEquals(R.drawable.led_off, Host.shown(activity.ledLight));
		advance(delay - 1);
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
		advance(1);
		assertEquals(FLASH_MODE_TORCH, Host.flashMode(activity));
	}

	@Test
	public void countZeroLeavesTheLightSteadyAsTheSwitchSays() throws Exception {
		Host.dragSwitch(activity, -activity.slideSwitch.getHeight());
		Host.dragStrip(activity, 2);
		// One delay in, the first dark phase has begun.
		advance(activity.strobeDelays[2]);
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
		// Twenty columns left is more than the strip's 18 bars, so the count ends at 0.
		Host.dragStrip(activity, -20);
		assertEquals("0", activity.strobeNumberText.getText().toString());
		advance(5000);
		// Five seconds on the torch is still lit: count 0 stops the blinking, and the switch,
		// still on, keeps the torch lit.
		assertEquals(FLASH_MODE_TORCH, Host.flashMode(activity));
		assertEquals(R.drawable.led_on, Host.shown(activity.ledLight));
	}

	@Test
	public void scrollPastEitherEndPlaysTheEndSoundOnce() {
		Host.touch(activity.barScroll, MotionEvent.ACTION_DOWN, 100, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_MOVE, 200, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_MOVE, 250, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_UP, 250, 0);
		// A rightward finger drag tries to scroll before the strip's start, and that first pull
		// past the edge plays the end sound once.
		assertEquals(1, Host.plays(activity, R.raw.strobe_end));

		int farLeft = -20 * activity.strobeBar1.getMeasuredWidth();
		Host.touch(activity.barScroll, MotionEvent.ACTION_DOWN, 300, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_MOVE, farLeft, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_MOVE, farLeft - 10, 0);
		Host.touch(activity.barScroll, MotionEvent.ACTION_MOVE, farLeft - 20, 0);
		// Twenty columns exceed the 18 bars, so the drag passes the far end; three moves beyond it
		// add only one play.
		assertEquals(2, Host.plays(activity, R.raw.strobe_end));
	}

	@Test
	public void leavingTurnsTheLightOffAndComingBackRestartsThePreview() throws Exception {
		Host.dragSwitch(activity, -activity.slideSwitch.getHeight());
		Host.dragStrip(activity, 2);
		Host.idle();
		// With a count of 2 and the torch on, the strobe step is queued on the activity's handler.
		assertTrue(activity.handler.hasCallbacks(activity.strobeRunnable));

		controller.pause();
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
		assertEquals(R.drawable.led_off, Host.shown(activity.ledLight));
		assertFalse(activity.slideSwitch.isChecked());
		// Pausing also unchecks the switch and removes the queued strobe step.
		assertFalse(activity.handler.hasCallbacks(activity.strobeRunnable));

		// Held so the checks after start and stop look at this Camera object.
		Camera camera = activity.previewSurface.camera;
		controller.start();
		// Coming back sets the preview's display orientation to 90 degrees.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());

		controller.stop();
		assertTrue(shadowOf(camera).isReleased());
		AdView adView = (AdView) activity.findViewById(R.id.ADMobAD2);
		controller.destroy();
		// Destroy clears the banner's request.
		assertNull(adView.request);
	}

	@Test
	public void clickingTheLedFlipsTheTorch() {
		activity.ledLight.performClick();
		assertEquals(FLASH_MODE_TORCH, Host.flashMode(activity));
		activity.ledLight.performClick();
		assertEquals(FLASH_MODE_OFF, Host.flashMode(activity));
	}
}
