// Stand-in for the Flutter engine's application (the host).
package io.flutter.app;

import android.app.Application;

/**
 * Empty; Flutter's starts engine loading.
 */
public class FlutterApplication extends Application {
}
