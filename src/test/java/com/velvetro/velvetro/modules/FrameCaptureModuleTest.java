/*
 * Checks the frame capture module through the calls JS makes: it reads a video's duration in
 * seconds, saves a frame cropped to 16:9 into the cache directory, and rejects both promises when
 * the source cannot be read. Video data comes from Robolectric's metadata retriever shadow, keyed
 * by the same data source that the module opens.
 */
package com.velvetro.velvetro.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.facebook.react.bridge.ReadableMap;
import com.velvetro.velvetro.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCaptureModuleTest {
  /**
   * No file exists at this path; the retriever shadow supplies metadata and frames for it.
   */
  private static final String VIDEO = "file:///sdcard/Movies/clip.mp4";

  private final FrameCaptureModule module = JsSide.react().getNativeModule(FrameCaptureModule.class);
  private final DataSource video = DataSource.toDataSource(JsSide.app(), Uri.parse(VIDEO));

  @Test
  public void jsGetsTheDurationAndAFrameCroppedTo16by9() throws Exception {
    // Duration metadata is in milliseconds: "90500" becomes 90.5 seconds.
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "90500");
    // A 2:1 frame: blue, with red strips at both sides that the 16:9 crop cuts off.
    Bitmap frame = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.RED);
    Paint blue = new Paint();
    blue.setColor(Color.BLUE);
    // At 1200 high a 16:9 crop is about 2133 wide, leaving about 133 pixels at each side; the blue
    // runs from 133 to 2267, so only the red edges fall outside it.
    new Canvas(frame).drawRect(133, 0, 2267, 1200, blue);
    // Frames are keyed in microseconds: 2,500,000 is the 2.5 seconds passed to the capture below.
    ShadowMediaMetadataRetriever.addFrame(video, 2_500_000, frame);

    JsSide.JsPromise duration = new JsSide.JsPromise();
    module.getVideoDuration(VIDEO, duration);
    assertEquals(90.5, (Double) duration.await(), 0);

    JsSide.JsPromise capture = new JsSide.JsPromise();
    module.captureFrameToTempFile(VIDEO, 2.5, capture);
    ReadableMap result = (ReadableMap) capture.await();
    File file = new File(URI.create(result.getString("uri")));
    assertEquals(JsSide.app().getCacheDir(), file.getParentFile());
    // The crop is saved at 1080 high, which here comes out 1919 wide.
    assertEquals(1919, result.getInt("width"));
    assertEquals(1080, result.getInt("height"));
    Bitmap saved;
    try (FileInputStream in = new FileInputStream(file)) {
      saved = BitmapFactory.decodeStream(in);
    }
    assertEquals(1919, saved.getWidth());
    assertEquals(1080, saved.getHeight());
    // The outermost columns of the saved image must be blue; red there would mean the side strips
    // were kept.
    for (int x : new int[] {0, 1918}) {
      int pixel = saved.getPixel(x, 540);
      assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }
  }

  @Test
  public void aSourceThatCannotBeReadRejects() throws Exception {
    ShadowMediaMetadataRetriever.addException(video, new IllegalArgumentException("unreadable"));
    JsSide.JsPromise duration = new JsSide.JsPromise();
    module.getVideoDuration(VIDEO, duration);
    // The rejection carries the original exception's message.
    assertEquals("unreadable", duration.awaitRejection().getMessage());
    JsSide.JsPromise capture = new JsSide.JsPromise();
    module.captureFrameToTempFile(VIDEO, 1.0, capture);
    assertEquals("unreadable", capture.awaitRejection().getMessage());
  }
}
