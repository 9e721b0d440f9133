package com.facebook.react.uimanager;

/** Stand-in for React Native's UI manager module: its debug switch only. */
public class UIManagerModule {
  public static boolean DEBUG = false;
}
