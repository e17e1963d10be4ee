/*
 * Touch handler for the horizontal strobe bar scroller that maps scroll position to a strobe
 * count, one per column width. While dragging, it updates the count text, ticks a sound on each
 * column change and restarts the strobe loop once per drag. On release it snaps to the nearest
 * column and leaves the flash steady, strobing or off according to the new count and switchOn.
 * Events reach the activity's gestureDetector first, which drives PageScrollListener's edge
 * sounds.
 */
package ma.flashlight18.gold;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

	final MainActivity activity;

	PagerTouchListener(MainActivity activity) {
		
		this.activity = activity;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // A true result from the detector ends handling; PageScrollListener returns false, so move
        // events still reach the branches below.
        if (activity.gestureDetector.onTouchEvent(event)) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch clears both edge latches so the end sound can play again during this
            // gesture.
            activity.leftEdgeReached = false;
            activity.rightEdgeReached = false;
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int colWidth = activity.strobeBar1.getMeasuredWidth();
            // Integer division floors the position: scrollX 250 with 100-pixel columns gives count
            // 2.
            activity.strobeCount = activity.barScroll.getScrollX() / colWidth;
            activity.strobeNumberText.setText(Integer
                    .toString(activity.strobeCount));
            // lastStrobeCount holds the last count, so the tick sound plays once per column change.
            if (activity.strobeCount != activity.lastStrobeCount) {
            	activity.lastStrobeCount = activity.strobeCount;
                if(activity.soundOn) {
    				activity.soundPool.play(activity.strobeMoveSoundId, 1.0f, 1.0f, 0, 0, 1f);
                    Log.i("flash", "sound1");
    			}
            }

            // dragging limits the strobe restart to the first move of a gesture; up or cancel
            // clears it again.
            if (activity.dragging == false) {
            	activity.stopStrobe();
                if (activity.strobeCount == 0) {
                	activity.strobeRunning = false;
                } else {
                	activity.strobeLightOn = false;
                	activity.strobeRunning = true;
                	// Delay 0 runs the first strobe step on the next handler pass; FlashBlinker
                	// itself still checks switchOn before flashing.
                	activity.handler.postDelayed(activity.strobeRunnable, 0);
                }
                activity.dragging = true;
            }
            // Returning false on down and move lets the scroll view also receive the touch and
            // scroll itself.
            return false;
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
        	activity.stopStrobe();
        	activity.dragging = false;

            int scrollX = activity.barScroll.getScrollX();
            int colWidth = activity.strobeBar1.getMeasuredWidth();
            // Adding half a column before dividing rounds to the nearest column: scrollX 250 with
            // width 100 gives (250+50)/100 = 3, while 249 gives 2.
            activity.snappedIndex = (scrollX + colWidth / 2) / colWidth;
            activity.barScroll.smoothScrollTo(activity.snappedIndex * colWidth, 0);
    
            activity.strobeCount = activity.snappedIndex;
            activity.strobeNumberText.setText(Integer
                    .toString(activity.strobeCount));
            if (activity.strobeCount != activity.lastStrobeCount) {

            	activity.lastStrobeCount = activity.strobeCount;

                if(activity.soundOn) {
    				activity.soundPool.play(activity.strobeMoveSoundId, 1.0f, 1.0f, 0, 0, 1f);
                    Log.i("flash", "sound2");
    			}
    			
            }

            // Count 0 means a steady light, so the flash simply follows switchOn; nonzero counts
            // restart the strobe only while the switch is on.
            if (activity.strobeCount == 0) {
            	activity.strobeRunning = false;
                if (activity.hasFlash) {
                    if (activity.switchOn == true) {
                		activity.turnOnLight();
                		activity.ledLight.setBackgroundResource(R.drawable.led_on);
                    } else {
                    	activity.turnOffLight();
                    	activity.ledLight.setBackgroundResource(R.drawable.led_off);
                    }
                }
            } else {
                if (activity.switchOn == true) {
                	activity.strobeLightOn = false;
                	activity.strobeRunning = true;
                	activity.handler.postDelayed(activity.strobeRunnable, 0);
                }
            }
        } else {
            return false;
        }

        return true;
	}

}
