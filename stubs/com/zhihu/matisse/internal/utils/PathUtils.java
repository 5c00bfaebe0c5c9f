// Replacement for Matisse's path lookup: the path of a file uri, null where the uri has none.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.net.Uri;

public class PathUtils {
    public static String getPath(Context context, Uri uri) {
        // A content uri gives null here, unlike Matisse, which resolves it.
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
