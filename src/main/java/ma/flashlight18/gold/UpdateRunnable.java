/*
 * Advances the switch's animation by one step each time it runs.
 */
package ma.flashlight18.gold;

class UpdateRunnable implements Runnable {
    final SlideSwitch mSlideSwitch;

    UpdateRunnable(SlideSwitch ss) {
        mSlideSwitch = ss;
    }

    @Override
    public void run() {
        mSlideSwitch.animateStep();
    }
}
