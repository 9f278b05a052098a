/*
 * registerWith leaves the registry untouched, so it claims no plugin key at all.
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

/** Registers the app's pub plugins; none of them is in this tree. */
public final class GeneratedPluginRegistrant {

  public static void registerWith(PluginRegistry registry) {
  }
}
