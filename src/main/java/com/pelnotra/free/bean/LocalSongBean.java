/*
 * Holds one local audio track's media-store fields (ids, title, track number, year, duration, file
 * path, modification date and album and artist names) as a parcelable, cloneable value. Equality
 * and hashing use only the id, so the same track loaded twice matches in lists and sets. The
 * string ids are parsed as longs to build content URIs for the audio file and its album art.
 */
package com.pelnotra.free.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class LocalSongBean implements Parcelable, Cloneable {
    public String id;
    public String title;
    public int trackNumber;
    public int year;
    public long duration;
    public String data;
    public long dateModified;
    public String albumId;
    public String albumName;
    public String artistId;
    public String artistName;

    /**
     * Shared placeholder song with "-1" ids, empty strings and -1 numbers, for places that need a
     * non-null song when there is none.
     */
    public static final LocalSongBean EMPTY_SONG = new LocalSongBean("-1", "", -1, -1, -1,
            "", -1, "-1", "", "-1", "");

    @Override
    public LocalSongBean clone() throws CloneNotSupportedException {
        // Shallow copy; since every field is a string or a primitive, reassigning a field on the
        // clone leaves the original unchanged.
        return (LocalSongBean) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // A non-song object falls back to identity comparison. Between two songs, a null id on
        // either side makes them unequal, and matching non-null ids make them equal whatever the
        // other fields hold.
        if (!(obj instanceof LocalSongBean)) {
            return super.equals(obj);
        } else {
            String songId = ((LocalSongBean) obj).id;
            if (songId == null || id == null) {
                return false;
            } else {
                return id.equals(songId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashing only the id keeps it consistent with equals; the id must be non-null before the
        // bean is hashed.
        return id.hashCode();
    }

    public LocalSongBean(String id, String title, int trackNumber, int year,
                         long duration, String data, long dateModified, String albumId,
                         String albumName, String artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    public Uri getFileUri() {
        // The id must be a decimal number, since parseLong throws on anything else; id "42" gives
        // audio item 42 under the external media content URI.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
    }

    public Uri getThumbUri() {
        // Album art is found by appending the album id to the media album-art path, so albumId
        // must also parse as a long.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                Long.parseLong(albumId));
    }

    public LocalSongBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order, so a new field must go in the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.trackNumber);
        dest.writeInt(this.year);
        dest.writeLong(this.duration);
        dest.writeString(this.data);
        dest.writeLong(this.dateModified);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.artistId);
        dest.writeString(this.artistName);
    }

    protected LocalSongBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.trackNumber = in.readInt();
        this.year = in.readInt();
        this.duration = in.readLong();
        this.data = in.readString();
        this.dateModified = in.readLong();
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.artistId = in.readString();
        this.artistName = in.readString();
    }

    public static final Parcelable.Creator<LocalSongBean> CREATOR = new Parcelable.Creator<LocalSongBean>() {
        @Override
        public LocalSongBean createFromParcel(Parcel source) {
            return new LocalSongBean(source);
        }

        @Override
        public LocalSongBean[] newArray(int size) {
            return new LocalSongBean[size];
        }
    };
}
