package ma.flashlight18.gold;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** Does the host's part as Android would: the device, the surface callbacks, touches and the clock. */
final class Host {

	private Host() {
	}

	/** Starts the app on a device with a camera flash and the camera permission granted. */
	static ActivityController<MainActivity> startWithFlash() {
		// Both are set before setup, which runs create, start and resume, so those steps already
		// find a flash and a granted permission.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowSurfaceView.FakeSurfaceHolder holder =
				shadowOf(controller.get().previewSurface).getFakeSurfaceHolder();
		// The surface's creation and first change are played to every callback the activity
		// registered, created before changed, as Android orders them.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1, 1);
		// Runs what the surface callbacks posted, so the camera is ready before any test looks.
		idle();
		return controller;
	}

	static void touch(View view, int action, float x, float y) {
		// Every event shares down time 0; only the event time moves with the looper clock.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Drags the switch bar by dy and holds it there; the second move sees the bar where it went, and
	 * the third is the held finger's. Then lets the switch publish the end it reached, which its own
	 * thread posts 50 ms later.
	 */
	static void dragSwitch(MainActivity activity, float dy) throws InterruptedException {
		SlideSwitch slideSwitch = activity.slideSwitch;
		View bar = slideSwitch.bar;
		touch(bar, MotionEvent.ACTION_DOWN, 0, 1000);
		touch(bar, MotionEvent.ACTION_MOVE, 0, 1000 + dy);
		touch(bar, MotionEvent.ACTION_MOVE, 0, 1000 + dy);
		touch(bar, MotionEvent.ACTION_MOVE, 0, 1000 + dy);
		// Waits until the switch's thread has posted notifyChangeRunnable; idling before that post
		// would return with the change still unpublished.
		settle(() -> slideSwitch.handler.hasCallbacks(slideSwitch.notifyChangeRunnable));
		idle();
	}

	/** Drags the strobe strip by that many columns of scroll (past the touch slop) and lets go. */
	static void dragStrip(MainActivity activity, float columns) {
		int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// Moving the finger left scrolls to higher counts; the slop is added because the scroll
		// only starts past it. With slop 8 and columns 80 wide, 3.75 columns gives x = 300 - 8 -
		// 300 = -8. With 0 columns, signum adds no slop.
		float x = 300 - Math.signum(columns) * slop - columns * activity.strobeBar1.getMeasuredWidth();
		touch(activity.barScroll, MotionEvent.ACTION_DOWN, 300, 0);
		touch(activity.barScroll, MotionEvent.ACTION_MOVE, x, 0);
		touch(activity.barScroll, MotionEvent.ACTION_MOVE, x, 0);
		touch(activity.barScroll, MotionEvent.ACTION_UP, x, 0);
	}

	static String flashMode(MainActivity activity) {
		return activity.previewSurface.camera.getParameters().getFlashMode();
	}

	static int shown(View view) {
		// The resource id the background drawable was loaded from, to compare with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static int plays(MainActivity activity, int rawId) {
		return shadowOf(activity.soundPool).getResourcePlaybacks(rawId).size();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the switch's own threads post to the main looper, running their tasks one at a time until
	 * done holds (for 5 s at most), so that none runs after it.
	 */
	static void settle(BooleanSupplier done) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Wall time, not the looper clock, since the switch's threads run in real time.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			if (looper.isIdle()) {
				// An idle looper means nothing is posted yet; the 1 ms sleep gives the other
				// threads time to post.
				Thread.sleep(1);
			} else {
				looper.runOneTask();
			}
		}
	}
}
