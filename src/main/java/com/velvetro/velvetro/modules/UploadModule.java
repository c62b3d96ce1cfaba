/*
 * Uploads files from content uris in pieces over HTTP, with helpers to read a file's size and to
 * post a JPEG thumbnail as a form. Each JavaScript call runs on its own new thread and settles its
 * promise with the result or the exception. Chunk uploads share one open input stream and a
 * one-entry cache of the last chunk read, both guarded by a lock. Consecutive chunks continue
 * reading where the previous one stopped, and asking for the same chunk again returns the stored
 * bytes without reading.
 */
package com.velvetro.velvetro.modules;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@ReactModule(name = UploadModule.REACT_CLASS)
public class UploadModule extends ReactContextBaseJavaModule {
  public static final String REACT_CLASS = "FPUploadModule";

  /**
   * These fields hold the last chunk read and the stream positioned just after it. Only
   * getChunkData and its stream helpers touch them, under chunkLock.
   */
  private String lastChunkUri;
  private byte[] lastChunkBuffer;
  private int lastChunkStart;
  private int lastChunkLength;
  private InputStream lastInputStream;
  private Lock chunkLock;

  public UploadModule(ReactApplicationContext reactContext) {
    super(reactContext);
    lastChunkUri = null;
    lastChunkBuffer = null;
    lastChunkStart = 0;
    lastChunkLength = 0;
    lastInputStream = null;
    chunkLock = new ReentrantLock();
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  private byte[] getChunkData(String fileUri, int start, int length) throws IOException {
    chunkLock.lock();
    // Unlocked however this ends, so a read that throws leaves later chunks free to upload.
    try {
      // A retry that matches the last uri, start and length returns the stored bytes, so a second
      // call for start 0 and length 100 reads nothing.
      if (lastChunkBuffer != null && lastChunkUri == fileUri && lastChunkStart == start && lastChunkLength == length) {
        return lastChunkBuffer;
      }

      // The open stream sits just past the last chunk: after start 0 and length 100 it is at 100.
      // A call for start 100 reads straight on, while a call for start 50 would need to go back
      // and instead reopens the stream at 0.
      int inputStreamPos = lastChunkStart + lastChunkLength;
      if (lastInputStream == null || inputStreamPos > start || fileUri != lastChunkUri) {
        inputStreamPos = 0;
        generateInputStream(fileUri);
      }

      // Jumping forward, for example from position 100 to start 300, skips 200 bytes instead of
      // reopening the stream.
      if (start > inputStreamPos) {
        long toSkip = start - inputStreamPos;
        // A skip may stop short, so it is repeated; one that skips nothing reads a byte instead.
        while (toSkip > 0) {
          long skipped = lastInputStream.skip(toSkip);
          // At end of stream the whole remaining count is treated as skipped, so the loop stops.
          if (skipped <= 0) skipped = lastInputStream.read() < 0 ? toSkip : 1;
          toSkip -= skipped;
        }
      }

      // A fresh array is made each time, so a buffer already handed to an uploading thread is not
      // overwritten by the next chunk.
      lastChunkBuffer = new byte[length];
      readFully(lastInputStream, lastChunkBuffer, length);

      lastChunkUri = fileUri;
      lastChunkStart = start;
      lastChunkLength = length;

      return lastChunkBuffer;
    } finally {
      chunkLock.unlock();
    }
  }

  /** Reads until length bytes are in the buffer or the stream ends, as one read may return fewer. */
  private static void readFully(InputStream inputStream, byte[] buffer, int length) throws IOException {
    int read = 0;
    while (read < length) {
      int count = inputStream.read(buffer, read, length - read);
      // If the stream ends early, the rest of the buffer keeps its zero bytes.
      if (count < 0) break;
      read += count;
    }
  }

  private void destroyInputStream() throws IOException {
    if (lastInputStream != null) {
      lastInputStream.close();
      lastInputStream = null;
    }
  }

  private void generateInputStream(String fileUri) throws IOException {
    // The previous stream is closed before the new one replaces it in lastInputStream.
    destroyInputStream();

    ContentResolver cr = getReactApplicationContext().getContentResolver();
    Uri fileUriReal = Uri.parse(fileUri);
    lastInputStream = cr.openInputStream(fileUriReal);
  }

  @ReactMethod
  public void getFileSize(final String fileUri, final Promise promise) {
    new Thread() {
      public void run() {
        ContentResolver contentResolver = getReactApplicationContext().getContentResolver();
        Uri fileUriReal = Uri.parse(fileUri);
        try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(fileUriReal, "r")) {
          // The size comes from the file descriptor's stat and is sent to JavaScript as an int.
          promise.resolve((int)fd.getStatSize());
        }
        catch (Exception ex) {
          promise.reject(ex);
        }
      }
    }.start();
  }

