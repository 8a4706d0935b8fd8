package com.pelnotra.free.bean;

/**
 * Snapshot of the current track's playback state and metadata.
 */
public class PlayerMusicInfoBean {

  public String id;
  public String title;
  public String artist;
  public String thumbUrl;
  public long currentMsec;
  public long duration;
  public boolean favorite;
  public boolean error;

}
