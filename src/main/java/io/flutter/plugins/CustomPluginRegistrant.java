/*
 * Registers the generated Flutter plugins plus four app-specific plugins with a PluginRegistry, at
 * most once per registry. A marker entry keyed by this class's canonical name records that
 * registration has happened, so repeated registerWith calls return at once.
 */
package io.flutter.plugins;

import com.norvizo.nbig.app.flutter.plugin.ImageFastReanderFlutterPlugin;
import com.norvizo.nbig.app.flutter.plugin.MatisseFlutterPlugin;
import com.norvizo.nbig.app.flutter.plugin.MobileAnalysisFlutterPlugin;
import com.norvizo.nbig.app.flutter.plugin.NativeUtilsFlutterPlugin;

import io.flutter.plugin.common.PluginRegistry;

public class CustomPluginRegistrant {

    public static void registerWith(PluginRegistry registry) {

        if (alreadyRegisteredWith(registry)) {
            return;
        }
//最初注册好了的插件
        GeneratedPluginRegistrant.registerWith(registry);
//自定义的插件
        MatisseFlutterPlugin.registerWith(registry.registrarFor("com.lookdoor.lookdoor.flutter.plugin.MatisseFlutterPlugin"));
        NativeUtilsFlutterPlugin.registerWith(registry.registrarFor("com.lookdoor.lookdoor.flutter.plugin.NativeUtilsFlutterPlugin"));
        MobileAnalysisFlutterPlugin.registerWith(registry.registrarFor("com.lookdoor.lookdoor.flutter.plugin.MobileAnalysisFlutterPlugin"));
        ImageFastReanderFlutterPlugin.registerWith(registry.registrarFor("com.norvizo.nbig.app.flutter.plugin.ImageFastReanderFlutterPlugin"));
    }

    private static boolean alreadyRegisteredWith(PluginRegistry registry) {
        final String key = CustomPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        // Claiming a registrar under the key is what marks the registry; it happens before any
        // plugin is registered, so the mark stays even if a later registration throws.
        registry.registrarFor(key);
        return false;
    }

}
