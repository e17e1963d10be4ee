/*
 * Reacts to the slide switch. Turning it on stops any strobe, lights the LED image and the flash,
 * and restarts the strobe loop at once if a strobe count is selected. Turning it off clears
 * switchOn and strobeRunning and turns the flash off. A click sound plays only for user toggles
 * with sound enabled.
 */
package ma.flashlight18.gold;

class FlashSwitchListener implements OnSwitchChangedListener {

	final MainActivity activity;

	FlashSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(SlideSwitch switchView, boolean isChecked, boolean userToggled) {
		
		if (isChecked) {
			if(userToggled==true) {
				if((activity.soundOn==true))
					activity.soundPool.play(activity.buttonSoundId, 1.0f, 1.0f, 0, 0, 1f);
				
				activity.active=true;
			}
			
			activity.stopStrobe();
			activity.ledLight.setBackgroundResource(R.drawable.led_on);
			activity.switchOn = true;

			if (activity.strobeCount == 0) {
				activity.strobeRunning = false;
			}

			else {
				// Resetting the phase to off means the first FlashBlinker step flips it to on, so
				// the strobe begins with a lit phase.
				activity.strobeLightOn = false;
				activity.strobeRunning = true;
				activity.handler.postDelayed(activity.strobeRunnable, 0);
			}
			if (activity.hasFlash) {
				activity.turnOnLight();
			}

			
		} else {
			
			if(userToggled==true) {
				if(activity.active==true && (activity.soundOn==true))
					activity.soundPool.play(activity.buttonSoundId, 1.0f, 1.0f, 0, 0, 1f);
				
				activity.active=true;
			}
			
			activity.ledLight.setBackgroundResource(R.drawable.led_off);

			activity.switchOn = false;
            activity.strobeRunning = false;
			if (activity.hasFlash) {
				activity.turnOffLight();
			}

		}
	}

}