  @ReactMethod
  public void uploadChunk(final String uri, final ReadableMap headers, final String fileUri, final int start, final int length, final Promise promise) {
    new Thread() {
      public void run() {
        try {
          byte[] chunkData = getChunkData(fileUri, start, length);
          OkHttpClient client = new OkHttpClient();
          // The chunk is the raw PUT body with no media type. Header values are cast to String, so
          // a non-string value throws and rejects the promise.
          RequestBody uploadBody = RequestBody.create(null, chunkData);

          Request.Builder requestBuilder = new Request.Builder().url(uri).put(uploadBody);
          Iterator<Map.Entry<String, Object>> headersIterator = headers.getEntryIterator();
          while (headersIterator.hasNext()) {
            Map.Entry<String, Object> header = headersIterator.next();
            requestBuilder.addHeader(header.getKey(), (String) header.getValue());
          }

          Request uploadRequest = requestBuilder.build();
          Call uploadCall = client.newCall(uploadRequest);
          Response uploadResult = uploadCall.execute();
          // Resolves with the response's ETag header, which is null if the server sends none. The
          // response is closed before resolving.
          String eTag = uploadResult.header("ETag");
          uploadResult.close();
          promise.resolve(eTag);
        }
        catch (Exception ex) {
          promise.reject(ex);
        }
      }
    }.start();
  }

  @ReactMethod
  public void uploadThumbnail(final String uri, final ReadableMap headers, final String imageUri, final Promise promise) {
    new Thread() {
      public void run() {
        try {
          ContentResolver contentResolver = getReactApplicationContext().getContentResolver();
          Uri fileUriReal = Uri.parse(imageUri);
          int imageSize;
          try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(fileUriReal, "r")) {
            // The array is sized from the descriptor's stat size, and the image stream is then
            // read into it until it is full or the stream ends.
            imageSize = (int)fd.getStatSize();
          }
          byte[] imageData = new byte[imageSize];
          try (InputStream imageStream = contentResolver.openInputStream(fileUriReal)) {
            readFully(imageStream, imageData, imageSize);
          }

          OkHttpClient client = new OkHttpClient();
          // The form has a single part named thumbnail, with file name thumbnail.jpeg and type
          // image/jpeg.
          MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
            "thumbnail",
            "thumbnail.jpeg",
            RequestBody.create(MediaType.parse("image/jpeg"), imageData)
          ).build();

          Request.Builder requestBuilder = new Request.Builder().url(uri).post(body);
          Iterator<Map.Entry<String, Object>> headersIterator = headers.getEntryIterator();
          while (headersIterator.hasNext()) {
            Map.Entry<String, Object> header = headersIterator.next();
            requestBuilder.addHeader(header.getKey(), (String) header.getValue());
          }

          Request uploadRequest = requestBuilder.build();
          Call uploadCall = client.newCall(uploadRequest);
          Response uploadResult = uploadCall.execute();
          int code = uploadResult.code();
          uploadResult.close();
          // Resolves with the HTTP status code.
          promise.resolve(code);
        }
        catch (Exception ex) {
          promise.reject(ex);
        }
      }
    }.start();
  }
}
