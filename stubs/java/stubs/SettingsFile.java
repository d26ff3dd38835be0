/*
 * Part of the sign-in stand-ins (Google's DeviceAccount, Facebook's FacebookAccount): reads the settings
 * file that gives the identity, at the path named by a system property or else at a default path.
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SettingsFile {

    private SettingsFile() {
    }

    /** The settings, or null when there is no readable file or it names no id. */
    public static Properties read(String property, String defaultPath) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(property, defaultPath))) {
            p.load(in);
        } catch (IOException e) {
            return null;
        }
        return p.getProperty("id") == null ? null : p;
    }
}
