/*
 * Loads device albums and their media through Matisse's collection loaders and wraps each cursor
 * row as a DoorAlbum or DoorPhoto. Each request registers callbacks on a collection tied to the
 * activity and then starts the load. When the load callback fires, it walks the cursor, hands the
 * full list to the caller's listener and destroys the collection. Both collections are fields
 * reused across calls, so every request calls onCreate again before loading.
 */
package com.norvizo.nbig.app.framework.utils.photo.impl;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.norvizo.nbig.app.framework.utils.photo.iinter.AlbumEngine;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

import java.util.ArrayList;

public class AlbumMatisseEngine implements AlbumEngine<DoorPhoto, DoorAlbum> {

    private FragmentActivity activity;
    /**
     * There is one collection per kind of request; each load cycle ends with onDestroy inside its
     * own callback.
     */
    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();

    public AlbumMatisseEngine(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getImages(DoorAlbum album, ImageCall<DoorPhoto> imagesCall) {
        // Callbacks are registered before the load below is started, so the results have a
        // receiver when they arrive.
        mAlbumMediaCollection.onCreate(activity, new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(Cursor cursor) {
                ArrayList<DoorPhoto> photos = new ArrayList<>();
                // Rows are read by absolute position; an empty cursor gives an empty list, which
                // is still delivered.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Item.valueOf reads whichever row the cursor points at, so moveToPosition
                    // must come first.
                    Item item = Item.valueOf(cursor);
                    DoorPhoto doorPhoto = new DoorPhoto(activity, item);
                    photos.add(doorPhoto);
                }
                imagesCall.event(photos);
                // Torn down only after the listener has run; a later getImages call sets the
                // collection up again through onCreate.
                mAlbumMediaCollection.onDestroy();
            }

            @Override
            public void onAlbumMediaReset() {
            }
        });
        // The query is built from the wrapped Matisse album, so album must not be null.
        mAlbumMediaCollection.load(album.getAlbum());
    }


    @Override
    public void getAlbums(AlbumCall<DoorAlbum> albumCall) {
        mAlbumCollection.onCreate(activity, new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(Cursor cursor) {
                ArrayList<DoorAlbum> doorAlbums = new ArrayList<>();
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        Album album = Album.valueOf(cursor);
                        DoorAlbum doorAlbum = new DoorAlbum(album, activity);
                        doorAlbums.add(doorAlbum);
                    }
                }
                // Runs even when there are no albums, so the caller always receives a list,
                // possibly empty.
                albumCall.event(doorAlbums);
                mAlbumCollection.onDestroy();
            }

            @Override
            public void onAlbumReset() {

            }
        });
        // Results come back through onAlbumLoad above, not as a return value.
        mAlbumCollection.loadAlbums();

    }

}
