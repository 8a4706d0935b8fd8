/*
 * Groups local songs into artist beans in two stages: songs are first split into albums by
 * PlayerAlbumLoader, then those albums are grouped by artist id. Because songs and albums are
 * appended in arrival order, the sort order here decides the order inside each artist, with newer
 * years first and songs in track order within an album. Failed or empty queries come back as empty
 * lists or an artist with no albums.
 */
package com.pelnotra.free.model.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerArtistLoader {
    @NonNull
    public static List<LocalArtistBean> getAllArtists(@NonNull final Context ctx) {
        return splitIntoArtists(PlayerAlbumLoader.splitIntoAlbums(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, null, null, getSongLoaderSortOrder()))));
    }

    @NonNull
    public static LocalArtistBean getArtistById(@NonNull final Context ctx, final String artistId) {
        // One bean holding every album that has a song by this artist id, or no albums when
        // nothing matches.
        return new LocalArtistBean(PlayerAlbumLoader.splitIntoAlbums(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, MediaStore.Audio.AudioColumns.ARTIST_ID + "=?", new String[]{artistId}, getSongLoaderSortOrder()))));
    }

    @NonNull
    public static List<LocalArtistBean> getArtistsBySearch(@NonNull final Context ctx, String text) {
        // The search text is wrapped in % wildcards and bound as an argument, so any artist name
        // containing it matches.
        return splitIntoArtists(PlayerAlbumLoader.splitIntoAlbums(PlayerSongLoader.getSongs(ctx, PlayerSongLoader.makeSongCursor(ctx, MediaStore.Audio.AudioColumns.ARTIST + " LIKE ?", new String[]{"%" + text + "%"}, getSongLoaderSortOrder()))));
    }

    /**
     * An artist bean is matched through the artist id of the first song of its first album; the
     * two emptiness checks make sure that album and song exist before they are read.
     */
    private static LocalArtistBean getOrCreateArtist(List<LocalArtistBean> artists, String artistID) {
        for (LocalArtistBean artist : artists) {
            if (!artist.albums.isEmpty() && !artist.safeGetFirstAlbum().songs.isEmpty() && artist.safeGetFirstAlbum().safeGetFirstSong().artistId.equals(artistID)) {
                return artist;
            }
        }
        final LocalArtistBean artist = new LocalArtistBean();
        artists.add(artist);
        return artist;
    }

    @NonNull
    public static List<LocalArtistBean> splitIntoArtists(@Nullable final List<PlayerLocalAlbumBean> albums) {
        final ArrayList<LocalArtistBean> artists = new ArrayList<>();
        if (albums != null) {
            for (final PlayerLocalAlbumBean album : albums) {
                getOrCreateArtist(artists, album.getArtistId()).albums.add(album);
            }
        }
        return artists;
    }

    private static String getSongLoaderSortOrder() {
        // YEAR DESC makes each artist's newest albums arrive first, so splitIntoAlbums and then
        // splitIntoArtists keep them first in the artist's list.
        return MediaStore.Audio.Artists.ARTIST_KEY + ", " + MediaStore.Audio.AudioColumns.YEAR + " DESC, " + MediaStore.Audio.AudioColumns.TRACK + ", " + MediaStore.Audio.AudioColumns.TITLE_KEY;
    }
}
