/*
 * Checks start-up: MainActivity must hold each expected plugin key and log the debug switch and
 * the start of its own page. A second CustomPluginRegistrant run must then ask for no registrar,
 * since every key is already present.
 */
package com.norvizo.nbig.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.CustomPluginRegistrant;

import org.junit.Test;

public class StartTest extends ChannelTest {

    @Test
    public void startRegistersThePluginsOnce() throws Exception {
        for (String key : new String[]{"com.lookdoor.lookdoor.flutter.plugin.MatisseFlutterPlugin",
                "com.lookdoor.lookdoor.flutter.plugin.NativeUtilsFlutterPlugin",
                "com.lookdoor.lookdoor.flutter.plugin.MobileAnalysisFlutterPlugin",
                "com.norvizo.nbig.app.flutter.plugin.ImageFastReanderFlutterPlugin",
                "io.flutter.plugins.GeneratedPluginRegistrant", "io.flutter.plugins.CustomPluginRegistrant"}) {
            assertTrue(key, activity.hasPlugin(key));
        }
        assertTrue(analytics().contains("debug true"));
        assertTrue(analytics().contains("beginPage " + activity.getClass().getName()));

        // The registry answers hasPlugin from the activity, so a registrant that skips keys
        // already present never reaches registrarFor, which fails the test.
        CustomPluginRegistrant.registerWith(new PluginRegistry() {
            @Override
            public Registrar registrarFor(String pluginKey) {
                fail("registered again: " + pluginKey);
                return null;
            }

            @Override
            public boolean hasPlugin(String key) {
                return activity.hasPlugin(key);
            }
        });
        // An unknown method on a registered channel must reply notImplemented.
        assertEquals("notImplemented", call("matisse", "noSuchMethod").kind);
    }
}
