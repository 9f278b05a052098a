/*
 * A runnable scenario rather than an assertion test: it launches MainActivity under Robolectric,
 * prints its logs and notification channels, then replays Dart calls read from system properties.
 * After each call it feeds the same device fix, lets the main looper run until the app answers
 * Dart, and prints the new Dart calls and started activities. call, fix and await are also the
 * helpers AppTest uses. DeviceGeocoder shares its locality through a static field that fix sets
 * before each simulated location.
 */
package com.example.sourcesecondhandcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) starts the app, the Dart side sends the calls of -Dcalls and the
 * device gives the fix of -Dfix after each (see the README). Prints what the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.DeviceGeocoder.class)
public class Start {

  /** The device's geocoder: the locality of the last fix given. */
  @Implements(Geocoder.class)
  public static class DeviceGeocoder {
    /**
     * The field is static so that fix() can set it before the shadow runs; the value carries over
     * between fixes and tests until it is set again.
     */
    static String locality;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      Address address = new Address(Locale.getDefault());
      address.setLocality(locality);
      // A null locality gives no address, so the LocationClient stub passes on a null city.
      return locality == null ? List.of() : List.of(address);
    }
  }

  /** The Dart side calls a method; returns the reply, or null while none has come. */
  static String call(MainActivity app, String channel, String method, Object arguments) {
    // A one-element array lets the anonymous Result write the reply; it stays null unless the
    // handler answers while send is still running.
    String[] reply = {null};
    app.messenger().send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
      public void success(Object result) {
        reply[0] = "success " + result;
      }

      public void notImplemented() {
        reply[0] = "notImplemented";
      }
    });
    return reply[0];
  }

  /** The device's next fix, at a place whose locality the geocoder gives. */
  static void fix(MainActivity app, double latitude, double longitude, String locality) {
    DeviceGeocoder.locality = locality;
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    // The fix is a GPS one, so it reaches only listeners that asked for the GPS provider; idle()
    // then runs whatever was posted to the main looper.
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Gives the main thread its turns until the app has made more than the given calls to the Dart side. */
  static void await(MainActivity app, int calls) throws InterruptedException {
    // The loop runs at most 30 rounds of 100 ms, about 3 seconds, and returns quietly on timeout.
    // Example: await(app, 2) stops once toDart holds 3 entries.
    for (int i = 0; i < 30 && app.messenger().toDart.size() <= calls; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void start() throws Exception {
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Logs written during setup are printed first; ShadowLog.stream then prints later logs as they
    // happen.
    ShadowLog.getLogs().forEach(log -> System.out.println("log " + log.tag + ": " + log.msg));
    ShadowLog.stream = System.out;
    for (NotificationChannel c : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
      System.out.println("channel " + c.getId() + " " + c.getName() + ": " + c.getDescription() + ", importance "
          + c.getImportance() + ", light " + c.getLightColor() + ", vibration " + Arrays.toString(c.getVibrationPattern()));
    }
    // -Dfix reads "latitude,longitude,locality", e.g. "30.27,120.15,Hangzhou". The limit of 3
    // keeps any commas inside the locality, and an unset property gives one part, so no fix is
    // fed.
    String[] fix = System.getProperty("fix", "").split(",", 3);
    // -Dcalls holds calls separated by ';', each written as "channel method [argument]".
    for (String line : System.getProperty("calls", "").split(";")) {
      // The limit of 3 keeps spaces inside the argument; blank or one-word entries are skipped
      // below.
      String[] words = line.trim().split(" ", 3);
      if (words.length < 2) continue;
      Object argument = words.length < 3 ? null : words[2];
      // An argument containing '=' becomes a map of space-separated pairs, e.g. "AliPay pay
      // payInfo=order1" gives {payInfo=order1}. An argument starting "files/", such as
      // "files/update.apk", becomes that file's path under the app's files directory.
      if (words.length == 3 && words[2].contains("=")) {
        Map<String, String> map = new HashMap<>();
        for (String pair : words[2].split(" ")) map.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        argument = map;
      } else if (words.length == 3 && words[2].startsWith("files/")) {
        argument = new File(app.getFilesDir(), words[2].substring(6)).getPath();
      }
      List<String> toDart = app.messenger().toDart;
      // The count is taken before the call, so only the Dart calls made during this step are
      // awaited and printed.
      int before = toDart.size();
      String reply = call(app, words[0], words[1], argument);
      System.out.println("call " + String.join(" ", words) + " -> " + reply);
      // The same fix is fed after every call.
      if (fix.length == 3) fix(app, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2]);
      await(app, before);
      toDart.subList(before, toDart.size()).forEach(c -> System.out.println("to Dart: " + c));
      // This drains every activity the app started during this step.
      for (Intent i; (i = shadowOf(app.getApplication()).getNextStartedActivity()) != null; ) {
        System.out.println("started activity " + i.getAction() + " " + i.getData() + " flags 0x" + Integer.toHexString(i.getFlags()));
      }
    }
  }
}
