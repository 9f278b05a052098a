// Stand-in for the Flutter engine's method channel: a named channel on a messenger.
package io.flutter.plugin.common;

import android.os.Looper;

public class MethodChannel {

  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.handlers.put(name, handler);
  }

  /** Calls a method on the Dart side; as in the engine, only from the main thread. */
  public void invokeMethod(String method, Object arguments) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("invokeMethod must run on the main thread");
    }
    messenger.toDart.add(name + " " + method + " " + arguments);
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /**
   * Lacks error(), which Flutter's Result has, so handlers here cannot report an error.
   */
  public interface Result {
    void success(Object result);

    void notImplemented();
  }
}
