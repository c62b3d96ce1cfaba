/*
 * Checks how FPMediaSessionBase loads album art in the background and applies state again once the
 * image arrives. A stub session records the bitmap that loadAlbumArt returns each time a state is
 * applied, and the test waits on that list for the expected count, since loading happens off the
 * test thread.
 */
package com.velvetro.velvetro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumArtReloadTest {
  /** A session that notes the artwork each time a state is applied. */
  private static class ArtworkSession extends FPMediaSessionBase {
    /**
     * Shared with the loader thread and guarded by its own monitor; notifyAll wakes awaitApplied.
     */
    final List<Bitmap> applied = new ArrayList<>();

    ArtworkSession() {
      super(RuntimeEnvironment.getApplication(), "test", null);
    }

    @Override protected void setCallbackInternal() {}
    @Override protected void endSessionInternal() {}

    @Override
    protected boolean setStateInternal(FPMediaMetadata metadata, FPPlaybackState playbackState, FPMediaOptions options) {
      synchronized (applied) {
        applied.add(loadAlbumArt(metadata.artworkUrl));
        applied.notifyAll();
      }
      return true;
    }

    /** Waits until states have been applied that many times. */
    List<Bitmap> awaitApplied(int count) throws InterruptedException {
      synchronized (applied) {
        // The 10 second deadline keeps a missing apply from hanging the test; the count assertions
        // then fail on the short list.
        long deadline = System.currentTimeMillis() + 10_000;
        while (applied.size() < count && System.currentTimeMillis() < deadline) applied.wait(100);
        return new ArrayList<>(applied);
      }
    }
  }

  private static FPMediaMetadata artwork(String url) {
    FPMediaMetadata metadata = FPMediaMetadata.createNull();
    metadata.artworkUrl = url;
    return metadata;
  }

  @Test
  public void aLoadedArtworkAppliesTheStateAgainOnce() throws Exception {
    // A real PNG from the app's resources, reached through a file: URL.
    String url = "file:" + new File("src/main/res/drawable/material_pause.png").getAbsolutePath();
    ArtworkSession session = new ArtworkSession();
    session.setState(artwork(url), new FPPlaybackState(), new FPMediaOptions());
    // Two applies: the first before the image loads (null art), the second after the load finishes
    // (a bitmap).
    List<Bitmap> applied = session.awaitApplied(2);
    assertNull(applied.get(0));
    assertNotNull(applied.get(1));

    // The same URL takes the loaded bitmap, with no second load.
    session.setState(artwork(url), new FPPlaybackState(), new FPMediaOptions());
    // The pause leaves time for any extra apply, so the size check below would see a fourth entry
    // if the image were loaded again.
    Thread.sleep(300);
    applied = session.awaitApplied(3);
    assertEquals(3, applied.size());
    assertNotNull(applied.get(2));

    // Ending the session forgets the artwork; an image that fails to load applies null.
    session.endSession();
    // After endSession the cached bitmap is gone, and the bad URL is a new load, so two more
    // applies come, the last with null.
    session.setState(artwork(url + ".missing"), new FPPlaybackState(), new FPMediaOptions());
    applied = session.awaitApplied(5);
    assertEquals(5, applied.size());
    assertNull(applied.get(4));
  }
}
