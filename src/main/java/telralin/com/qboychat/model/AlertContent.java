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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
