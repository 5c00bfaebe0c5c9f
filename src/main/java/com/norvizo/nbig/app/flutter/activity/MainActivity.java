/*
 * Main Flutter activity. After the base onCreate, it turns on StatService debug mode, registers
 * lifecycle callbacks on the application for page tracking, then registers the custom plugins with
 * this activity.
 */
package com.norvizo.nbig.app.flutter.activity;

import android.os.Bundle;

import com.norvizo.nbig.app.flutter.base.BaseFlutterActivity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import io.flutter.plugins.CustomPluginRegistrant;

public class MainActivity extends BaseFlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启腾讯mta的调试模式
        StatConfig.setDebugEnable(true);

        //页面埋点的注册监听
        StatService.registerActivityLifecycleCallbacks(getApplication());
        CustomPluginRegistrant.registerWith(this);
    }
}
