// Stand-in for Firebase's FirebaseMessaging: Google's push server cannot be reached here, so the
// registration token is a random id made once per run.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
  private static final String TOKEN = UUID.randomUUID().toString();

  public static FirebaseMessaging getInstance() {
    FirebaseApp.getInstance();
    return new FirebaseMessaging();
  }

  public Task<String> getToken() {
    // Completes at once; Firebase fetches the token asynchronously.
    return Tasks.forResult(TOKEN);
  }
}
