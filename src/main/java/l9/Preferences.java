/*
 * Reads and writes the app's default shared preferences through one process-wide instance. Each
 * call fetches the SharedPreferences again from App's context, so the class keeps no state of its
 * own. The one-argument getters fall back to null and false.
 */
package l9;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.App;

/**
 * The app's one preferences wrapper, over the default SharedPreferences that the settings screen
 * writes and the service reads.
 */
public final class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns at once and writes to disk in the background; reads through prefs() see
        // the new value straight away.
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
