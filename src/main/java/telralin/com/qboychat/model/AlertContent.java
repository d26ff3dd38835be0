/*
 * A mutable holder for the parts of an alert dialog: title, message, the labels of the positive
 * and negative buttons, and whether it can be dismissed. Each string stays null and the flag stays
 * false until set. Nothing here checks or combines the values.
 */
package telralin.com.qboychat.model;

public class AlertContent {
    private boolean cancelable;
    private String message;
    private String negativeButton;
    private String positiveButton;
    private String title;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
