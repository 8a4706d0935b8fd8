/*
 * Snapshot of one video's identity, playback position and duration, favorite flag, player state
 * and error code, plus quality, rate, api and log strings.
 */
package com.pelnotra.free.bean;

import com.pelnotra.free.service.YoutubePlayerView;

public class PlayerVideoInfoBean {

  public String videoId;
  public String videoTitle;
  public String videoChannelTitle;
  public String videoThumbUrl;
  public long currentMsec;
  public long duration;
  public boolean favorite;
  public YoutubePlayerView.STATE state;
  public int errCode;
  public String quality;
  public String rate;
  public String api;
  public String log;

}
