/*
 * Thin wrapper that forwards album and image requests unchanged to the engine given at
 * construction; results come back only through the engine's callbacks.
 */
package com.norvizo.nbig.app.framework.utils.photo.iinter;

public class AlbumDataManager<PhotoType extends BasePhoto, AlbumType extends BaseAlbum> {

    private AlbumEngine engine;

    public AlbumDataManager(AlbumEngine engine) {
        this.engine = engine;
    }

    public void getImages(AlbumType album, AlbumEngine.ImageCall call) {
        engine.getImages(album, call);
    }

    public void getAlbums(AlbumEngine.AlbumCall call) {
        engine.getAlbums(call);
    }
}
