package telralin.com.qboychat.utils;

/**
 * Chat options of a settings row; the row holds one but reads nothing from it yet.
 */
public class ChatSettings {
}
