// Stand-in for the Firebase Remote Config server, which is not served here. Not part of any
// Firebase library: the host (the start launcher, tests) sets the values the console would publish;
// with none set, fetches deliver nothing and the app's bundled defaults XML applies.
package com.google.firebase.remoteconfig.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * The published parameters (key → value as text) that {@code fetchAndActivate} delivers.
 */
public final class RemoteConfigServerStandIn {

    private static final Map<String, String> sValues = new HashMap<>();

    private RemoteConfigServerStandIn() {
    }

    /**
     * Publishes the value under the key, replacing an earlier one.
     */
    public static synchronized void setValue(String key, String value) {
        sValues.put(key, value);
    }

    /**
     * Withdraws every published value.
     */
    public static synchronized void clear() {
        sValues.clear();
    }

    /**
     * A copy of the published values.
     */
    public static synchronized Map<String, String> getValues() {
        return new HashMap<>(sValues);
    }
}
