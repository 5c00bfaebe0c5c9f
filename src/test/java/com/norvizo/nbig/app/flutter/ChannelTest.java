/*
 * Runs before each test in this order: it points external storage at a fresh temporary folder and
 * only then launches MainActivity, so plugins see that folder as shared storage from start-up on.
 * Subclasses send channel calls through call, read the analytics messages with analytics and
 * create image files in the folder with image.
 */
package com.norvizo.nbig.app.flutter;

import android.graphics.Bitmap;

import com.norvizo.nbig.app.flutter.activity.MainActivity;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Android does, over a shared storage of the test's own, and calls its channels as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected MainActivity activity;

    @Before
    public void launch() {
        // This must come before setupActivity so that anything reading the storage root during
        // start-up already sees the temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    protected Start.Reply call(String channel, String method, Object... keysAndValues) throws InterruptedException {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments alternate key and value, e.g. "width", 100, "height", 60 gives {width=100,
        // height=60}; an odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Start.call(activity, channel, method, arguments);
    }

    protected static List<String> analytics() {
        // Gives the messages logged under the analytics service's tag, in logging order.
        return ShadowLog.getLogsForTag(StatService.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Writes a PNG image of the given size into the shared storage. */
    protected File image(String path, int width, int height) throws IOException {
        File file = new File(storage.getRoot(), path);
        // This creates missing folders, so nested paths such as DCIM/Camera/a.png can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
