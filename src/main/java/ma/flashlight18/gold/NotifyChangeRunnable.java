/*
 * Reports the switch's current checked and userToggled values to its listener, and does nothing
 * when no listener is set.
 */
package ma.flashlight18.gold;

class NotifyChangeRunnable implements Runnable {
    final SlideSwitch mSlideSwitch;

    NotifyChangeRunnable(SlideSwitch ss) {
        mSlideSwitch = ss;
    }

    @Override
    public void run() {
        if (mSlideSwitch.listener != null) {
            mSlideSwitch.listener.onSwitchChanged(mSlideSwitch, mSlideSwitch.checked, mSlideSwitch.userToggled);
        }
    }
}
