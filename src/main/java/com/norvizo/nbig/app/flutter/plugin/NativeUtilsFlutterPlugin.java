/*
 * Handles native utility calls on a Flutter method channel. getOfflinePassword builds a password
 * through JniUtil from a block code and phone number, shock vibrates the device for 100 ms, and
 * installApk opens the system installer for a downloaded file. The vibrator is taken from the
 * application context at construction, while installs start from the registrar's activity.
 */
package com.norvizo.nbig.app.flutter.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.example.encryptlibrary.JniUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;

/**
 * 安卓平台下面的工具
 * 一个是获取离线密码
 * 一个是震动
 */
public class NativeUtilsFlutterPlugin implements MethodChannel.MethodCallHandler {

    private Activity activity;
    private Vibrator mVibrator;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.lookdoor.app.flutter.plugin/native_utils");
        channel.setMethodCallHandler(new NativeUtilsFlutterPlugin(registrar.activity().getApplication(), registrar.activity()));
    }

    public NativeUtilsFlutterPlugin(Application application, Activity activity) {
        this.activity = activity;
        mVibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    }


    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("getOfflinePassword")) {
            String code = methodCall.argument("code");
            String phone = methodCall.argument("phone");
            // Empty code or phone is rejected before native code runs; note that JniUtil takes the
            // code first, then the phone.
            if (code.isEmpty() || phone.isEmpty()) {
                result.error("500", "手机号或小区编码为空", null);
            } else {
                String password = JniUtil.getFinalPassword(code, phone);
                // An empty string from native code is treated as failure and becomes an error
                // reply.
                if (password.isEmpty()) {
                    result.error("500", "生成密码错误", null);
                } else {
                    result.success(password);
                }
            }
        } else if (methodCall.method.equals("shock")) {
            //震动一次
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a VibrationEffect is used: a single 100 ms pulse at full amplitude,
                // matching the 100 ms legacy call below.
                mVibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.MAX_AMPLITUDE));
            } else {
                mVibrator.vibrate(100);
            }
            result.success(null);
        } else if (methodCall.method.equals("installApk")) {
            String apkPath = methodCall.argument("apkPath");
            installApk(activity, apkPath);
            // Replies true once installApk returns, including when it returned early; this does
            // not mean the package was installed.
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 安装下载了的apk文件
     *
     * @param filePath Apk文件路径
     */
    public void installApk(Context context, String filePath) {
        // A null context or empty path returns without starting anything.
        if (context == null || TextUtils.isEmpty(filePath))
            return;
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 plain file URIs cannot be shared with other apps. The file is exposed
        // through a FileProvider with this fixed authority, which must match a provider the app
        // declares, and the installer is granted read access to the URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.v("LinLiShouWang", "7.0以上，正在安装apk...");
            Uri apkUri = FileProvider.getUriForFile(context, "com.lans.nbig.app.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Log.v("LinLiShouWang", "7.0以下，正在安装apk...");
            // Below API 24 the installer receives the file URI directly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The caller passes an activity, so no FLAG_ACTIVITY_NEW_TASK is needed to start the
        // installer.
        context.startActivity(intent);
    }

}
