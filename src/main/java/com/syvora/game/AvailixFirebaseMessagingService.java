/*
 * Handles Firebase Cloud Messaging callbacks: each new registration token is saved both to the
 * private "availix_fcm" preferences and to a text file in app storage, while incoming data
 * payloads are only logged. getLastToken reads the preferences copy back and returns an empty
 * string when nothing has been stored yet. GodotApp writes the same key and file at startup, so
 * whichever write runs last wins.
 */
package com.syvora.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class AvailixFirebaseMessagingService extends FirebaseMessagingService {
  private static final String TAG = "AVAILIX_FCM";
  private static final String PREFS = "availix_fcm";
  private static final String KEY_TOKEN = "token";

  public static String getLastToken(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    return prefs.getString(KEY_TOKEN, "");
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    try {
      SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      // apply updates the in-memory preferences at once and writes to disk in the background.
      prefs.edit().putString(KEY_TOKEN, token).apply();
    } catch (Throwable t) {
      Log.w(TAG, "Failed to persist FCM token", t);
    }
    try {
      File out = new File(getApplicationContext().getFilesDir(), "availix_fcm_token.txt");
      // Opening with append set to false truncates the file, so it holds only the latest token.
      FileOutputStream fos = new FileOutputStream(out, false);
      fos.write(token.getBytes(StandardCharsets.UTF_8));
      fos.flush();
      fos.close();
    } catch (Throwable t) {
      Log.w(TAG, "Failed to write token file", t);
    }
    // Only the length is logged, not the token itself; a null token is reported as length 0.
    Log.i(TAG, "FCM token updated (len=" + (token == null ? 0 : token.length()) + ")");
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    super.onMessageReceived(message);
    // Messages with only a notification part have an empty data map, so nothing is logged for
    // them.
    if (message != null && message.getData() != null && !message.getData().isEmpty()) {
      Log.i(TAG, "FCM data message: " + message.getData().toString());
    }
  }
}
