// Stand-in for the Flutter engine's messenger: the channels of one activity, and the one call the
// Dart side makes to deliver a method call to a channel.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            // As the engine does, a handler's exception is the caller's error reply.
            result.error("error", e.getMessage(), null);
        }
    }
}
