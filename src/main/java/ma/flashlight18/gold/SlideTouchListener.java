/*
 * Turns touch events into drags of the switch's bar. A down event stops the animation and records
 * where the finger and the view started. Each move stops it again, stores a velocity from the
 * previous event, and places the bar at its start position plus the finger's travel: horizontally
 * when orientation is 0, vertically when it is 1. Up or cancel restarts the animation. The
 * vertical path also flips barOn and notifies the listener when the bar's middle crosses the
 * switch's middle.
 */
package ma.flashlight18.gold;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener
{
	final SlideSwitch slideSwitch;
	/**
	 * The last values come from the previous event and feed the velocity; the start values are
	 * fixed at the down event.
	 */
	float lastRawY,lastRawX,startRawY,startRawX; 
	long lastTime;
	/**
	 * View position captured on down; the finger's travel is added to it.
	 */
	int startLeft,startTop;
	
	SlideTouchListener(SlideSwitch ss){slideSwitch = ss;}

	@Override
    public boolean onTouch(View v, MotionEvent event)
    {
        float x = event.getRawX();
        float y = event.getRawY();
        long currentTime = System.currentTimeMillis();
        // only the down event is consumed
        boolean consume = true;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                //手指按下时结束自动移动动画
                slideSwitch.cancelAnimation();
                startRawX = x;
                startRawY = y;
                startLeft = v.getLeft();
                startTop = v.getTop();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                //手指按起时开始自动移动动画
                slideSwitch.startAnimation();
                consume = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                slideSwitch.cancelAnimation();
                consume = false;
                float offset;
                switch (slideSwitch.orientation)
                {
                    // horizontal
                    case 0:
                    {
                        // Velocity is in pixels per millisecond, e.g. 12 px over 4 ms gives 3.
                        float deltaX = x - lastRawX;
                        long elapsed = currentTime - lastTime;
                        slideSwitch.velocity = deltaX / elapsed;
                        // The offset is measured from the down point, not from the last event:
                        // down at 100 with startLeft 20 and the finger now at 130 puts the bar at
                        // 50.
                        offset = x - startRawX;
                        slideSwitch.moveBarHorizontal((int) offset + startLeft);
                        break;
                    }
                    // vertical
                    case 1:
                    {
                        // The bar counts as on while its middle is above the switch's middle, e.g.
                        // top 30 and height 40 give 50, which is less than a half height of 100,
                        // so on.
                        int barMiddle = slideSwitch.bar.getTop() + slideSwitch.bar.getHeight() / 2;
                        int halfHeight = slideSwitch.getHeight() / 2;
                        if (barMiddle < halfHeight)
                        {
                            // The listener hears only a change from off to on; staying on sets
                            // userToggled to false.
                            if (!slideSwitch.barOn)
                            {
                                slideSwitch.userToggled = true;
                                slideSwitch.listener.onSwitchChanged(slideSwitch, true, slideSwitch.userToggled);
                            }
                            else
                            {
                                slideSwitch.userToggled = false;
                            }
                            slideSwitch.barOn = true;
                            slideSwitch.bar.setBackgroundResource(R.drawable.slideswitch_bar_on);
                        }
                        else
                        {
                            // Mirror case: the listener is called only on a change from on to off.
                            if (slideSwitch.barOn)
                            {
                                slideSwitch.userToggled = true;
                                slideSwitch.listener.onSwitchChanged(slideSwitch, false, slideSwitch.userToggled);
                            }
                            else
                            {
                                slideSwitch.userToggled = false;
                            }
                            slideSwitch.barOn = false;
                            slideSwitch.bar.setBackgroundResource(R.drawable.slideswitch_bar);
                        }
                        slideSwitch.velocity = (y - lastRawY) / (currentTime - lastTime);
                        offset = y - startRawY;
                        slideSwitch.moveBarVertical((int) offset + startTop);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                consume = false;
                break;
        }
        // Updated after every event, down included, so the first move's velocity is measured from
        // the down point.
        lastTime = currentTime;
        lastRawX = x;
        lastRawY = y;
        return consume;
    }
}
