/*
 * Registers the location channel on a plugin registry at most once, using the generated
 * registrant's class name as the guard key.
 */
package com.example.sourcesecondhandcar.get_location;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class GetLocationRegistrant {

    public static void registerWith(PluginRegistry registry) {
        final String key = GeneratedPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) return;
        PluginRegistry.Registrar registrar = registry.registrarFor(key);
        GetLocation.registerWith(registrar);
    }
}
