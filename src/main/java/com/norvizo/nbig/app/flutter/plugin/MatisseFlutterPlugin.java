/*
 * Serves a Flutter method channel for the device photo albums. getAlbums returns each album's name
 * and path, getImages returns image paths from the album with the most items, and fetchImage
 * compresses a local image on a worker thread and returns PNG bytes. The inner Matisse object
 * wraps an AlbumDataManager and keeps the album list after the first load, so both album requests
 * reuse it. Lookups report back through the Call interface, whose call method the handlers turn
 * into channel replies.
 */
package com.norvizo.nbig.app.flutter.plugin;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.norvizo.nbig.app.framework.utils.photo.iinter.AlbumDataManager;
import com.norvizo.nbig.app.framework.utils.photo.impl.AlbumMatisseEngine;
import com.norvizo.nbig.app.framework.utils.photo.impl.DoorAlbum;
import com.norvizo.nbig.app.framework.utils.photo.impl.DoorPhoto;

import id.zelory.compressor.Compressor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName: MatisseFlutterPlugin
 * Description: 相册插件，用来获取手机上面的相册的
 */
public class MatisseFlutterPlugin implements MethodChannel.MethodCallHandler {

    private FragmentActivity activity;
    /**
     * Created once per plugin instance, so its album cache lives as long as the plugin.
     */
    private Matisse matisse;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.lookdoor.app.flutter.plugin/matisse");
        // The cast requires the registrar's activity to be a FragmentActivity, otherwise
        // registration throws ClassCastException.
        channel.setMethodCallHandler(new MatisseFlutterPlugin((FragmentActivity) registrar.activity()));
    }

    private MatisseFlutterPlugin(FragmentActivity activity) {
        this.activity = activity;
        this.matisse = new Matisse(activity);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("getAlbums")) {
            //获取相册列表
            matisse.getAlbum(new Call() {
                @Override
                public void call(List<String> albums) {
                    List<Map<String, String>> albumData = new ArrayList<>();
                    for (String s : albums) {
                        // Each entry is name, the bracketed separator, then path, as built in
                        // Matisse.getAlbum. Splitting puts the name at index 0 and the path at
                        // index 1. Trailing empty parts are dropped, so an album with an empty
                        // path splits to one element and gets no image key.
                        String[] args = s.split("【LookDoor】");
                        Map<String, String> map = new HashMap<>();
                        map.put("name", args[0]);
                        if (args.length > 1) {
                            map.put("image", args[1]);
                        }
                        albumData.add(map);
                    }
                    // Replies with a list of maps keyed name and image; no albums gives an empty
                    // list.
                    result.success(albumData);
                }

                @Override
                public void error(final String errorMessage) {
                    result.error("500", errorMessage, "500");
                }
            });
        } else if (methodCall.method.equals("getImages")) {
            //获取相册中的内容
            matisse.getImages(new Call() {
                @Override
                public void call(final List<String> images) {
                    result.success(images);
                }

                @Override
                public void error(final String errorMessage) {
                    result.error("500", errorMessage, "500");
                }
            });
        } else if (methodCall.method.equals("fetchImage")) {
            // local is the source file path; width and height are the maximum output dimensions
            // handed to Compressor.
            final String path = methodCall.argument("local");
            final Integer width = methodCall.argument("width");
            final Integer height = methodCall.argument("height");
            //压缩图片
            new Thread(() -> {
                try {
                    // Runs on a new thread because decoding and scaling a file can be slow.
                    // Compressor fits the image within width by height at quality 75, using the
                    // public Pictures directory as its destination.
                    final Bitmap bitmap = new Compressor(activity).setMaxWidth(width).setMaxHeight(height).setQuality(75)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToBitmap(new File(path));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 75 here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                    //在主线程返回压缩后的图片
                    activity.runOnUiThread(() -> result.success(baos.toByteArray()));
                } catch (Exception e) {
                    // Any failure, such as a missing file or argument, is reported on the UI
                    // thread, since channel replies must be sent from the main thread.
                    activity.runOnUiThread(() -> result.error("500", "图片压缩失败", "500"));
                    e.printStackTrace();
                }
            }).start();
        } else {
            result.notImplemented();
        }
    }

    /**
     * Callback for album and image lookups; call receives strings whose format depends on the
     * request.
     */
    interface Call {
        void call(List<String> albums);

        void error(String errorMessage);
    }

    /**
     * Inner class holding the album manager and the albums cached from the first load, so later
     * requests skip the getAlbums query.
     */
    class Matisse {

        /**
         * Null means not loaded yet; nothing in this class sets it back to null, so albums created
         * afterwards are not seen by this instance.
         */
        private List<DoorAlbum> sourceAlbums = null;
        private List<DoorPhoto> sourcePhotos = null;
        private DoorAlbum currentKey = null;
        private final AlbumDataManager<DoorPhoto, DoorAlbum> albumManager;

        public Matisse(FragmentActivity activity) {
            this.albumManager = new AlbumDataManager<>(new AlbumMatisseEngine(activity));
        }

        /**
         * Both branches end in doGetImage, so the image list is built the same way whether or not
         * albums were already cached.
         */
        public void getImages(final Call call) {
            if (sourceAlbums == null) {
                albumManager.getAlbums((result -> {
                    sourceAlbums = result;
                    doGetImage(call);
                }));
            } else {
                doGetImage(call);
            }
        }

        private void doGetImage(final Call call) {
            //没有相册时返回空列表
            if (sourceAlbums.isEmpty()) {
                call.call(new ArrayList<>());
                return;
            }
            //获取最大相册列表
            DoorAlbum allAlbum = sourceAlbums.get(0);
            // Keeps the album with the highest getCount; the strict greater-than keeps the
            // earliest on ties, e.g. counts 5, 9, 9 select the second album.
            for (DoorAlbum sourceAlbum : sourceAlbums) {
                if (sourceAlbum.getCount() > allAlbum.getCount()) {
                    allAlbum = sourceAlbum;
                }
            }
            albumManager.getImages(allAlbum, (result -> {
                sourcePhotos = result;
                List<String> imagePaths = new ArrayList<>();
                for (DoorPhoto sourcePhoto : sourcePhotos) {
                    String photoPath = sourcePhoto.mapPath();
                    // endsWith is case-sensitive, so only lowercase .png, .jpg, .jpeg and .gif
                    // paths are kept; a path ending in .JPG or .webp is dropped.
                    if (photoPath.endsWith(".png") || photoPath.endsWith(".jpg") || photoPath.endsWith(".jpeg") || photoPath.endsWith(".gif")) {
                        imagePaths.add(photoPath);
                    }
                }
                call.call(imagePaths);
            }));
        }

        /**
         * Formats each album as display name, separator, path for onMethodCall to split apart; the
         * cached and uncached branches build the same list.
         */
        public void getAlbum(final Call call) {
            if (sourceAlbums == null) {
                albumManager.getAlbums((result -> {
                    sourceAlbums = result;
                    List<String> albums = new ArrayList<>();
                    if (sourceAlbums.size() > 0) {
                        for (DoorAlbum sourceAlbum : sourceAlbums) {
                            albums.add(sourceAlbum.getDisplayName() + "【LookDoor】" + sourceAlbum.getPath());
                        }
                    }
                    call.call(albums);
                }));
            } else {
                List<String> albums = new ArrayList<>();
                if (sourceAlbums.size() > 0) {
                    for (DoorAlbum sourceAlbum : sourceAlbums) {
                        albums.add(sourceAlbum.getDisplayName() + "【LookDoor】" + sourceAlbum.getPath());
                    }
                }
                call.call(albums);
            }
        }
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks, with the output buffer presized to the
     * file length. A missing file throws FileNotFoundException, and read errors are printed then
     * rethrown. The input stream is closed in finally on every path.
     */
    public byte[] toByteArray(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("file not exists");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // read returns -1 at end of file, and each pass writes only the len bytes actually
            // read, so a short final chunk adds no stale buffer bytes.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closing a ByteArrayOutputStream has no effect, so the array returned above stays
            // valid.
            bos.close();
        }
    }

}
