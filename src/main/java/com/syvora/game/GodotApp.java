/*
 * Godot launcher activity that prepares the window before the engine starts and then fetches the
 * FCM token. onCreate picks a theme by name, installs the compat splash screen, and only then
 * calls super.onCreate. After that it paints the window black and asks Firebase for the current
 * token asynchronously. The listener stores a non-empty token under the same preferences name, key
 * and file that AvailixFirebaseMessagingService uses, so both paths feed one stored value. Each
 * step has its own catch, so a failure is logged and startup continues.
 */
package com.syvora.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.core.splashscreen.SplashScreen;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.godotengine.godot.GodotActivity;

public class GodotApp extends GodotActivity {
  private static final String TAG = "AVAILIX_FCM";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Ensure the app runs with Godot's main theme as early as possible
    try {
      // getIdentifier returns 0 when no style of that name exists, so the code falls back to
      // GodotAppTheme and leaves the theme unchanged if both lookups fail.
      int mainThemeId = getResources().getIdentifier("GodotAppMainTheme", "style", getPackageName());
      if (mainThemeId == 0) {
        mainThemeId = getResources().getIdentifier("GodotAppTheme", "style", getPackageName());
      }
      if (mainThemeId != 0) {
        setTheme(mainThemeId);
      }
    } catch (Throwable t) {
      Log.w(TAG, "Theme pre-switch failed", t);
    }

    // Install AndroidX Core SplashScreen (compat) before super.onCreate
    try {
      SplashScreen.installSplashScreen(this);
    } catch (Throwable t) {
      Log.w(TAG, "SplashScreen install failed", t);
    }

    super.onCreate(savedInstanceState);

    // Use a black window background
    try {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    } catch (Throwable t) {
      Log.w(TAG, "Failed to clear window background", t);
    }

    // Initialize Firebase, fetch the token and persist it
    try {
      FirebaseApp.initializeApp(this);
      FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(task -> {
          if (!task.isSuccessful()) {
            Log.w(TAG, "getToken failed", task.getException());
            return;
          }
          String token = task.getResult();
          // A null or empty result returns early, so a previously stored token is not overwritten
          // with nothing.
          if (token == null || token.isEmpty()) {
            Log.w(TAG, "getToken returned empty token");
            return;
          }
          try {
            // These literals must match PREFS and KEY_TOKEN in the messaging service, or
            // getLastToken would not see this value.
            getApplicationContext()
              .getSharedPreferences("availix_fcm", Context.MODE_PRIVATE)
              .edit()
              .putString("token", token)
              .apply();
          } catch (Throwable t) {
            Log.w(TAG, "Failed to persist token to prefs", t);
          }
          try {
            File out = new File(getApplicationContext().getFilesDir(), "availix_fcm_token.txt");
            // Opening with append set to false overwrites the file, so it holds only this token.
            FileOutputStream fos = new FileOutputStream(out, false);
            fos.write(token.getBytes(StandardCharsets.UTF_8));
            fos.flush();
            fos.close();
            Log.i(TAG, "Wrote token file: " + out.getAbsolutePath());
          } catch (Throwable t) {
            Log.w(TAG, "Failed to write token file", t);
          }
          Log.i(TAG, "getToken OK len=" + token.length());
        });
    } catch (Throwable t) {
      Log.w(TAG, "Firebase init/token error", t);
    }
  }
}
