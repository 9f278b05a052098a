// Stand-in for the Flutter engine's plugin registry.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {

  boolean hasPlugin(String key);

  Registrar registrarFor(String key);

  interface Registrar {
    Activity activity();

    BinaryMessenger messenger();
  }
}
