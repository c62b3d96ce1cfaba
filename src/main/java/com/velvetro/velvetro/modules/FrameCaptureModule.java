/*
 * Reads videos through MediaMetadataRetriever so JavaScript can get a clip's length or a still
 * frame, each call running on its own new thread. The duration call reports seconds. The frame
 * call grabs the frame nearest a given time, crops it to 16:9, caps its height, and writes it as a
 * JPEG into the cache directory. Both calls release the retriever in a finally block before
 * settling the promise, and any exception thrown along the way rejects it.
 */
package com.velvetro.velvetro.modules;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velvetro.velvetro.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@ReactModule(name = FrameCaptureModule.REACT_CLASS)
public class FrameCaptureModule extends ReactContextBaseJavaModule {

  public static final String REACT_CLASS = "RNFrameCapture";

  public FrameCaptureModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @ReactMethod
  public void getVideoDuration(final String fileUri, final Promise promise) {
    new Thread() {
      public void run() {
        try {
          Uri fileUriReal = Uri.parse(fileUri);

          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          String durationString;
          try {
            retriever.setDataSource(getReactApplicationContext(), fileUriReal);

            durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          } finally {
            retriever.release();
          }
          // The duration metadata is a millisecond string, so "12345" becomes 12.345 seconds. If
          // the metadata is absent, the Double constructor throws and the promise is rejected.
          Double duration = new Double(durationString) / 1000.0;

          promise.resolve(duration);
        }
        catch (Exception ex) {
          promise.reject(ex);
        }
      }
    }.start();
  }

  @ReactMethod
  public void captureFrameToTempFile(final String fileUri, final Double time, final Promise promise) {
    new Thread() {
      public void run() {
        try {
          File tempFile = File.createTempFile("frame", ".jpg", getReactApplicationContext().getCacheDir());
          tempFile.deleteOnExit();

          Uri fileUriReal = Uri.parse(fileUri);
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          Bitmap frameBitmap;
          try {
            retriever.setDataSource(getReactApplicationContext(), fileUriReal);

            try (OutputStream tempFileStream = new FileOutputStream(tempFile)) {
              // Seconds are cut to whole milliseconds, then turned into the microseconds
              // getFrameAtTime expects: 2.5 becomes 2500 and then 2500000, while 0.0015 becomes 1
              // and then 1000. OPTION_CLOSEST asks for the frame nearest that instant rather than
              // the nearest key frame.
              frameBitmap = retriever.getFrameAtTime((long)(time * 1000) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
              frameBitmap = BitmapUtils.fitToAspect(frameBitmap, 16.0f / 9.0f);
              frameBitmap = BitmapUtils.enforceMaxHeight(frameBitmap, 1080);
              // Compressing inside the try-with-resources means the file stream is closed before
              // the uri is handed back to JavaScript.
              frameBitmap.compress(Bitmap.CompressFormat.JPEG, 80, tempFileStream);
            }
          } finally {
            retriever.release();
          }

          // Width and height describe the cropped and scaled bitmap that was written, not the
          // original video frame.
          WritableMap response = Arguments.createMap();
          response.putString("uri", tempFile.toURI().toString());
          response.putInt("width", frameBitmap.getWidth());
          response.putInt("height", frameBitmap.getHeight());
          promise.resolve(response);
        }
        catch (Exception ex) {
          promise.reject(ex);
        }
      }
    }.start();
  }
}
