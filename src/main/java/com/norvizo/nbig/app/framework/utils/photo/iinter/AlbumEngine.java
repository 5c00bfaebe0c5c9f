/*
 * Callback-based contract for loading albums and their photos: callers pass a listener, and the
 * implementation hands over each result as a whole list through event.
 */
package com.norvizo.nbig.app.framework.utils.photo.iinter;

import java.util.List;

public interface AlbumEngine<PhotoType extends BasePhoto, AlbumType extends BaseAlbum> {

    void getImages(AlbumType album, ImageCall<PhotoType> imagesCall);

    void getAlbums(AlbumCall<AlbumType> albumCall);

    interface ImageCall<PhotoType extends BasePhoto> {
        void event(List<PhotoType> data);
    }

    interface AlbumCall<AlbumType extends BaseAlbum> {
        void event(List<AlbumType> data);
    }
}
