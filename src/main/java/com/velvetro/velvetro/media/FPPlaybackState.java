/*
 * Holds a playback state, position and rate, filled from a React Native map by fromRNParams.
 * Missing or wrongly typed keys keep the defaults: state None, position 0, rate 1.
 */
package com.velvetro.velvetro.media;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FPPlaybackState {

  public static final String KEY_STATE_NAME = "stateName";
  public static final String KEY_POSITION = "position";
  public static final String KEY_RATE = "rate";

  private static final HashMap<String, State> STATE_NAME_MAP = new HashMap<>();
  static {
    STATE_NAME_MAP.put("playing", State.Playing);
    STATE_NAME_MAP.put("paused", State.Paused);
    STATE_NAME_MAP.put("buffering", State.Buffering);
    STATE_NAME_MAP.put("finished", State.Finished);
    STATE_NAME_MAP.put("none", State.None);
  }

  /**
   * Finished and None are excluded, so they are not seekable.
   */
  private static final Set<State> SEEKABLE_STATES = new HashSet<>();
  static {
    SEEKABLE_STATES.add(State.Playing);
    SEEKABLE_STATES.add(State.Paused);
    SEEKABLE_STATES.add(State.Buffering);
  }

  public static boolean isSeekable(FPPlaybackState.State state) {
    return SEEKABLE_STATES.contains(state);
  }

  /**
   * Null and unknown names such as "stopped" map to None rather than failing.
   */
  public static State stateFromName(String name) {
    if(name == null) {
      return State.None;
    }
    if(!STATE_NAME_MAP.containsKey(name)) {
      return State.None;
    }
    return STATE_NAME_MAP.get(name);
  }

  public static FPPlaybackState fromRNParams(ReadableMap rnParams) {
    FPPlaybackState state = new FPPlaybackState();

    if(rnParams.hasKey(KEY_STATE_NAME) && rnParams.getType(KEY_STATE_NAME) == ReadableType.String) {
      String stateName = rnParams.getString(KEY_STATE_NAME);
      state.state = FPPlaybackState.stateFromName(stateName);
    }

    if(rnParams.hasKey(KEY_POSITION) && rnParams.getType(KEY_POSITION) == ReadableType.Number) {
      double positionSeconds = rnParams.getDouble(KEY_POSITION);
      // Converts seconds to milliseconds, truncating toward zero: 12.3456 becomes 12345.
      state.position = (long)(positionSeconds * 1000);
    }

    if(rnParams.hasKey(KEY_RATE) && rnParams.getType(KEY_RATE) == ReadableType.Number) {
      // Narrowed from double to float for the PlaybackState builders.
      state.rate = (float)rnParams.getDouble(KEY_RATE);
    }

    return state;
  }

  public enum State {
    Playing,
    Paused,
    Buffering,
    Finished,
    None
  }

  public State state = State.None;
  /**
   * Milliseconds, passed unchanged to the session's PlaybackState.
   */
  public long position = 0;
  public float rate = 1f;
}
