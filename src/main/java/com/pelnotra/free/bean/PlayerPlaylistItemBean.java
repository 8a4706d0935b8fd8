/*
 * Turns a JSON playlist-items page into a list of entries, each pairing the page's next-page token
 * with a VideoBean for one video. The token is read once per page and copied into every entry, so
 * any entry can be used to ask for the next page; it is an empty string when the response has no
 * token. Entries missing a required field are skipped, and an unparsable page yields an empty
 * list.
 */
package com.pelnotra.free.bean;

import com.pelnotra.free.util.PlayerTimeFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerPlaylistItemBean {
  
  public String nextPageToken;
  public VideoBean videoBean;

  public PlayerPlaylistItemBean(String nextPageToken, String videoId, String videoTitle, String videoDescription, String videoThumbUrl,
      String videoChannelTitle, long publishedAt) {
    this.nextPageToken = nextPageToken;
    // The two values between channel title and publish time are fixed to an empty string and 0L,
    // since a playlist item supplies neither.
    this.videoBean = new VideoBean(videoId, videoTitle, videoDescription, videoThumbUrl, videoChannelTitle, "", 0L, publishedAt);
  }
  
  public static List<PlayerPlaylistItemBean> getPlaylistItemListFromJson(String json) {
    List<PlayerPlaylistItemBean> playlistItemBeanList = new ArrayList<>();
    try {
      JSONObject playlistObj = new JSONObject(json);
      String nextPageToken = playlistObj.has("nextPageToken") ? playlistObj.getString("nextPageToken") : "";
      JSONArray itemsArr = playlistObj.getJSONArray("items");
      for (int i = 0; i < itemsArr.length(); i++) {
        try {
          JSONObject itemObj = itemsArr.getJSONObject(i);
          JSONObject snippetObj = itemObj.getJSONObject("snippet");
          String publishedAtStr = snippetObj.getString("publishedAt");
          long publishedAt = PlayerTimeFormat.timeToMills(publishedAtStr, "yyyy-MM-dd'T'HH:mm:ss");
          String videoTitle = snippetObj.getString("title");
          String videoDescription = snippetObj.getString("description");
          JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
          // Unlike the playlist parser, maxres is tried first, then the smaller sizes down to
          // default.
          String videoThumbUrl = null;
          // first thumbnail that is not a "/hq1.jpg" frame, otherwise none
          for (String quality : new String[] { "maxres", "standard", "high", "medium", "default" }) {
            if (thumbnailsObj.has(quality)) {
              String url = thumbnailsObj.getJSONObject(quality).getString("url");
              if (!url.endsWith("/hq1.jpg")) {
                videoThumbUrl = url;
                break;
              }
            }
          }
          String videoChannelTitle = snippetObj.getString("channelTitle");
          JSONObject resourceIdObj = snippetObj.getJSONObject("resourceId");
          // The video id comes from snippet.resourceId, not from the item's own id field.
          String videoId = resourceIdObj.getString("videoId");
          playlistItemBeanList.add(
              new PlayerPlaylistItemBean(nextPageToken, videoId, videoTitle, videoDescription, videoThumbUrl, videoChannelTitle, publishedAt)
          );
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return playlistItemBeanList;
  }
  
}
