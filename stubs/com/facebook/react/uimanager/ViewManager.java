// Stand-in for React Native's ViewManager (see README): the JVM cannot load React Native's
// native bridge, so this plain Java version serves the app's code under Robolectric.
package com.facebook.react.uimanager;

/** Makes the native views of one JS component type. */
public abstract class ViewManager {}
