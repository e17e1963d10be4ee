package ma.flashlight18.gold;

class DelayedPostRunnable implements Runnable
{
    final SlideSwitch mSlideSwitch;

    DelayedPostRunnable(SlideSwitch ss)
    {
        mSlideSwitch = ss;
    }

    @Override
    public void run()
    {
        try
        {
            // Waits 50 ms off the UI thread before posting notifyChangeRunnable; an interrupt
            // cancels the post.
            Thread.sleep(50L);
        }
        catch (InterruptedException e)
        {
            return;
        }
        mSlideSwitch.handler.post(mSlideSwitch.notifyChangeRunnable);
    }
}
