/*
 * Robolectric tests that start MainActivity against the Flutter and SDK stubs, then check what it
 * does at launch and how it answers each channel. Each test gets a freshly set-up activity from
 * start(), and toDart collects the calls the app makes back to the Dart side. Dart calls go
 * through Start.call and device fixes through Start.fix, where the DeviceGeocoder shadow names the
 * city. Work the app posts is left to run with Start.await.
 */
package com.example.sourcesecondhandcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.sourcesecondhandcar.get_location.GetLocationRegistrant;

import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.DeviceGeocoder.class)
public class AppTest {

  private MainActivity app;
  private List<String> toDart;

  @Before
  public void start() {
    // setup() takes the activity through create, start and resume, so the launch log, notification
    // channel and channel handlers the tests check are in place before each test.
    app = Robolectric.buildActivity(MainActivity.class).setup().get();
    // This is the messenger's live list, so entries the app adds later in a test show up here.
    toDart = app.messenger().toDart;
  }

  @Test
  public void pushRegistrationLogsTheDeviceId() {
    assertEquals("init cloudchannel success deviceId:" + PushServiceFactory.getCloudPushService().getDeviceId(),
        ShadowLog.getLogsForTag("Jam").get(0).msg);
  }

  @Test
  public void notificationChannelOne() {
    // Channel "1" must exist; otherwise channel is null and the next line throws.
    NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("1");
    assertEquals("车辆状态消息", channel.getName());
    assertEquals("为您实时推送最新车源消息", channel.getDescription());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    assertTrue(channel.shouldShowLights() && channel.shouldVibrate());
    assertEquals(Color.RED, channel.getLightColor());
    // Only the length of the vibration pattern is pinned, not its timings.
    assertEquals(9, channel.getVibrationPattern().length);
  }

  @Test
  public void theThreeChannelsAnswerOtherMethods() {
    assertEquals("notImplemented", Start.call(app, "get_location", "nope", null));
    assertEquals("notImplemented", Start.call(app, "AliPay", "nope", null));
    assertEquals("notImplemented", Start.call(app, "Install", "nope", "/sdcard/a.apk"));
    // An unknown method must start no activity and send nothing to Dart.
    assertNull(shadowOf(app.getApplication()).getNextStartedActivity());
    assertTrue(toDart.isEmpty());
  }

  @Test
  public void eachGetCityGivesOneCityFromTheNextFix() {
    // getCity replies success with a null result at once; the city arrives later as a
    // returnProvince call to Dart.
    assertEquals("success null", Start.call(app, "get_location", "getCity", null));
    Start.fix(app, 30.27, 120.15, "Hangzhou");
    // A second fix with no getCity in between must add nothing, so each getCity yields exactly one
    // city.
    Start.fix(app, 31.23, 121.47, "Shanghai");
    assertEquals(List.of("get_location returnProvince Hangzhou"), toDart);
    Start.call(app, "get_location", "getCity", null);
    Start.fix(app, 31.23, 121.47, "Shanghai");
    assertEquals(List.of("get_location returnProvince Hangzhou", "get_location returnProvince Shanghai"), toDart);
  }

  @Test
  public void registrantRegistersOnce() {
    String key = GeneratedPluginRegistrant.class.getCanonicalName();
    assertFalse(app.hasPlugin(key));
    GetLocationRegistrant.registerWith(app);
    assertTrue(app.hasPlugin(key));
    // This passes only if the second call does not ask registrarFor for the same key again, since
    // the FlutterActivity stub throws IllegalStateException for a key already in use.
    GetLocationRegistrant.registerWith(app);
  }

  @Test
  public void payAnswersPayResultOnTheMainThread() throws InterruptedException {
    assertEquals("success null", Start.call(app, "AliPay", "pay", Map.of("payInfo", "order1")));
    // await(app, 0) idles the main looper until toDart holds one call, for up to about 3 seconds;
    // the stub's invokeMethod accepts calls only on the main thread.
    Start.await(app, 0);
    // The map text is the PayTask stub's fixed cancelled answer.
    assertEquals(List.of("AliPay payResult {resultStatus=6001, memo=cancelled}"), toDart);
  }

  @Test
  public void installStartsTheInstallerWithTheContentUri() {
    // The file path is <filesDir>/update.apk, and the test expects it as files/update.apk under
    // the flutter_downloader provider authority.
    assertEquals("success null", Start.call(app, "Install", "install", new File(app.getFilesDir(), "update.apk").getPath()));
    Intent intent = shadowOf(app.getApplication()).getNextStartedActivity();
    assertEquals("android.intent.action.INSTALL_PACKAGE", intent.getAction());
    assertEquals("content://com.example.sourcesecondhandcar.flutter_downloader.provider/files/update.apk", intent.getDataString());
    // The installer must be granted read access to the content URI, and NEW_TASK is also part of
    // the expected flags.
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
  }
}
