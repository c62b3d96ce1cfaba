/*
 * Uploads real files from the app cache dir to a local UploadServer and checks what arrived. Each
 * chunk must be a PUT with the given headers and exactly the requested byte range, and its promise
 * resolves to the server's etag for those bytes. A thumbnail goes up whole and its promise
 * resolves to status 200. A content-resolver stream with short reads and short skips checks that
 * the module keeps going until a range is complete, and the error test checks that rejections
 * carry the underlying exception type.
 */
package com.velvetro.velvetro.modules;

import static com.velvetro.velvetro.JsSide.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.velvetro.uploadserver.UploadServer;
import com.velvetro.velvetro.JsSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadModuleTest {
  /**
   * Field initialisers run for each test instance, so every test gets its own server. The
   * constructor declares Exception because starting the server can throw.
   */
  private final UploadModule module = JsSide.react().getNativeModule(UploadModule.class);
  private final UploadServer server = UploadServer.start();

  public UploadModuleTest() throws Exception {}

  @After
  public void stopServer() {
    // Closes this test's server.
    server.close();
  }

  private static String file(String name, byte[] content) throws Exception {
    File file = new File(JsSide.app().getCacheDir(), name);
    Files.write(file.toPath(), content);
    return Uri.fromFile(file).toString();
  }

  /** Serves the file's content as a pipe would: at most 3 bytes a read, and 3 skipped a call. */
  private static String trickled(String fileUri, byte[] content) {
    // Each open of this URI gets a fresh stream from the supplier.
    shadowOf(JsSide.app().getContentResolver()).registerInputStreamSupplier(Uri.parse(fileUri),
        () -> new ByteArrayInputStream(content) {
          @Override
          public synchronized int read(byte[] buffer, int offset, int length) {
            // Caps each read at 3 bytes, however much was asked for.
            return super.read(buffer, offset, Math.min(length, 3));
          }

          @Override
          public synchronized long skip(long count) {
            // Caps each skip at 3 bytes, so one skip call moves at most 3.
            return super.skip(Math.min(count, 3));
          }
        });
    return fileUri;
  }

  private Object uploadChunk(String fileUri, int start, int length) throws Exception {
    JsSide.JsPromise promise = new JsSide.JsPromise();
    // The start offset goes into the query so that each request can be told apart. x-upload-id is
    // sent as a header.
    module.uploadChunk(server.url("/video?part=" + start), map("x-upload-id", "u1"), fileUri, start, length, promise);
    return promise.await();
  }

  @Test
  public void uploadsTheFileInChunksAndItsThumbnail() throws Exception {
    byte[] video = new byte[1000];
    // The cast wraps, for example i = 40 gives 280, stored as 24, so the bytes vary and a chunk
    // taken from the wrong offset would show.
    for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 7);
    String videoUri = file("video.mp4", video);
    JsSide.JsPromise size = new JsSide.JsPromise();
    module.getFileSize(videoUri, size);
    assertEquals(1000, size.await());

    // In order, the same chunk again, one behind the last, and one that skips ahead.
    int[] starts = {0, 300, 300, 0, 700};
    for (int i = 0; i < starts.length; i++) {
      // The expected bytes run from start to start + 300, so the last chunk, at 700, ends exactly
      // at byte 1000.
      byte[] expected = Arrays.copyOfRange(video, starts[i], starts[i] + 300);
      assertEquals(UploadServer.etagOf(expected), uploadChunk(videoUri, starts[i], 300));
      // Requests are recorded in order, so chunk i is request i.
      UploadServer.Received received = server.received().get(i);
      assertEquals("PUT", received.method());
      assertEquals("u1", received.headers().getFirst("x-upload-id"));
      assertArrayEquals(expected, received.body());
    }

    byte[] image = Files.readAllBytes(new File("src/main/res/drawable/ic_logo_icon.png").toPath());
    JsSide.JsPromise thumbnail = new JsSide.JsPromise();
    module.uploadThumbnail(server.url("/thumbnail"), map("Authorization", "Bearer t"), file("thumb.jpg", image), thumbnail);
    assertEquals(200, thumbnail.await());
    // The thumbnail is the sixth request, right after the five chunks.
    UploadServer.Received received = server.received().get(starts.length);
    assertEquals("Bearer t", received.headers().getFirst("Authorization"));
    assertArrayEquals(image, received.body());
  }

  @Test
  public void shortReadsAndSkipsStillUploadTheWholeRange() throws Exception {
    byte[] video = new byte[1000];
    // Fills the file with the varying byte pattern that the trickling stream will serve.
    for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 7 + 1);
    String videoUri = trickled(file("video.mp4", video), video);
    // First reads 100 bytes in 3-byte steps. The next chunk at 500 needs 500 bytes skipped, so a
    // single capped skip, which moves only 3, would start at the wrong byte.
    uploadChunk(videoUri, 0, 100);
    assertEquals(UploadServer.etagOf(Arrays.copyOfRange(video, 500, 800)), uploadChunk(videoUri, 500, 300));

    byte[] image = Files.readAllBytes(new File("src/main/res/drawable/ic_logo_icon.png").toPath());
    JsSide.JsPromise thumbnail = new JsSide.JsPromise();
    module.uploadThumbnail(server.url("/thumbnail"), map(), trickled(file("thumb.jpg", image), image), thumbnail);
    assertEquals(200, thumbnail.await());
    // Index 2, after the two chunk requests.
    assertArrayEquals(image, server.received().get(2).body());
  }

  @Test
  public void errorPathsRejectAndAFailedChunkLeavesTheNextFree() throws Exception {
    // A URI for a file that is never written.
    String missing = Uri.fromFile(new File(JsSide.app().getCacheDir(), "gone.mp4")).toString();
    JsSide.JsPromise size = new JsSide.JsPromise();
    module.getFileSize(missing, size);
    assertTrue(size.awaitRejection() instanceof FileNotFoundException);
    JsSide.JsPromise thumbnail = new JsSide.JsPromise();
    module.uploadThumbnail(server.url("/thumbnail"), map(), missing, thumbnail);
    assertTrue(thumbnail.awaitRejection() instanceof FileNotFoundException);
    JsSide.JsPromise badHeader = new JsSide.JsPromise();
    // The header value is a number, not a string, and the test expects that to reject with
    // ClassCastException.
    module.uploadChunk(server.url("/video"), map("x-part", 1), file("a.mp4", new byte[10]), 0, 10, badHeader);
    assertTrue(badHeader.awaitRejection() instanceof ClassCastException);

    JsSide.JsPromise failed = new JsSide.JsPromise();
    // A chunk from the missing file fails. The next chunk must still go through, which is what the
    // next assertion checks.
    module.uploadChunk(server.url("/video"), map(), missing, 0, 10, failed);
    assertTrue(failed.awaitRejection() instanceof FileNotFoundException);
    String videoUri = file("video.mp4", new byte[] {1, 2, 3, 4});
    // Bytes 2 and 3 of {1, 2, 3, 4} are {3, 4}.
    assertEquals(UploadServer.etagOf(new byte[] {3, 4}), uploadChunk(videoUri, 2, 2));
    // Only one PUT reached the server, so none of the rejected calls sent a request.
    assertEquals(List.of("PUT"), server.received().stream().map(UploadServer.Received::method).toList());
  }
}
