/*
 * Read-only view of one media item's id, type, location and size.
 */
package com.norvizo.nbig.app.framework.utils.photo.iinter;

import android.net.Uri;

public interface BasePhoto {

    long getId();

    String getMimeType();

    Uri getUri();

    long getSize();


    String mapPath();

}
