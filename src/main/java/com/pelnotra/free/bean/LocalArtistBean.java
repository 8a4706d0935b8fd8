/*
 * Represents a local artist as the list of its albums, deriving the id, name and counts from those
 * albums rather than storing them. The id and name come from the first album, with a blank album
 * used when there are none, and song totals are summed across all albums. Instances are compared
 * by album list and go into a Parcel as a typed list of albums.
 */
package com.pelnotra.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LocalArtistBean implements Parcelable {
    public final static String BASE_IMAGE_URL =
            "http://ws.audioscrobbler.com/2.0?format=json&autocorrect=1&api_key=YOUR_LASTFM_API_KEY&method=artist.getinfo&artist=";

    public List<PlayerLocalAlbumBean> albums = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        LocalArtistBean that = (LocalArtistBean) obj;

        // Two artists are equal when their album lists hold equal albums in the same order.
        return albums != null ? albums.equals(that.albums) : that.albums == null;
    }

    @Override
    public int hashCode() {
        return albums != null ? albums.hashCode() : 0;
    }

    public LocalArtistBean() {
    }

    public LocalArtistBean(@NonNull List<PlayerLocalAlbumBean> albums) {
        // Albums are copied into the bean's own list, so later changes to the argument list do not
        // affect it.
        this.albums.addAll(albums);
    }

    public int getAlbumCount() {
        return albums.size();
    }

    public String getId() {
        return safeGetFirstAlbum().getArtistId();
    }

    public String getName() {
        return safeGetFirstAlbum().getArtistName();
    }

    public int getSongCount() {
        int songCount = 0;
        for (PlayerLocalAlbumBean localAlbumBean : albums) {
            songCount += localAlbumBean.getSongCount();
        }
        return songCount;
    }

    public List<LocalSongBean> getSongs() {
        List<LocalSongBean> allSongs = new ArrayList<>();
        for (PlayerLocalAlbumBean album : albums) {
            allSongs.addAll(album.songs);
        }
        return allSongs;
    }

    public boolean isUnknownName() {
        String name = getName();
        // A null or empty name counts as known. Only a name that trims and lowercases to "unknown"
        // or "<unknown>" is flagged, so " Unknown " returns true.
        if (TextUtils.isEmpty(name)) return false;

        name = name.trim().toLowerCase();
        return name.equals("unknown") || name.equals("<unknown>");
    }

    public PlayerLocalAlbumBean safeGetFirstAlbum() {
        // A fresh blank album stands in when the list is empty, so getId and getName return that
        // album's values instead of indexing an empty list.
        return albums.isEmpty() ? new PlayerLocalAlbumBean() : albums.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the albums are written; every other value is recomputed from them after
        // unparceling.
        dest.writeTypedList(this.albums);
    }

    protected LocalArtistBean(Parcel in) {
        this.albums = in.createTypedArrayList(PlayerLocalAlbumBean.CREATOR);
    }

    public static final Parcelable.Creator<LocalArtistBean> CREATOR = new Parcelable.Creator<LocalArtistBean>() {
        @Override
        public LocalArtistBean createFromParcel(Parcel source) {
            return new LocalArtistBean(source);
        }

        @Override
        public LocalArtistBean[] newArray(int size) {
            return new LocalArtistBean[size];
        }
    };
}
