// Replacement for Matisse's media loader: hands the callbacks a cursor with a row for each image
// or video file of an album's folder, on the calling thread.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumMediaCollection {
    private AlbumMediaCallbacks mCallbacks;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void onDestroy() {
        mCallbacks = null;
    }

    /**
     * Delivers before returning and reads the id as a folder path; Matisse queries MediaStore
     * asynchronously by bucket id.
     */
    public void load(Album target) {
        MatrixCursor cursor = new MatrixCursor(Item.COLUMNS);
        List<File> media = media(sorted(new File(target.getId())));
        for (int i = 0; i < media.size(); i++) {
            File file = media.get(i);
            cursor.addRow(new Object[]{i, Item.mimeTypeOf(file), Uri.fromFile(file).toString(), file.length()});
        }
        // As a loader does, the cursor is closed once the callbacks have read it.
        try (cursor) {
            if (mCallbacks != null) {
                mCallbacks.onAlbumMediaLoad(cursor);
            }
        }
    }

    static List<File> sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    static List<File> media(List<File> files) {
        List<File> media = new ArrayList<>();
        for (File file : files) {
            if (Item.mimeTypeOf(file) != null) {
                media.add(file);
            }
        }
        return media;
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
