/*
 * Hosts the Flutter UI and, on creation, wires up the generated plugins plus three app-specific
 * method channels for location lookup, Alipay payment and package installation, each with its own
 * registrar from this activity.
 */
package com.example.sourcesecondhandcar;

import android.os.Bundle;

import com.example.sourcesecondhandcar.alipay.Alipay;
import com.example.sourcesecondhandcar.get_location.GetLocation;
import com.example.sourcesecondhandcar.install.Install;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GeneratedPluginRegistrant.registerWith(this);
    GetLocation.registerWith(registrarFor("com.example.sourcesecondhandcar.get_location.GetLocation"));
    // Only Alipay is also given the activity itself, because its PayTask is built from an
    // Activity.
    Alipay.registerWith(this, registrarFor("com.example.sourcesecondhandcar.get_location.Alipay"));
    Install.registerWith(registrarFor("com.example.sourcesecondhandcar.get_location.Install"));
  }
}
