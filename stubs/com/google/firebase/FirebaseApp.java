// Stand-in for Firebase's FirebaseApp: the default app is made once, when the app's resources hold
// the google_app_id setting.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp defaultApp;

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (defaultApp == null
        && context.getResources().getIdentifier("google_app_id", "string", context.getPackageName()) != 0) {
      defaultApp = new FirebaseApp();
    }
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("FirebaseApp is not initialized");
    }
    return defaultApp;
  }
}
