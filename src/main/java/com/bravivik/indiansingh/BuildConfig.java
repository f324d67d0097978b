package com.bravivik.indiansingh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
