// Stand-in for the Flutter engine's FlutterFragmentActivity: a FragmentActivity that is the
// plugin registry, with one messenger; it draws nothing.
package io.flutter.app;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;
import java.util.Set;

public class FlutterFragmentActivity extends FragmentActivity implements PluginRegistry {
    private final Set<String> plugins = new HashSet<>();
    private final BinaryMessenger messenger = new BinaryMessenger();

    public BinaryMessenger getFlutterView() {
        return messenger;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A key given twice is kept once here without error, whereas Flutter's own registry throws
        // for a key already in use.
        plugins.add(pluginKey);
        return new Registrar() {
            @Override
            public Activity activity() {
                return FlutterFragmentActivity.this;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }
        };
    }

    @Override
    public boolean hasPlugin(String key) {
        return plugins.contains(key);
    }
}
