// Replacement for Matisse's media item: one image or video file, known by its name.
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class Item {
    public static final String[] COLUMNS = {"id", "mime", "uri", "size"};
    private static final String[] TYPES = {
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
            "bmp", "image/bmp", "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp",
            "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/avi", "mov", "video/quicktime"};

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;

    private Item(long id, String mimeType, Uri uri, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }

    public static Item valueOf(Cursor cursor) {
        // Parses a stored URI; Matisse builds a MediaStore content URI from the id.
        return new Item(cursor.getLong(0), cursor.getString(1), Uri.parse(cursor.getString(2)), cursor.getLong(3));
    }

    /** The mime type of an image or video file, by its name; null for any other file. */
    public static String mimeTypeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (int i = 0; file.isFile() && i < TYPES.length; i += 2) {
            if (name.endsWith("." + TYPES[i])) {
                return TYPES[i + 1];
            }
        }
        return null;
    }
}
