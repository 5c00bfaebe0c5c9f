/*
 * Adapts one Matisse Item to BasePhoto: id, MIME type, Uri and size are read straight from the
 * item's fields, and mapPath turns the Uri into a file path.
 */
package com.norvizo.nbig.app.framework.utils.photo.impl;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.norvizo.nbig.app.framework.utils.photo.iinter.BasePhoto;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

public class DoorPhoto implements BasePhoto {

    private FragmentActivity activity;
    private Item data;


    public DoorPhoto(FragmentActivity activity, Item data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public long getId() {
        return data.id;
    }

    @Override
    public String getMimeType() {
        return data.mimeType;
    }

    @Override
    public Uri getUri() {
        return data.uri;
    }

    @Override
    public long getSize() {
        return data.size;
    }


    @Override
    public String mapPath() {
        // The path is resolved again from the content Uri on every call, with the activity as
        // context; nothing is cached.
        return PathUtils.getPath(activity, getUri());
    }
}
