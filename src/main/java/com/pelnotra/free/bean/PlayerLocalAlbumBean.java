/*
 * Represents a local album purely as its list of songs: id, title, artist, year and date all come
 * from the first song, or from an empty placeholder song when the list is empty. Equality and hash
 * code use the whole song list, so two albums match only when their songs match in order. Parcels
 * carry just the song list, written as a typed list and read back with the song type's creator.
 */
package com.pelnotra.free.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PlayerLocalAlbumBean implements Parcelable {

  public static final Creator<PlayerLocalAlbumBean> CREATOR = new Creator<PlayerLocalAlbumBean>() {
    @Override
    public PlayerLocalAlbumBean createFromParcel(Parcel in) {
      return new PlayerLocalAlbumBean(in);
    }

    @Override
    public PlayerLocalAlbumBean[] newArray(int size) {
      return new PlayerLocalAlbumBean[size];
    }
  };
  public List<LocalSongBean> songs = new ArrayList<>();

  public PlayerLocalAlbumBean() {
  }

  /**
   * Copies the given songs into this album's own list, so later changes to the caller's list are
   * not seen here.
   */
  public PlayerLocalAlbumBean(@NonNull List<LocalSongBean> songs) {
    this.songs.addAll(songs);
  }

  protected PlayerLocalAlbumBean(Parcel in) {
    songs = in.createTypedArrayList(LocalSongBean.CREATOR);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PlayerLocalAlbumBean album = (PlayerLocalAlbumBean) o;

    return songs != null ? songs.equals(album.songs) : album.songs == null;

  }

  public String getArtistId() {
    return safeGetFirstSong().artistId;
  }

  public String getArtistName() {
    return safeGetFirstSong().artistName;
  }

  public long getDateModified() {
    return safeGetFirstSong().dateModified;
  }

  public String getId() {
    return safeGetFirstSong().albumId;
  }

  public int getSongCount() {
    return songs.size();
  }

  public String getTitle() {
    return safeGetFirstSong().albumName;
  }

  public int getYear() {
    return safeGetFirstSong().year;
  }

  @Override
  public int hashCode() {
    return songs != null ? songs.hashCode() : 0;
  }

  /**
   * An empty album yields LocalSongBean.EMPTY_SONG, so each getter above then returns that
   * placeholder's field.
   */
  public LocalSongBean safeGetFirstSong() {
    if (songs.isEmpty()) {
      return LocalSongBean.EMPTY_SONG;
    } else {
      return songs.get(0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(songs);
  }

}
