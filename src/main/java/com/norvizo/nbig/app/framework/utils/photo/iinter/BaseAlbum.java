/*
 * Read-only view of an album's id, path, display name and item count.
 */
package com.norvizo.nbig.app.framework.utils.photo.iinter;

public interface BaseAlbum {

    String getId();

    String getPath();

    String getDisplayName();

    long getCount();
}
