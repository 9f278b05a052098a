// Stand-in for the Flutter engine's activity (the host): an Activity that is also the app's plugin
// registry, with one messenger to the Dart side.
package io.flutter.app;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;
import java.util.Set;

public class FlutterActivity extends Activity implements PluginRegistry, PluginRegistry.Registrar {

  private final Set<String> plugins = new HashSet<>();
  private final BinaryMessenger messenger = new BinaryMessenger();

  @Override
  public boolean hasPlugin(String key) {
    return plugins.contains(key);
  }

  @Override
  public Registrar registrarFor(String key) {
    if (!plugins.add(key)) throw new IllegalStateException("Plugin key " + key + " is already in use");
    return this;
  }

  @Override
  public Activity activity() {
    return this;
  }

  @Override
  public BinaryMessenger messenger() {
    return messenger;
  }
}
