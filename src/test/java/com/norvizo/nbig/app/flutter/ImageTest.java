/*
 * Checks the image channels against real files in the test storage: the matisse album listing,
 * image listing and image fetching, and the sampling of image_fast_reander. png checks that a
 * reply holds PNG bytes and decodes them so that sizes can be compared.
 */
package com.norvizo.nbig.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ImageTest extends ChannelTest {

    private static Bitmap png(Start.Reply reply) {
        byte[] bytes = (byte[]) reply.value;
        // A PNG file begins with the byte 0x89 followed by the ASCII letters PNG.
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals("PNG", new String(bytes, 1, 3));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void albumsAndTheBiggestAlbumsImages() throws Exception {
        File a = image("DCIM/Camera/a.png", 4, 4);
        File b = image("DCIM/Camera/b.jpg", 4, 4);
        Files.write(new File(a.getParentFile(), "c.mp4").toPath(), new byte[1]);
        Files.write(new File(a.getParentFile(), "d.webp").toPath(), new byte[1]);
        Files.write(new File(a.getParentFile(), "notes.txt").toPath(), new byte[1]);
        File e = image("Pictures/e.gif", 4, 4);

        // Only folders holding media count as albums, in path order, each with its first media
        // file by name as the image: Camera gets a.png and Pictures gets e.gif, while notes.txt
        // counts for nothing.
        assertEquals(List.of(Map.of("name", "Camera", "image", a.getPath()), Map.of("name", "Pictures", "image", e.getPath())),
                call("matisse", "getAlbums").value);
        // Camera holds four media files against one in Pictures, and getImages must answer with
        // a.png and b.jpg only, leaving out the one-byte c.mp4 and d.webp.
        assertEquals(List.of(a.getPath(), b.getPath()), call("matisse", "getImages").value);
    }

    @Test
    public void noAlbumsMeansNoImages() throws Exception {
        assertEquals(List.of(), call("matisse", "getImages").value);
    }

    @Test
    public void fetchImageCompressesWithinTheBounds() throws Exception {
        Bitmap bitmap = png(call("matisse", "fetchImage", "local", image("a.png", 200, 120).getPath(), "width", 100, "height", 60));
        assertTrue(bitmap.getWidth() <= 100 && bitmap.getHeight() <= 60);

        // newFile makes an empty file, which cannot be decoded, so the fetch must reply with error
        // code 500.
        Start.Reply failed = call("matisse", "fetchImage", "local", storage.newFile("no.png").getPath(), "width", 100, "height", 60);
        assertEquals("500", failed.code);
    }

    @Test
    public void renderSamplesDownToAtLeastTheSize() throws Exception {
        Bitmap bitmap = png(call("image_fast_reander", "render", "local", image("a.png", 200, 120).getPath(), "width", 40, "height", 25));
        // For a 40x25 target the sample size is 4, so 200x120 decodes to 50x30, still at least the
        // asked size on each side.
        assertEquals(50, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());

        Start.Reply failed = call("image_fast_reander", "render", "local", "/no/such.png", "width", 40, "height", 25);
        assertEquals("500", failed.code);
        assertEquals("图片渲染失败", failed.message);
    }
}
