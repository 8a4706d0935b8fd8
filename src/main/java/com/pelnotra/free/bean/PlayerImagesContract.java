/*
 * Shared key names, plus three integer states for locally stored image data: none, up to date, or
 * stale.
 */
package com.pelnotra.free.bean;

public final class PlayerImagesContract {

  public static final String URL = "url";
  public static final String LOCAL = "local";
  public static final String IMAGE_DATA = "image_data";
  public static final int LOCAL_DATA_NONE = 0;
  public static final int LOCAL_DATA_OK = 1;
  public static final int LOCAL_DATA_STALE = 2;

}
