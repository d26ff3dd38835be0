/*
 * A single callback that hands back the finished text as a string.
 */
package telralin.com.qboychat.listeners;

/** Result of HelpPopupActivity.TranslateTask. */
public interface AddressResolvedListener {
    void onTranslated(String text);
}
