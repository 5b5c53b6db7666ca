// Stand-in for Firebase Remote Config (needs Google's servers): the values the console publishes are
// kept in memory, none by default (so every switch reads off); fetchAndActivate makes the published
// values the active ones, which the getters read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> published = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Publishes a value as the console would (null takes it away); only tests call this. */
    public static synchronized void publish(String key, String value) {
        if (value == null) published.remove(key); else published.put(key, value);
    }

    /** True when the fetched values differ from the active ones and replaced them. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            boolean changed = !active.equals(published);
            active.clear();
            active.putAll(published);
            return Tasks.forResult(changed);
        }
    }

    public boolean getBoolean(String key) {
        synchronized (FirebaseRemoteConfig.class) {
            String value = active.get(key);
            // Accepts fewer spellings than the real SDK, which also reads "t" and "y" (any case)
            // as true; a missing key gives false in both.
            return value != null && (value.equalsIgnoreCase("true") || value.equals("1")
                    || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
        }
    }
}
