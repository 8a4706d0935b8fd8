/*
 * Reads local audio from MediaStore into LocalSongBean objects. Every query goes through
 * makeSongCursor, which always adds a base filter and projects eleven columns in a fixed order;
 * getSongFromCursorImpl reads them back by position, so the two must change together. getSongs
 * turns a whole cursor into a list and getSong takes only its first row, and both close the cursor
 * they are given. The overload with a sort order is package-visible and is used by the album and
 * artist loaders.
 */
package com.pelnotra.free.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerSongLoader {
    /**
     * Drops rows with no duration or an empty title from every query.
     */
    private static final String BASE_SELECTION = AudioColumns.DURATION + " >0 "
            + " AND " + AudioColumns.TITLE + " != ''";

    /**
     * MediaStore durations are in milliseconds, so 20000 keeps only tracks longer than 20 seconds;
     * makeSongCursor picks this filter when the PlayerSPHelper setting is on.
     */
    private static final String BASE_SELECTION_IGNORE_LESS_THAN = AudioColumns.DURATION + " >20000 "
            + " AND " + AudioColumns.TITLE + " != ''";


    public static List<LocalSongBean> getAllSongs(@NonNull final Context context) {
        final Cursor cursor = makeSongCursor(context, null, null);
        return getSongs(context, cursor);
    }

    private static LocalSongBean getSong(@Nullable final Cursor cursor) {
        final LocalSongBean song;
        // A missing row and a failed query (null cursor) both give the shared EMPTY_SONG constant,
        // never null.
        if (cursor != null && cursor.moveToFirst()) {
            song = getSongFromCursorImpl(cursor);
        } else {
            song = LocalSongBean.EMPTY_SONG;
        }
        if (cursor != null) {
            cursor.close();
        }
        return song;
    }

    public static LocalSongBean getSongById(@NonNull final Context context, final String songId) {
        // The id is bound as an argument, and the base duration and title filter still applies, so
        // a short or untitled track is not found by id.
        final Cursor cursor = makeSongCursor(context, AudioColumns._ID + "=?", new String[]{songId});
        return getSong(cursor);
    }

    @NonNull
    private static LocalSongBean getSongFromCursorImpl(@NonNull final Cursor cursor) {
        // Positions 0 to 10 follow the projection order in makeSongCursor; reordering either side
        // silently puts values in the wrong fields.
        final String id = cursor.getString(0);
        final String title = cursor.getString(1);
        final int trackNumber = cursor.getInt(2);
        final int year = cursor.getInt(3);
        final long duration = cursor.getLong(4);
        final String data = cursor.getString(5);
        final long dateModified = cursor.getLong(6);
        final String albumId = cursor.getString(7);
        final String albumName = cursor.getString(8);
        final String artistId = cursor.getString(9);
        final String artistName = cursor.getString(10);
        return new LocalSongBean(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);
    }

    public static List<LocalSongBean> getSongs(Context context, @Nullable final Cursor cursor) {
        final List<LocalSongBean> songs = new ArrayList<>();
        if (cursor != null) {
            // A fresh cursor starts before the first row, so moveToNext visits every row, and a
            // null cursor from a failed query gives an empty list.
            while (cursor.moveToNext()) {
                songs.add(getSongFromCursorImpl(cursor));
            }
            cursor.close();
        }
        return songs;
    }

    public static List<LocalSongBean> getSongsBySearch(@NonNull final Context context, String text) {
        final Cursor cursor = makeSongCursor(context, AudioColumns.TITLE + " LIKE ?", new String[]{"%" + text + "%"});
        return getSongs(context, cursor);
    }

    private static Cursor makeSongCursor(@NonNull final Context context, @Nullable final String selection, final String[] selectionValues) {
        return makeSongCursor(context, selection, selectionValues, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    final static Cursor makeSongCursor(@NonNull final Context context, @Nullable String selection, final String[] selectionValues, final String sortOrder) {
        String selectionStatement = null;
        if (PlayerSPHelper.isSettingIgnoreSongsLessThan()) {
            selectionStatement = BASE_SELECTION_IGNORE_LESS_THAN;
        } else {
            selectionStatement = BASE_SELECTION;
        }

        // A blank or whitespace-only selection is ignored; otherwise it is ANDed on, so an album
        // lookup becomes "duration >0 AND title != '' AND album_id=?". The base filter has no
        // placeholders, so selectionValues bind only to the caller's part.
        if (selection != null && !selection.trim().equals("")) {
            selectionStatement = selectionStatement + " AND " + selection;
        }

        try {
            return context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            // IMPORTANT: The order of these columns must match getSongFromCursorImpl

                            AudioColumns._ID,// 0
                            AudioColumns.TITLE,// 1
                            AudioColumns.TRACK,// 2
                            AudioColumns.YEAR,// 3
                            AudioColumns.DURATION,// 4
                            AudioColumns.DATA,// 5
                            AudioColumns.DATE_MODIFIED,// 6
                            AudioColumns.ALBUM_ID,// 7
                            AudioColumns.ALBUM,// 8
                            AudioColumns.ARTIST_ID,// 9
                            AudioColumns.ARTIST,// 10
                    },
                    selectionStatement,
                    selectionValues,
                    sortOrder);
        } catch (final Exception ignored) {
        }
        // Any exception from the query is swallowed and null is returned; getSongs and getSong
        // treat that null as no songs.
        return null;
    }
}
