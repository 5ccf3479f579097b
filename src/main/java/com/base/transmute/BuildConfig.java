package com.base.transmute;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.transmute";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "live";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String BASEURL = System.getProperty("transmute.server", "https://api.example/");

  public static final String FCM_SUBSCRIPTION = "live_mvvm_";

  public static final String FIREBASE_URL = "https://firebase-project.example/";

  public static final String FIREBASE_DB = "Taxi/Dev";

  public static final String FIREBASE_STORAGE = "gs://storage-bucket.example";

  public static final String FIREBASE_USERNAME = "YOUR_FIREBASE_USERNAME";

  public static final String FIREBASE_PASSWORD = "YOUR_FIREBASE_PASSWORD";
}
