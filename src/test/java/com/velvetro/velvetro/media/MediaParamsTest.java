/*
 * Checks how the maps that JS sends are read into playback state, metadata and options, including
 * the defaults kept for missing or wrongly typed values. Maps are built with JsSide.map, which
 * stores every number as a double, so the parsers here only ever see doubles.
 */
package com.velvetro.velvetro.media;

import static com.velvetro.velvetro.JsSide.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How the maps that JS sends become playback state, metadata and options. */
public class MediaParamsTest {
  @Test
  public void playbackState() {
    assertEquals(FPPlaybackState.State.Buffering, FPPlaybackState.stateFromName("buffering"));
    // Names match only in lower case: "Playing" is not known and falls back to None, as null does.
    assertEquals(FPPlaybackState.State.None, FPPlaybackState.stateFromName("Playing"));
    assertEquals(FPPlaybackState.State.None, FPPlaybackState.stateFromName(null));
    assertFalse(FPPlaybackState.isSeekable(FPPlaybackState.State.Finished));
    assertTrue(FPPlaybackState.isSeekable(FPPlaybackState.State.Buffering));

    FPPlaybackState parsed = FPPlaybackState.fromRNParams(map("stateName", "paused", "position", 2.0009, "rate", 0.5));
    assertEquals(FPPlaybackState.State.Paused, parsed.state);
    // Position in seconds becomes whole milliseconds, cut off rather than rounded: 2.0009 s gives
    // 2000.
    assertEquals(2000, parsed.position);
    assertEquals(0.5f, parsed.rate, 0);

    // Values of the wrong type keep the defaults.
    FPPlaybackState defaults = FPPlaybackState.fromRNParams(map("stateName", 1, "position", "3", "rate", true));
    assertEquals(FPPlaybackState.State.None, defaults.state);
    assertEquals(0, defaults.position);
    // The defaults are state None, position 0 and rate 1.
    assertEquals(1f, defaults.rate, 0);
  }

  @Test
  public void metadata() {
    assertNull(FPMediaMetadata.fromRNParams(null));
    // The number given for artist is dropped, leaving artist null.
    FPMediaMetadata parsed = FPMediaMetadata.fromRNParams(map("title", "A", "artist", 5, "duration", 1.9999));
    assertEquals("A", parsed.title);
    assertNull(parsed.artist);
    assertNull(parsed.artworkUrl);
    // Duration follows the same rule: 1.9999 s gives 1999 ms.
    assertEquals(Long.valueOf(1999), parsed.duration);

    FPMediaMetadata same = FPMediaMetadata.fromRNParams(map("title", "A", "duration", 1.9999));
    // Equal fields compare equal even though the objects differ; one changed artwork URL makes
    // them differ.
    assertTrue(FPMediaMetadata.compare(parsed, same));
    same.artworkUrl = "file:/a.png";
    assertFalse(FPMediaMetadata.compare(parsed, same));
    assertFalse(FPMediaMetadata.compare(parsed, null));
    // Two nulls match, while one null against a value does not.
    assertTrue(FPMediaMetadata.compare(null, null));
  }

  @Test
  public void options() {
    // showNotification is true unless an actual false boolean is given; a null map or a string
    // keeps it true.
    assertTrue(FPMediaOptions.fromRNParams(null).showNotification);
    assertTrue(FPMediaOptions.fromRNParams(map("showNotification", "no")).showNotification);
    assertFalse(FPMediaOptions.fromRNParams(map("showNotification", false)).showNotification);
  }
}
