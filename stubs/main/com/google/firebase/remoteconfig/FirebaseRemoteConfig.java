// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here: only the members the study app calls. Defaults come from the XML the app gives
// setDefaultsAsync; fetches deliver what the host published in
// com.google.firebase.remoteconfig.standin.RemoteConfigServerStandIn.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.standin.RemoteConfigServerStandIn;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One client per process. A value is read from the activated (fetched) values first, then from
 * the defaults; a key in neither reads as false, 0 or "".
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE_REGEX =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActivated = new HashMap<>();
    private FirebaseRemoteConfigSettings mSettings =
            new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Loads the defaults from an XML resource of the form
     * {@code <defaultsMap><entry><key/><value/></entry>…</defaultsMap>}, replacing earlier ones.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        defaults.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            mDefaults.clear();
            mDefaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            mSettings = settings;
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches the published values and activates them; the result is true when this changed the
     * activated values.
     */
    public Task<Boolean> fetchAndActivate() {
        // A fetch happens on every call, and mSettings with its minimum fetch interval is never
        // read here; Firebase instead serves cached values until that interval has passed.
        Map<String, String> fetched = RemoteConfigServerStandIn.getValues();
        boolean changed;
        synchronized (this) {
            changed = !fetched.equals(mActivated);
            mActivated = fetched;
        }
        return Tasks.forResult(changed);
    }

    public boolean getBoolean(String key) {
        // An activated value that is not true-like reads as false here without trying the default;
        // Firebase falls back to the default unless the activated value is true-like or
        // false-like.
        String value = getValue(key);
        return value != null && TRUE_REGEX.matcher(value).matches();
    }

    public long getLong(String key) {
        // An activated value that is not a number gives 0 here; Firebase falls back to the default
        // in that case.
        String value = getValue(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    private synchronized String getValue(String key) {
        String value = mActivated.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    /**
     * The running application, whose resources hold the defaults XML (real Firebase takes it from
     * its FirebaseApp, set up at process start).
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
