package ma.flashlight18.gold;

class PollingRunnable implements Runnable {
    final SlideSwitch mSlideSwitch;


    PollingRunnable(SlideSwitch ss) {
        mSlideSwitch = ss;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // A zero sleep still lets an interrupt end the loop; otherwise stepRunnable is
                // posted continuously.
                Thread.sleep(0L);
            } catch (InterruptedException e) {
                return;
            }
            mSlideSwitch.handler.post(mSlideSwitch.stepRunnable);
        }
    }
}
