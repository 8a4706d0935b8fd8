/*
 * Holds a genre's id, title and playlists; identity is the id alone, so two genres with equal
 * non-null ids are equal whatever their titles or lists.
 */
package com.pelnotra.free.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayerGenresBean {

  /**
   * Gson reads this list from either a genresList or a genres key and writes it back as
   * genresList.
   */
  @SerializedName(value = "genresList", alternate = { "genres" })
  public List<PlayerPlaylistBean> genresList = new ArrayList<>();
  public String id;
  public String title;

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof PlayerGenresBean) {
      PlayerGenresBean compareBean = (PlayerGenresBean) obj;
      return compareBean.id != null && id != null && id.equals(compareBean.id);
    } else {
      return super.equals(obj);
    }
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

}
