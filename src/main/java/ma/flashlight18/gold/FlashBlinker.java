/*
 * Runnable that performs one strobe step. It flips MainActivity's strobeLightOn phase and, when
 * the device has a flash and the switch is on, turns the flash and LED image on or off to match.
 * It then reposts activity.strobeRunnable through the activity's handler. The loop ends when
 * strobeRunning, switchOn or a nonzero strobeCount is missing.
 */
package ma.flashlight18.gold;

import android.util.Log;

class FlashBlinker implements Runnable {

	final MainActivity activity;

	FlashBlinker(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.strobeRunning == true && activity.strobeCount != 0
            && activity.switchOn) {
        if (activity.strobeLightOn) {
        	activity.strobeLightOn = false;
        } else {
        	activity.strobeLightOn = true;
        }
        if (activity.hasFlash) {
            if (activity.switchOn == true) {
                if (activity.strobeLightOn) {
                	activity.turnOnLight();
                    Log.i("flash", "on");
                    activity.ledLight.setBackgroundResource(R.drawable.led_on);
                } else {
                	activity.turnOffLight();
                    Log.i("flash", "off");
                    activity.ledLight.setBackgroundResource(R.drawable.led_off);
                }
            }
        }
        if (activity.strobeRunning == true) {
            // strobeCount indexes strobeDelays, so it must stay within that array's bounds; e.g.
            // count 3 waits strobeDelays[3] milliseconds before the next step.
            activity.handler.postDelayed(activity.strobeRunnable,
                    activity.strobeDelays[activity.strobeCount]);
        }
	}
        

	}

}
