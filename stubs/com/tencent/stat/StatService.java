// Stand-in for Tencent MTA's analytics service: no network; each event it is handed is written as
// one log line under TAG, naming the event and its properties.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Properties;
import java.util.TreeMap;

public class StatService {
    public static final String TAG = "MTA";

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("appkey is empty");
        }
        Log.i(TAG, "start " + appKey + " " + sdkVersion);
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                trackBeginPage(activity, activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                trackEndPage(activity, activity.getClass().getName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "event " + event + " " + new TreeMap<>(properties));
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "beginEvent " + event + " " + new TreeMap<>(properties));
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "endEvent " + event + " " + new TreeMap<>(properties));
    }

    public static void trackBeginPage(Context context, String page) {
        Log.i(TAG, "beginPage " + page);
    }

    public static void trackEndPage(Context context, String page) {
        Log.i(TAG, "endPage " + page);
    }

    public static void commitEvents(Context context, int maxNumber) {
        Log.i(TAG, "commit " + maxNumber);
    }
}
