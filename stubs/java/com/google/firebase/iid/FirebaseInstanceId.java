// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID; Google's servers
// are not reachable here): the push token is made on this device (a random UUID) and kept across
// starts in the SharedPreferences of the context given to FirebaseApp.initializeApp.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = getOrCreateToken();
        return Tasks.forResult(() -> token);
    }

    private String getOrCreateToken() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences preferences = app.getApplicationContext()
                    .getSharedPreferences(PREFERENCES, 0);
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
