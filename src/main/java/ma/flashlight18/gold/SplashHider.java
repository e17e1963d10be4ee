/*
 * Runnable that looks up the splash image, stores it on MainActivity and hides it with GONE so it
 * takes no layout space.
 */
package ma.flashlight18.gold;

import android.view.View;
import android.widget.ImageView;

class SplashHider implements Runnable {

	final MainActivity activity;

	SplashHider(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.splash = (ImageView) activity.findViewById(R.id.splash);
		activity.splash.setVisibility(View.GONE);
	}
	
}
