/*
 * Null checks that return the argument or throw a RuntimeException with the given message;
 * checkNotNull delegates to requireNonNull.
 */
package telralin.com.qboychat.dialogs;

public class Preconditions {
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new RuntimeException(message);
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj, String message) {
        return requireNonNull(obj, message);
    }
}
