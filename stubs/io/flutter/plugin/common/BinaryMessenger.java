// Stand-in for the Flutter engine's messenger: carries method calls between the Dart side and the
// channels' handlers.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {

  final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  /** Each call the app made to the Dart side, as "channel method arguments". */
  public final List<String> toDart = new ArrayList<>();

  public void send(String channel, MethodCall call, MethodChannel.Result result) {
    // Runs the handler synchronously, unlike Flutter's asynchronous messenger.
    handlers.get(channel).onMethodCall(call, result);
  }
}
