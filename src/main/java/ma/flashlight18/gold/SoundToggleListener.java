/*
 * Touch handler for the sound button that flips MainActivity's soundOn on release and swaps the
 * button image. It plays a confirmation sound only when sound turns on and saves the new value
 * under soundonoff in appPrefs.
 */
package ma.flashlight18.gold;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

class SoundToggleListener implements View.OnTouchListener {

	final MainActivity activity;
	
	SoundToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        	// Pressing shows the on image as feedback; the release branch then sets the image for
        	// the resulting state.
        	activity.soundButton.setBackgroundResource(R.drawable.sound_on);
        }
        
        if( event.getAction() == MotionEvent.ACTION_UP ) {
            SharedPreferences.Editor editor = activity.appPrefs.edit();
			if(activity.soundOn==false) {
				activity.soundButton.setBackgroundResource(R.drawable.sound_on);
				activity.soundOn=true;
				activity.soundPool.play(activity.soundOnId, 1.0f, 1.0f, 0, 0, 1f);
				editor.putBoolean("soundonoff", activity.soundOn);
		        editor.commit();
				
			}
			else 
			{
				activity.soundButton.setBackgroundResource(R.drawable.sound_off);
				activity.soundOn=false;
				editor.putBoolean("soundonoff", activity.soundOn);
		        editor.commit();
				
			}
            
        }
		// Returning false leaves the events unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
