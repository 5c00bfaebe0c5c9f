/*
 * Adapts a Matisse Album to BaseAlbum by passing each getter through to the wrapped album. The
 * activity is kept only as the context needed to build the display name.
 */
package com.norvizo.nbig.app.framework.utils.photo.impl;

import androidx.fragment.app.FragmentActivity;

import com.norvizo.nbig.app.framework.utils.photo.iinter.BaseAlbum;
import com.zhihu.matisse.internal.entity.Album;

public class DoorAlbum implements BaseAlbum {

    private Album album;
    private FragmentActivity activity;

    public Album getAlbum() {
        return album;
    }

    public DoorAlbum(Album album, FragmentActivity activity) {
        this.album = album;
        this.activity = activity;
    }

    @Override
    public String getId() {
        return album.getId();
    }

    @Override
    public String getPath() {
        // The reported path is the album's cover image path.
        return album.getCoverPath();
    }

    @Override
    public String getDisplayName() {
        return album.getDisplayName(activity);
    }

    @Override
    public long getCount() {
        return album.getCount();
    }
}
