package ma.flashlight18.gold;

public interface OnSwitchChangedListener
{
    /**
     * ok is the new state; user tells whether a user gesture caused it.
     */
    void onSwitchChanged(SlideSwitch ss, boolean ok, boolean user);
}
