/*
 * Checks cropping to an aspect ratio and scaling down to a maximum height, including the cases
 * where the input bitmap itself comes back.
 */
package com.velvetro.velvetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
  private static String size(Bitmap bitmap) {
    return bitmap.getWidth() + "x" + bitmap.getHeight();
  }

  private static Bitmap bitmap(int width, int height) {
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  }

  @Test
  public void cropsToTheAspectAndScalesDownToTheMaxHeight() {
    // A 1920 by 1080 bitmap at aspect 1 keeps its full height and is cropped to 1080 wide.
    assertEquals("1080x1080", size(BitmapUtils.fitToAspect(bitmap(1920, 1080), 1f)));
    // 1000 by 2000 at 16/9 keeps the width, and 1000 / (16/9) = 562.5 gives a height of 562.
    assertEquals("1000x562", size(BitmapUtils.fitToAspect(bitmap(1000, 2000), 16f / 9f)));

    // Height 1000 over a maximum of 500 halves both sides.
    assertEquals("1000x500", size(BitmapUtils.enforceMaxHeight(bitmap(2000, 1000), 500)));
    Bitmap small = bitmap(400, 300);
    // A bitmap already at the maximum comes back as the same object.
    assertSame(small, BitmapUtils.enforceMaxHeight(small, 300));
    Bitmap tall = bitmap(400, 3000);
    // A maximum of 0 returns the input unchanged.
    assertSame(tall, BitmapUtils.enforceMaxHeight(tall, 0));
  }
}
