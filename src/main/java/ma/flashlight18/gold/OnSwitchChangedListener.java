package ma.flashlight18.gold;

public interface OnSwitchChangedListener
{
    /**
     * isChecked is the new state; userToggled tells whether a user gesture caused it.
     */
    void onSwitchChanged(SlideSwitch switchView, boolean isChecked, boolean userToggled);
}
