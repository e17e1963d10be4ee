/*
 * FrameLayout holding a draggable bar button that acts as an on/off switch, set to vertical with
 * the top meaning checked. A touch listener and several runnables drive it. animateStep nudges the
 * bar toward the end on the side its center lies. moveBarVertical or moveBarHorizontal clamps the
 * bar to the bounds, ends the animation at an end and records the new checked state. In vertical
 * mode, animateStep also tells the OnSwitchChangedListener when the bar enters the other half,
 * while setChecked only repositions the bar by gravity and notifies no one.
 */
package ma.flashlight18.gold;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class SlideSwitch extends FrameLayout implements Checkable{

	/**
	 * Set true on the animation step that flips barOn and false on steps that leave it, then
	 * passed to the listener as its third argument.
	 */
	public boolean userToggled = false;
	/**
	 * Which half the bar last occupied during vertical animation; checked, by contrast, changes
	 * only when the bar reaches an end.
	 */
	boolean barOn = false;
	boolean checked=false;
    /**
     * Must be set through setOnCheckedChangeListener before a vertical animation step runs,
     * because animateStep calls it directly.
     */
    OnSwitchChangedListener listener;
    Thread animThread;
    View bar;
    /**
     * Grows by 10 per animateStep in the direction of travel; startAnimation resets it to 0.
     */
    float offset = 0;
    float velocity = 0;
    /**
     * Created on the constructing thread, normally the UI thread, so runnables posted to it run
     * there.
     */
    Handler handler = new Handler();
    View.OnTouchListener touchListener = new SlideTouchListener(this);
    // 0 = horizontal, 1 = vertical
    int orientation = 1;
    

    
    /**
     * Run on a new thread by dispatchCheckedChange each time checked changes.
     */
    Runnable notifyRunnable = new DelayedPostRunnable(this);
    
    Runnable notifyChangeRunnable = new NotifyChangeRunnable(this);

	Runnable stepRunnable = new UpdateRunnable(this);

	/**
	 * Run by the thread that startAnimation creates.
	 */
	Runnable animateRunnable = new PollingRunnable(this);
    
    
    void animateStep() {
        // orientation must be 0 or 1; any other value throws AssertionError here, in the
        // constructor and in setChecked.
        switch (orientation) {
            case 0: // horizontal
                int left = bar.getLeft();
                int width = bar.getWidth();

                int center = getWidth() / 2;
                // A center left of the middle heads for x 0 (unchecked); otherwise the bar heads
                // for the right end (checked).
                if (left + width / 2 < center)
                    offset -= 10;
                else
                    offset += 10;
                

                moveBarHorizontal(left + (int)(offset*50));
                
        		
                break;
                
            case 1: // vertical
                int top = bar.getTop();
                int height = bar.getHeight();

                int vCenter = getHeight() / 2;
                // A center above the middle sends the bar toward the top, the checked end, and
                // shows the on image.
                if (top + height / 2 < vCenter) {
                	
                	
                	// The listener fires only on the step where barOn flips, so a bar that stays
                	// in one half notifies once rather than on every step.
                	if(barOn==false) {
                		userToggled=true;
        				listener.onSwitchChanged(this, true, userToggled);	
        			}
                	else
                		userToggled=false;

                	barOn=true;
                	
                	bar.setBackgroundResource(R.drawable.slideswitch_bar_on);
                	
                	offset -= 10;
                }
                else {
                	
                	if(barOn==true) {
                		userToggled=true;
        				listener.onSwitchChanged(this, false, userToggled);	
        			}
                	else
                		userToggled=false;
                	
                	barOn=false;
                	
                	bar.setBackgroundResource(R.drawable.slideswitch_bar);
                    offset += 10;
                }

        		

                // offset*50 converts the accumulated steps to pixels: after one upward step offset
                // is -10, so the bar moves 500 pixels up and moveBarVertical clamps it at 0.
                moveBarVertical(top + (int)(offset*50));

                
                
                break;
            
            default:
                throw new AssertionError();
        }
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        int layout = 0;
        // Only the vertical case names a layout resource.
        switch (orientation) {
            case 0: // horizontal
                layout = 0;
                break;
                
            case 1: // vertical
                layout = R.layout.slide_switch_vertical_layout;
                break;
                
            default:
                throw new AssertionError();
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService (
                    Context.LAYOUT_INFLATER_SERVICE);  
        // Inflates into this FrameLayout, which must supply an ImageButton with id ButtonBar for
        // the lookup below.
        inflater.inflate(layout, this);

        switch (orientation) {
            case 0: // horizontal
                if (checked) {
                }
                break;
            case 1: // vertical
                if (checked) {
                }
                break;
            default:
                throw new AssertionError();
        }


        // The initial gravity pins the bar to the end matching checked: bottom when unchecked in
        // vertical mode, left in horizontal mode.
        int gravity = 0;
        switch (orientation) {
            case 0: // horizontal
                gravity = (checked ?Gravity.RIGHT : Gravity.LEFT);
                break;
            case 1: // vertical
                gravity = checked ? Gravity.TOP : Gravity.BOTTOM;
                break;
            default:
                throw new AssertionError();
        }

        ImageButton imageButton = (ImageButton)findViewById(R.id.ButtonBar);
       
        
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageButton.getLayoutParams();
        params.gravity = gravity;
        imageButton.setLayoutParams(params);

        // Touches are taken on the bar itself rather than the whole switch.
        imageButton.setOnTouchListener(touchListener);
        
        bar = imageButton;
    }

    
    
    /**
     * Lays the bar out at x = pos, clamped to 0 through width minus bar width. The left end stops
     * the animation and records unchecked, and the right end records checked. E.g. width 200, bar
     * 80, pos 150 becomes 120 and checked true.
     */
    void moveBarHorizontal(int pos) {

        int barWidth = bar.getWidth();
        int totalWidth = getWidth();
        int barHeight = bar.getHeight();

        if (pos <= 0) {

            pos = 0;

            cancelAnimation();
            dispatchCheckedChange(false);
        }
        else if (totalWidth <= pos + barWidth) {

            pos = totalWidth - barWidth;

            cancelAnimation();
            dispatchCheckedChange(true);
        }

        int top = bar.getTop();

        bar.layout(pos, top, pos + barWidth, top + barHeight);
    }

    /**
     * Notifies only on a real change, so repeated clamps at the same end start no extra thread.
     */
    void dispatchCheckedChange(boolean newState) {

        if (checked != newState) {
            checked = newState;
            Thread notifyThread = new Thread(notifyRunnable);
            notifyThread.start();

        }
    }
    
    /**
     * At most one animation thread is kept; the old one is interrupted before a new one starts,
     * and the new one starts from offset 0.
     */
    void startAnimation() {

        cancelAnimation();
        offset = 0;

        animThread = new Thread(animateRunnable);
        animThread.start();
    }
    
    /**
     * Same clamping as moveBarHorizontal on the y axis, but the top (pos 0) records checked and
     * the bottom records unchecked; e.g. height 300, bar 100, pos 250 becomes 200, unchecked.
     */
    void moveBarVertical(int pos) {

        int barHeight = bar.getHeight();
        int totalHeight = getHeight();
        int barWidth = bar.getWidth();

        if (pos <= 0) {

            pos = 0;

            cancelAnimation();
            dispatchCheckedChange(true);
        }
        
        else if (totalHeight <= pos + barHeight) {

            pos = totalHeight - barHeight;

            cancelAnimation();
            dispatchCheckedChange(false);
            
        }

        int left = bar.getLeft();

        bar.layout(left, pos, left + barWidth, pos + barHeight);
    }



    /**
     * interrupt only requests a stop, so the thread ends when its runnable responds; clearing the
     * field lets startAnimation create a fresh thread.
     */
    void cancelAnimation() {

        if (animThread != null)
        {
            animThread.interrupt();
            animThread = null;
        }
    }

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Moves the bar to the side of the new state: right or top when checked.
	 */
	@Override
	public void setChecked(boolean checked) {
        // Sets checked without dispatchCheckedChange, so neither notifyRunnable nor the listener
        // runs, and barOn is left as it was.
        this.checked = checked;

        switch (orientation) {
            case 0: // horizontal
                if (checked) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bar.getLayoutParams();
                    params.gravity = Gravity.RIGHT;
                    bar.setLayoutParams(params);
                } 
                else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bar.getLayoutParams();
                    params.gravity = Gravity.LEFT;
                    bar.setLayoutParams(params);
                }
                break;

            case 1: // vertical
                if (checked) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bar.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    bar.setLayoutParams(params);
                } 
                else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bar.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    bar.setLayoutParams(params);
                }
                break;

            default:
                throw new AssertionError();
        }
	}	
		
    /**
     * Stores the listener that vertical animation steps call when the bar changes halves.
     */
    public void setOnCheckedChangeListener(OnSwitchChangedListener listener) {
    	this.listener=listener;
    }

	@Override
	public void toggle() {
		// Flips checked and repositions the bar with no listener call.
		setChecked(!checked);
		
	}

}
