/*
 * Builds album beans from MediaStore audio rows: each public method queries songs through
 * PlayerSongLoader with an album-first sort order, then either wraps the whole result as one album
 * or groups it with splitIntoAlbums. Grouping goes by each song's albumId, so search and full-list
 * results give one bean per distinct album id, in the order each album's first song arrived.
 */
package com.pelnotra.free.model.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerAlbumLoader {
    @NonNull
    public static PlayerLocalAlbumBean getAlbumById(@NonNull final Context ctx, final String albumId) {
        // All songs with this album id go into one bean, and no match gives a bean built from an
        // empty list rather than null.
        return new PlayerLocalAlbumBean(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, MediaStore.Audio.AudioColumns.ALBUM_ID + "=?", new String[]{albumId}, getSongLoaderSortOrder())));
    }

    @NonNull
    public static List<PlayerLocalAlbumBean> getAlbumsBySearch(@NonNull final Context ctx, String text) {
        // The text is bound as a query argument inside % wildcards, so searching for "rock"
        // matches any album name that contains it.
        return splitIntoAlbums(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, MediaStore.Audio.AudioColumns.ALBUM + " LIKE ?", new String[]{"%" + text + "%"}, getSongLoaderSortOrder())));
    }

    @NonNull
    public static List<PlayerLocalAlbumBean> getAllAlbums(@NonNull final Context ctx) {
        return splitIntoAlbums(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, null, null, getSongLoaderSortOrder())));
    }

    /**
     * Scans every album found so far, so grouping does not depend on row order, and an empty album
     * is skipped before getId is asked of it.
     */
    private static PlayerLocalAlbumBean getOrCreateAlbum(List<PlayerLocalAlbumBean> albums, String albumID) {
        for (PlayerLocalAlbumBean album : albums) {
            if (!album.songs.isEmpty() && album.getId().equals(albumID)) {
                return album;
            }
        }
        final PlayerLocalAlbumBean album = new PlayerLocalAlbumBean();
        albums.add(album);
        return album;
    }

    @NonNull
    public static List<PlayerLocalAlbumBean> splitIntoAlbums(@Nullable final List<LocalSongBean> songs) {
        final ArrayList<PlayerLocalAlbumBean> albums = new ArrayList<>();
        if (songs != null) {
            for (final LocalSongBean song : songs) {
                getOrCreateAlbum(albums, song.albumId).songs.add(song);
            }
        }
        return albums;
    }

    private static String getSongLoaderSortOrder() {
        // Album key first keeps each album's rows together, then track and title put the songs
        // inside an album in play order.
        return MediaStore.Audio.Albums.ALBUM_KEY + ", " + MediaStore.Audio.AudioColumns.TRACK + ", " + MediaStore.Audio.AudioColumns.TITLE_KEY;
    }
}
