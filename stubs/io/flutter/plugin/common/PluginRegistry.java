// Stand-in for the Flutter engine's PluginRegistry (v1 embedding).
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String key);

    /**
     * Only two of the engine's Registrar methods.
     */
    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();
    }
}
