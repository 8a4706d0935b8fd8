/*
 * Describes a named folder that holds either local songs or online videos, chosen by the isOnline
 * flag. Two folders are equal when their names match and their isOnline values agree, so a folder
 * built from the localized default-folder string counts as the default one. playAll hands a copy
 * of the matching list to the music or video service starting at index 0, or shows a short toast
 * when that list is empty.
 */
package com.pelnotra.free.bean;

import android.content.Context;
import android.widget.Toast;

import com.pelnotra.R;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.service.YoutubeService;

import java.util.ArrayList;
import java.util.List;

public class PlayerFolderBean {

  public String name;
  public boolean isOnline;
  public List<LocalSongBean> songList = new ArrayList<>();
  public List<VideoBean> videoList = new ArrayList<>();

  public PlayerFolderBean() {

  }

  public PlayerFolderBean(String name, boolean isOnline) {
    this.name = name;
    this.isOnline = isOnline;
  }

  public static PlayerFolderBean getDefaultFolder(Context context, boolean isOnline) {
    return new PlayerFolderBean(context.getString(R.string.default_folder), isOnline);
  }

  /**
   * Compares against a freshly built default folder of the same kind, so the result follows the
   * current default_folder string resource; a folder with a null name never matches.
   */
  public static boolean isDefaultFolder(Context context, PlayerFolderBean folderBean) {
    return folderBean.equals(getDefaultFolder(context, folderBean.isOnline));
  }

  public static void playAll(Context context, PlayerFolderBean folderBean) {
    if (folderBean.isOnline) {
      if (!folderBean.videoList.isEmpty()) {
        // A new list is passed, so later changes to videoList do not alter what the service
        // received.
        YoutubeService.showVideos(context, new ArrayList<>(folderBean.videoList), 0);
      } else {
        Toast.makeText(context, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
      }
    } else {
      if (!folderBean.songList.isEmpty()) {
        PlayerMusicService.showSongs(context, new ArrayList<>(folderBean.songList), 0);
      } else {
        Toast.makeText(context, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Null names never compare equal, even to each other; any object that is not a folder bean
    // gives false, since Object.equals checks identity.
    if (obj instanceof PlayerFolderBean) {
      PlayerFolderBean compareBean = (PlayerFolderBean) obj;
      return compareBean.name != null && name != null && name.equals(compareBean.name)
          && isOnline == compareBean.isOnline;
    } else {
      return super.equals(obj);
    }
  }

  @Override
  public int hashCode() {
    // Adds 1 for online folders so that a local and an online folder with the same name usually
    // hash apart; name must be non-null here.
    return name.hashCode() + (isOnline ? 1 : 0);
  }

}
