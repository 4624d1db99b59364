/*
 * Robolectric tests that launch GodotApp through the package's launch intent and call
 * AvailixFirebaseMessagingService directly. The token tests expect getLastToken and the
 * availix_fcm_token.txt file in the app's files directory to agree on the newest token, and the
 * logging tests read AVAILIX_FCM entries through ShadowLog.
 */
package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Path tokenFile = context.getFilesDir().toPath().resolve("availix_fcm_token.txt");

  private GodotApp launch() {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    GodotApp app = Robolectric.buildActivity(GodotApp.class, intent).setup().get();
    // Runs whatever was posted to the main thread during create, start and resume, so its effects
    // and logs exist before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
    return app;
  }

  @Test
  public void startsWithMainThemeOnBlackWindowWithoutWarnings() {
    GodotApp app = launch();
    // Looked up by name at run time, so a missing style gives 0 and fails the comparison.
    int mainTheme = context.getResources().getIdentifier("GodotAppMainTheme", "style", context.getPackageName());
    assertEquals(mainTheme, (int) shadowOf(app).callGetThemeResId());
    assertEquals(Color.BLACK, ((ColorDrawable) shadowOf(app.getWindow()).getBackgroundDrawable()).getColor());
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVAILIX_FCM")) {
      // The first argument is the failure message, so a failing run shows the warning's text.
      assertNotEquals(item.msg, Log.WARN, item.type);
    }
  }

  @Test
  public void startStoresFetchedTokenOverALongerOne() throws Exception {
    // Longer than the token fetched at start, so a write that did not truncate the file would
    // leave trailing characters and fail the readString check.
    Files.writeString(tokenFile, "an-older-token-longer-than-any-new-one-0000000000000000000");
    launch();
    // getResult needs a completed task; getToken here returns one already complete, with the same
    // token on every call in a run, so it equals what launch stored.
    String token = FirebaseMessaging.getInstance().getToken().getResult();
    assertEquals(token, AvailixFirebaseMessagingService.getLastToken(context));
    assertEquals(token, Files.readString(tokenFile));
  }

  @Test
  public void lastTokenIsEmptyBeforeAnyToken() {
    assertEquals("", AvailixFirebaseMessagingService.getLastToken(context));
  }

  @Test
  public void registeredServiceKeepsTheNewestToken() throws Exception {
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
    // Finds the service the manifest registers for the messaging event; get(0) throws if none is
    // registered.
    String name = context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
    assertEquals(AvailixFirebaseMessagingService.class.getName(), name);
    AvailixFirebaseMessagingService service = Robolectric.setupService(AvailixFirebaseMessagingService.class);
    // Longer than the second token, so both assertions hold only if the second write replaces the
    // stored value entirely.
    service.onNewToken("first-token-longer-than-the-second");
    service.onNewToken("second-token");
    assertEquals("second-token", AvailixFirebaseMessagingService.getLastToken(context));
    assertEquals("second-token", Files.readString(tokenFile));
  }

  @Test
  public void logsDataMessagesOnly() {
    AvailixFirebaseMessagingService service = Robolectric.setupService(AvailixFirebaseMessagingService.class);
    service.onMessageReceived(new RemoteMessage(new Bundle()));
    assertTrue(ShadowLog.getLogsForTag("AVAILIX_FCM").isEmpty());
    Bundle data = new Bundle();
    data.putString("level", "7");
    service.onMessageReceived(new RemoteMessage(data));
    // With one entry, map order cannot change the printed text.
    assertEquals("FCM data message: {level=7}", ShadowLog.getLogsForTag("AVAILIX_FCM").get(0).msg);
  }
}
