// Stand-in for the registrant the Flutter tool writes from the Dart side's plugin list, which this
// project does not hold: it registers no plugin and only claims its own key.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        String key = GeneratedPluginRegistrant.class.getCanonicalName();
        if (!registry.hasPlugin(key)) {
            registry.registrarFor(key);
        }
    }
}
