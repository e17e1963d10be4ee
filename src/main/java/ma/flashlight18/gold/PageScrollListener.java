/*
 * Gesture listener that plays an end sound once when a drag runs into either end of the strobe bar
 * scroller. leftEdgeReached and rightEdgeReached latch after the sound, so later scroll events at
 * the same edge stay silent. PagerTouchListener clears both on each new touch-down.
 */
package ma.flashlight18.gold;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PageScrollListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity activity;

    PageScrollListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        // The finger is right of the gesture's start, so the content is being pulled toward its
        // left end; scrollX below 1 means it is already there.
        if (e1.getX() < e2.getX()) {
            if (activity.barScroll.getScrollX() >= 1) {
                activity.leftEdgeReached = false;
            } else if (activity.leftEdgeReached == false) {
                if (activity.soundOn)
                    activity.soundPool.play(activity.strobeEndSoundId, 1.0f,
                            1.0f, 0, 0, 1f);

                activity.leftEdgeReached = true;
            }
        } else {
            // Last scroll position short of the right end: column width times the columns beyond
            // the visible barDivisor, minus one; e.g. width 100, barCount 10, barDivisor 3 gives
            // 699.
            int maxScrollRight = activity.strobeBar1.getMeasuredWidth()
                    * (activity.barCount - activity.barDivisor) - 1;
            if (activity.barScroll.getScrollX() <= maxScrollRight) {
                activity.rightEdgeReached = false;
            } else if (activity.rightEdgeReached == false) {
                if (activity.soundOn)
                    activity.soundPool.play(activity.strobeEndSoundId, 1.0f,
                            1.0f, 0, 0, 1f);

                activity.rightEdgeReached = true;
            }
        }
        // Returning false leaves the event unconsumed, so PagerTouchListener's own move handling
        // still runs after the detector.
        return false;
    }

}
