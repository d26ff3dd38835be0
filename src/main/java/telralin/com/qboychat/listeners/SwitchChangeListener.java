package telralin.com.qboychat.listeners;

/** Toggle of the switch of custom.RLProfileParent. */
public interface SwitchChangeListener {
    void onSwitchChanged(boolean isChecked);
}
