package telralin.com.qboychat.listeners;

/** Answer of a dialog: onAction(tag) for the positive button, onCancel() for "No" of DialogUtils.showYesNoDialog,
 *  onFailure(tag) for the negative button of DialogUtils.showAlertDialog. */
public interface ActionCallback {
    void onCancel();

    void onAction(String tag);

    void onFailure(String tag);
}
