// Replacement for Matisse's album loader: walks the shared storage and hands the callbacks a
// cursor with a row for each folder that holds media, on the calling thread.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;

import java.io.File;
import java.util.List;

public class AlbumCollection {
    private AlbumCallbacks mCallbacks;

    public void onCreate(FragmentActivity context, AlbumCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void onDestroy() {
        mCallbacks = null;
    }

    /**
     * Delivers before returning; Matisse loads asynchronously through a LoaderManager and adds an
     * all-media album first.
     */
    public void loadAlbums() {
        MatrixCursor cursor = new MatrixCursor(Album.COLUMNS);
        addAlbums(Environment.getExternalStorageDirectory(), cursor);
        // As a loader does, the cursor is closed once the callbacks have read it.
        try (cursor) {
            if (mCallbacks != null) {
                mCallbacks.onAlbumLoad(cursor);
            }
        }
    }

    private static void addAlbums(File folder, MatrixCursor cursor) {
        List<File> files = AlbumMediaCollection.sorted(folder);
        List<File> media = AlbumMediaCollection.media(files);
        if (!media.isEmpty()) {
            cursor.addRow(new Object[]{folder.getPath(), media.get(0).getPath(), folder.getName(), media.size()});
        }
        for (File child : files) {
            if (child.isDirectory()) {
                addAlbums(child, cursor);
            }
        }
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
