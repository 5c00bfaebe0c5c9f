// Stand-in for the Flutter engine's messenger: the channels of one activity, and the one call the
// Dart side makes to deliver a method call to a channel. As the engine does, it takes a reply on
// the main thread only.
package io.flutter.plugin.common;

import android.os.Looper;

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
        MethodChannel.Result onMainThread = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                checkThread();
                result.success(value);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                checkThread();
                result.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                checkThread();
                result.notImplemented();
            }
        };
        try {
            // The handler runs on the thread that called send; the engine calls it on the main
            // thread.
            handler.onMethodCall(call, onMainThread);
        } catch (RuntimeException e) {
            // As the engine does, a handler's exception is the caller's error reply.
            result.error("error", e.getMessage(), null);
        }
    }

    private static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("a reply must be sent on the main thread, not on " + Thread.currentThread().getName());
        }
    }
}
