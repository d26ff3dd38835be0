/*
 * Stores a chosen language code in the default shared preferences and applies it both as the JVM
 * default locale and as the locale of a context's resources.
 */
package telralin.com.qboychat.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    /**
     * A stored language wins over the argument, which is only a fallback. With "fr" stored,
     * setLocale(c, "en") applies "fr".
     */
    public static void setLocale(Context c, String language)
    {
        applyLocale(c, getPersistedLanguage(c,language));
    }

    /**
     * Unlike setLocale, this stores the given language before applying it, so later setLocale
     * calls return that language.
     */
    public static void applyLocale(Context c, String language)
    {
        persistLanguage(c, language);
        updateResources(c, language);
    }

    private static String getPersistedLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("Locale.Helper.Selected.Language", language);
    }

    private static void persistLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        // apply() writes to disk asynchronously, but reads see the new value at once.
        editor.apply();
    }

    /**
     * Sets the locale for {@code lang} as default and on the provided {@code context}'s {@link Resources}.
     */
    private static void updateResources(Context c, String lang)
    {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Resources res = c.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;

        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
