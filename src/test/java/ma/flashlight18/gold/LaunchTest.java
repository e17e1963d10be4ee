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
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchLaysOutTheScreenAsksForTheCameraAndHidesTheSplash() {
		long created = SystemClock.uptimeMillis();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		for (int id : new int[] {R.id.imageView1, R.id.imageView18}) {
			assertEquals(activity.screenWidth / 9, activity.findViewById(id).getLayoutParams().width);
		}
		View designed = LayoutInflater.from(activity).inflate(R.layout.activity_main, null).findViewById(R.id.led_light);
		assertEquals((int) (designed.getLayoutParams().height * activity.screenHeight / 1280f),
				activity.ledLight.getLayoutParams().height);
		assertNotNull(activity.strobeNumberText.getTypeface());
		assertTrue(activity.strobeMoveSoundId > 0);
		assertNotNull(((AdView) activity.findViewById(R.id.ADMobAD2)).request);

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

		ImageView splash = (ImageView) activity.findViewById(R.id.splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1199 - SystemClock.uptimeMillis()));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.GONE, splash.getVisibility());
	}
}
