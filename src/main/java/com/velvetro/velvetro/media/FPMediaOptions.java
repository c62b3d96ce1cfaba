/*
 * Reads the notification option from React Native params, keeping the default of true when params
 * are null, when the key is missing or when its value is not a boolean.
 */
package com.velvetro.velvetro.media;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public class FPMediaOptions {
  public static final String KEY_SHOW_NOTIFICATION = "showNotification";

  public boolean showNotification = true;

  public static FPMediaOptions fromRNParams(ReadableMap params) {
    FPMediaOptions result = new FPMediaOptions();

    if (params != null) {
      if (params.hasKey(KEY_SHOW_NOTIFICATION) && params.getType(KEY_SHOW_NOTIFICATION) == ReadableType.Boolean) {
        result.showNotification = params.getBoolean(KEY_SHOW_NOTIFICATION);
      }
    }

    return result;
  }
}
