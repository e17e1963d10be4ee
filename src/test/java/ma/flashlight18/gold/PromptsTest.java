/*
 * Checks the prompts and saved settings around the main screen: the sound button's stored on or
 * off state, the rating dialog raised by Back, and the dialog offered when the camera permission
 * is denied. The tests answer the permission request directly through onRequestPermissionsResult,
 * then read started intents, dialogs and shared preferences to see what each button did.
 */
package ma.flashlight18.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

	/** Starts the app with its camera permission request already answered. */
	private static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears intents started during setup, so getNextStartedActivity returns only what the
		// test itself triggers.
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}

	private static void pressBack(MainActivity activity) {
		// Both halves of the key press are sent, as a device would send them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void tapSoundButton(MainActivity activity) {
		Host.touch(activity.soundButton, MotionEvent.ACTION_DOWN, 1, 1);
		Host.touch(activity.soundButton, MotionEvent.ACTION_UP, 1, 1);
	}

	private static void denyCamera(MainActivity activity) {
		// Request code 1 matches the code the activity asks for the camera permission with.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_DENIED});
	}

	@Test
	public void soundButtonFlipsTheSoundSavesItAndTheNextStartReadsIt() throws Exception {
		MainActivity activity = Host.startWithFlash().get();
		tapSoundButton(activity);
		assertFalse(activity.soundOn);
		assertEquals(R.drawable.sound_off, Host.shown(activity.soundButton));
		// The default is the opposite of the expected value, so a missing key fails the check.
		assertFalse(activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("soundonoff", true));
		Host.dragSwitch(activity, -activity.slideSwitch.getHeight());
		// With sound off, turning the torch on plays no switch sound.
		assertEquals(0, Host.plays(activity, R.raw.button_switch));

		// A second activity reads the saved off setting.
		assertFalse(start().soundOn);

		tapSoundButton(activity);
		assertTrue(activity.soundOn);
		assertEquals(R.drawable.sound_on, Host.shown(activity.soundButton));
		// Turning sound back on plays its confirmation sound once.
		assertEquals(1, Host.plays(activity, R.raw.sound_button_on));
		assertTrue(activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("soundonoff", false));
	}

	@Test
	public void backAsksForARatingWhoseYesOpensTheStoreUntilOneIsGiven() {
		MainActivity activity = start();
		pressBack(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RateDialog && dialog.isShowing());
		assertFalse(activity.isFinishing());

		dialog.findViewById(R.id.txt_yes).performClick();
		// Yes stores Y under fivestar_yn in the flashlight_real preferences, opens this package's
		// store page and finishes the activity.
		assertEquals("Y", activity.getSharedPreferences("flashlight_real", Context.MODE_PRIVATE).getString("fivestar_yn", "N"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=ma.flashlight18.gold"), store.getData());
		assertTrue(activity.isFinishing());

		pressBack(start());
		// Once a rating is stored, Back on a new activity opens no dialog, so the latest one is
		// still the first.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateLaterOnlyFinishes() {
		MainActivity activity = start();
		pressBack(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_later).performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The default is N, so this passes whether the key is absent or stored as N.
		assertEquals("N", activity.getSharedPreferences("flashlight_real", Context.MODE_PRIVATE).getString("fivestar_yn", "N"));
	}

	@Test
	public void cameraDenialWithNoRationaleLeftOffersThisAppsSettings() {
		MainActivity activity = start();
		denyCamera(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no rationale left to show, the denial raises the permission dialog.
		assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());

		dialog.findViewById(R.id.txt_permission_yes).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(Uri.parse("package:ma.flashlight18.gold"), settings.getData());
		// Yes opens this package's app details settings and dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void permissionDialogDenyClosesItAndADenialWithARationaleShowsNothing() {
		MainActivity activity = start();
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		denyCamera(activity);
		// While a rationale may still be shown, a denial raises no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
		denyCamera(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_permission_deny).performClick();
		assertFalse(dialog.isShowing());
		// Deny only dismisses the dialog and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
