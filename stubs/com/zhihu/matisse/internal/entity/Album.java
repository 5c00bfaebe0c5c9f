// Replacement for Matisse's album entity: a folder of the shared storage that holds media.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;

public class Album {
    public static final String[] COLUMNS = {"id", "cover", "name", "count"};

    private final String mId;
    private final String mCoverPath;
    private final String mDisplayName;
    private final long mCount;

    Album(String id, String coverPath, String displayName, long count) {
        mId = id;
        mCoverPath = coverPath;
        mDisplayName = displayName;
        mCount = count;
    }

    public static Album valueOf(Cursor cursor) {
        return new Album(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3));
    }

    public String getId() {
        return mId;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    /**
     * The context is ignored here, whereas Matisse gives its all-media album a localized name.
     */
    public String getDisplayName(Context context) {
        return mDisplayName;
    }

    public long getCount() {
        return mCount;
    }
}
