/*
 * Forwards analytics calls from a Flutter method channel to StatService. Click and timed events
 * carry the caller's name and phone as key-value properties, page events mark a page's start or
 * end, commitEvent sends queued events, and init starts the service with an app key. Every handled
 * call replies success with null except a failed init, which replies with an error.
 */
package com.norvizo.nbig.app.flutter.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Properties;

/**
 * 腾讯的mta工具的使用方法
 */
public class MobileAnalysisFlutterPlugin implements MethodChannel.MethodCallHandler {

    private Context context;

    public MobileAnalysisFlutterPlugin(Context context) {
        this.context = context;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.lookdoor.app.flutter.plugin/mobile_analysis");
        // The context stored is the registrar's activity, and every StatService call below uses
        // it.
        channel.setMethodCallHandler(new MobileAnalysisFlutterPlugin(registrar.activity()));
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("clickAnalysis")) {
            //点击事件分析
            String name = methodCall.argument("name");
            String phone = methodCall.argument("phone");
            Properties prop = new Properties();
            // Properties extends Hashtable, so setProperty throws NullPointerException if name or
            // phone is absent from the arguments.
            prop.setProperty("clickEventName", name);
            prop.setProperty("phone", phone);
            StatService.trackCustomKVEvent(context, "click", prop);
            result.success(null);
        } else if (methodCall.method.equals("timeAnalysis")) {
            //时间统计
            Boolean isBegin = methodCall.argument("isbegin");
            String name = methodCall.argument("name");
            String phone = methodCall.argument("phone");
            Properties prop = new Properties();
            prop.setProperty("phone", phone);
            prop.setProperty("eventName", name);
            // The argument key is lowercase isbegin; true starts the event named time and false
            // ends it, both with the same phone and name properties.
            if (isBegin) {
                StatService.trackCustomBeginKVEvent(context, "time", prop);
            } else {
                StatService.trackCustomEndKVEvent(context, "time", prop);
            }
            result.success(null);
        } else if (methodCall.method.equals("pagerAnalysis")) {
            //页面事件
            Boolean isResume = methodCall.argument("state");
            String name = methodCall.argument("name");
            // state is a boolean: true marks the page given by name as started, false as ended.
            if (isResume) {
                StatService.trackBeginPage(context, name);
            } else {
                StatService.trackEndPage(context, name);
            }
            result.success(null);
        } else if (methodCall.method.equals("commitEvent")) {
            //提交事件
            StatService.commitEvents(context, -1);
            result.success(null);
        } else if (methodCall.method.equals("init")) {
            //初始化mta
            String appkey = methodCall.argument("appkey");
            try {
                StatService.startStatService(context, appkey, "3.4.7");
                result.success(null);
            } catch (MtaSDkException e) {
                // The error code slot carries the Chinese text, the message slot carries 500, and
                // the details carry the app key.
                result.error("MTA初始化异常", "500", "appkey：" + appkey);
                Log.e("MTA_LinLiShouWang", "初始化异常-" + appkey);
                e.printStackTrace();
            }
        } else {
            result.notImplemented();
        }
    }
}
