/*
 * Answers the channel's "render" call with a PNG of a local image decoded at reduced size.
 * onMethodCall reads the path and the target width and height, then a new thread reads only the
 * image bounds, picks a power-of-two sample size, decodes with it and compresses the result to
 * PNG. Each reply, success or error, is posted to the main looper. Any other method gets
 * notImplemented.
 */
package com.norvizo.nbig.app.flutter.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.ByteArrayOutputStream;

/**
 * FileName: ImageFastReanderFlutterPlugin
 * Description: 图片快速渲染插件，按采样率解码本地图片，不做全尺寸解码
 */
public class ImageFastReanderFlutterPlugin implements MethodChannel.MethodCallHandler {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.lookdoor.app.flutter.plugin/image_fast_reander");
        channel.setMethodCallHandler(new ImageFastReanderFlutterPlugin());
    }

    private ImageFastReanderFlutterPlugin() {
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("render")) {
            final String path = methodCall.argument("local");
            final Integer width = methodCall.argument("width");
            final Integer height = methodCall.argument("height");
            //在子线程中解码图片，回复须回到主线程
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This pass decodes no pixels and only fills outWidth and outHeight.
                BitmapFactory.decodeFile(path, options);
                //取仍不小于目标宽高的最大的2的幂采样率
                int sampleSize = 1;
                // For a 200x120 image and a 40x25 target, 100x60 passes and sampleSize becomes 2,
                // then 50x30 passes and it becomes 4, then 25 is below 40, so the loop stops at 4
                // and the image decodes to 50x30.
                while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                    sampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    main.post(() -> result.error("500", "图片渲染失败", "500"));
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                //在主线程返回渲染后的图片
                main.post(() -> result.success(baos.toByteArray()));
            }).start();
        } else {
            result.notImplemented();
        }
    }
}
