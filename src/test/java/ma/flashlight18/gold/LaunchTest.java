/*
 * Launches the main screen and checks what setup leaves behind: strobe bars sized to the screen
 * width, the LED scaled to the screen height, the font, sound and ad request loaded, the camera
 * permission requested and the splash hidden after a fixed delay. A second test traces
 * ScreenScaler's two factors through each layout type and scaling mode.
 */
package ma.flashlight18.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchLaysOutTheScreenAsksForTheCameraAndHidesTheSplash() {
		// Taken before setup, so the splash delay is measured from the activity's creation and not
		// from when setup returns.
		long created = SystemClock.uptimeMillis();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ViewGroup bars = (ViewGroup) activity.barScroll.getChildAt(0);
		assertEquals(18, bars.getChildCount());
		for (int i = 0; i < bars.getChildCount(); i++) {
			// Each of the 18 bars is a ninth of the screen width, by integer division, so nine of
			// them fill the width; a 1080-pixel width gives 120.
			assertEquals(activity.screenWidth / 9, bars.getChildAt(i).getLayoutParams().width);
		}
		View designed = LayoutInflater.from(activity).inflate(R.layout.activity_main, null).findViewById(R.id.led_light);
		// The LED's designed height is scaled by screenHeight / 1280 and truncated: a designed 200
		// on a 1920-high screen gives 300.
		assertEquals((int) (designed.getLayoutParams().height * activity.screenHeight / 1280f),
				activity.ledLight.getLayoutParams().height);
		assertNotNull(activity.strobeNumberText.getTypeface());
		assertTrue(activity.strobeMoveSoundId > 0);
		assertNotNull(((AdView) activity.findViewById(R.id.ADMobAD2)).request);

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Code 1 is the code PromptsTest hands back when it answers this request.
		assertEquals(1, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

		ImageView splash = (ImageView) activity.findViewById(R.id.splash);
		// Idles to 1199 ms after creation, one short of the splash's deadline; the next
		// millisecond hides it, so it goes at exactly 1200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1199 - SystemClock.uptimeMillis()));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void scalerScalesOnlyPositiveSizesAndMarginsByTheFactorsThatTheTypePicks() {
		ScreenScaler scaler = new ScreenScaler(1440, 640); // the width factor is 2, the height factor 0.5

		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
		linear.setMargins(10, 0, 20, 40);
		scaler.scaleLayout(withParams(linear), "LinearLayout", "width");
		// Width factor 2 scales the width and all four margins: 100 becomes 200 and margins 10, 0,
		// 20, 40 become 20, 0, 40, 80; WRAP_CONTENT is negative, so it is left alone.
		assertParams(linear, 200, LayoutParams.WRAP_CONTENT, 20, 0, 40, 80);

		RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(100, 60);
		relative.setMargins(10, 20, 0, 0);
		scaler.scaleLayout(withParams(relative), "RelativeLayout", "height");
		// Height mode uses 0.5 for both sizes and all margins: 100 by 60 becomes 50 by 30, and
		// margins 10 and 20 become 5 and 10.
		assertParams(relative, 50, 30, 5, 10, 0, 0);

		FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
		frame.setMargins(10, 20, 30, 40);
		scaler.scaleLayout(withParams(frame), "FrameLayout", "both");
		// In both mode, horizontal values take the width factor and vertical ones the height
		// factor: margins 10, 20, 30, 40 become 20, 10, 60, 20 and height 60 becomes 30, while
		// MATCH_PARENT stays.
		assertParams(frame, LayoutParams.MATCH_PARENT, 30, 20, 10, 60, 20);
	}

	private static View withParams(LayoutParams params) {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setLayoutParams(params);
		return view;
	}

	private static void assertParams(MarginLayoutParams params, int width, int height,
			int left, int top, int right, int bottom) {
		assertEquals(width, params.width);
		assertEquals(height, params.height);
		assertEquals(left, params.leftMargin);
		assertEquals(top, params.topMargin);
		assertEquals(right, params.rightMargin);
		assertEquals(bottom, params.bottomMargin);
	}
}
