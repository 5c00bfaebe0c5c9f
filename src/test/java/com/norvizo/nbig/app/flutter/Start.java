/*
 * Drives the app from a calls file: run turns each line into a method call with typed arguments,
 * sends it through the activity's messenger and prints the reply, saving byte-array replies as
 * numbered PNG files. call is shared with the tests and keeps idling the main looper while it
 * waits, because plugins post their replies there from worker threads. After start-up and after
 * each call, report prints the intents started, the vibrations and the new analytics messages, and
 * it clears what it has shown.
 */
package com.norvizo.nbig.app.flutter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.norvizo.nbig.app.flutter.activity.MainActivity;
import com.tencent.stat.StatService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from a calls file,
 * one call a line: {@code <channel's last part> <method> key=value ...}.
 * {@code mvn -q test -Dtest=Start -Dstorage=DIR -Dcalls=FILE [-Dout=DIR]}
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** A channel's reply as the Dart side gets it. */
    public static class Reply implements MethodChannel.Result {
        /**
         * Counted down once by whichever reply method runs; call waits on it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * This stays "no reply" when nothing answers within the five seconds that call waits.
         */
        public String kind = "no reply";
        public Object value;
        public String code;
        public String message;
        public Object details;

        @Override
        public void success(Object result) {
            value = result;
            end("success");
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            end("error");
        }

        @Override
        public void notImplemented() {
            end("notImplemented");
        }

        /**
         * The kind is set before the count-down, so a thread whose await returns sees it.
         */
        private void end(String kind) {
            this.kind = kind;
            done.countDown();
        }
    }

    /**
     * Delivers a call to the channel com.lookdoor.app.flutter.plugin/{channel} and waits a bounded time for its reply,
     * running what other threads post to the main thread meanwhile.
     */
    public static Reply call(MainActivity activity, String channel, String method, Map<String, Object> arguments) throws InterruptedException {
        Reply reply = new Reply();
        activity.getFlutterView().send("com.lookdoor.app.flutter.plugin/" + channel, new MethodCall(method, arguments), reply);
        // The loop idles first so that anything already posted runs, then waits 10 ms for a worker
        // thread to post; it ends on a reply or after five seconds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        do {
            // Replies posted to the main looper run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!reply.done.await(10, TimeUnit.MILLISECONDS) && System.nanoTime() < end);
        return reply;
    }

    private MainActivity activity;
    /**
     * Counts the analytics messages that report has printed so far.
     */
    private int logsSeen;

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
        File out = new File(System.getProperty("out", "target/out"));
        out.mkdirs();
        activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("started " + activity.getClass().getName());
        // This prints what start-up did, such as the debug and page messages, before any call is
        // made.
        report();
        int number = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // A blank line splits to one word and is skipped.
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            Map<String, Object> arguments = new HashMap<>();
            for (int i = 2; i < words.length; i++) {
                // The limit of 2 keeps any later = in the value, e.g. a=b=c gives key a and value
                // "b=c"; a word without = gives its key an empty string.
                String[] pair = words[i].split("=", 2);
                arguments.put(pair[0], value(pair.length > 1 ? pair[1] : ""));
            }
            Reply reply = call(activity, words[0], words[1], arguments);
            String said = reply.kind;
            if (reply.kind.equals("error")) {
                said += " code=" + reply.code + " message=" + reply.message + " details=" + reply.details;
            } else if (reply.value instanceof byte[]) {
                File file = new File(out, "reply" + ++number + ".png");
                Files.write(file.toPath(), (byte[]) reply.value);
                said += " " + file.getPath() + " (" + file.length() + " bytes)";
            } else if (reply.kind.equals("success")) {
                said += " " + reply.value;
            }
            System.out.println(line.trim() + " -> " + said);
            report();
        }
    }

    /**
     * Types each value as the Dart side would send it: "true" gives a Boolean and "100" an
     * Integer, while anything else, such as "A001" or "13800138000", which is beyond the int
     * range, stays a String.
     */
    private static Object value(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** Prints what the host saw since the last report. */
    private void report() {
        // Only the next started intent is taken, so each report shows at most one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("  activity started: action=" + started.getAction() + " data=" + started.getData()
                    + " type=" + started.getType() + " flags=0x" + Integer.toHexString(started.getFlags()));
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating()) {
            System.out.println("  vibrated " + shadowOf(vibrator).getMilliseconds() + " ms");
            // Cancelling keeps the same vibration from being reported again.
            vibrator.cancel();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(StatService.TAG);
        // logsSeen carries over between reports, so each message is printed once.
        for (; logsSeen < logs.size(); logsSeen++) {
            System.out.println("  analytics: " + logs.get(logsSeen).msg);
        }
    }
}
