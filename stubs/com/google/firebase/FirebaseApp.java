/*
 * Stand-in for FirebaseApp of the Firebase SDK (com.google.firebase), with only the members this app calls. There is
 * no Firebase project or Google server here: initialisation only notes that in the log.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Never null here; Firebase gives null when project options are missing.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
            Log.i("FirebaseApp", "initialised without a Firebase project: analytics and crash reports go to the log");
        }
        return defaultApp;
    }
}
