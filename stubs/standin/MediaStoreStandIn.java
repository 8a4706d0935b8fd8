// Stands in for the platform's MediaStore audio provider (authority "media"), which Robolectric
// lacks. A small replacement on SQLite that holds only what this app uses: the audio media table
// (content://media/<volume>/audio/media and .../<id>) with the columns the loaders read and sort
// by, queried, updated (IS_RINGTONE) and deleted (by _data) with the caller's selection passed
// through, and the album-art URI content://media/external/audio/albumart/<albumId>, which has no
// image here.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final String TABLE = "audio";

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;
    private static final int ALBUM_ART_ID = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Any volume ("external", "internal", ...): getContentUriForPath picks one from the path.
        MATCHER.addURI(AUTHORITY, "*/audio/media", MEDIA);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#", MEDIA_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/albumart/#", ALBUM_ART_ID);
    }

    /** The provider registered last; addSong writes into it. */
    private static MediaStoreStandIn sInstance;

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory: the library lives as long as this provider.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + AudioColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + AudioColumns.DATA + " TEXT, "
                        + AudioColumns.SIZE + " INTEGER, "
                        + AudioColumns.TITLE + " TEXT, "
                        + AudioColumns.TITLE_KEY + " TEXT, "
                        + AudioColumns.TRACK + " INTEGER DEFAULT 0, "
                        + AudioColumns.YEAR + " INTEGER DEFAULT 0, "
                        + AudioColumns.DURATION + " INTEGER, "
                        + AudioColumns.DATE_MODIFIED + " INTEGER, "
                        + AudioColumns.ALBUM + " TEXT, "
                        + AudioColumns.ALBUM_ID + " INTEGER, "
                        + AudioColumns.ALBUM_KEY + " TEXT, "
                        + AudioColumns.ARTIST + " TEXT, "
                        + AudioColumns.ARTIST_ID + " INTEGER, "
                        + AudioColumns.ARTIST_KEY + " TEXT, "
                        + AudioColumns.IS_RINGTONE + " INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sInstance = this;
        return true;
    }

    /**
     * Adds one song row to the provider registered last and returns its id. Songs with the same
     * artist name share an artist id; songs with the same artist and album names share an album
     * id. The modification date is read from the file.
     */
    public static long addSong(String title, String artist, String album, long durationMs, String path, long size) {
        if (sInstance == null) {
            throw new IllegalStateException("MediaStoreStandIn is not registered");
        }
        SQLiteDatabase db = sInstance.mHelper.getWritableDatabase();
        long artistId = findId(db, AudioColumns.ARTIST_ID, AudioColumns.ARTIST + "=?", new String[]{artist});
        long albumId = findId(db, AudioColumns.ALBUM_ID, AudioColumns.ARTIST + "=? AND " + AudioColumns.ALBUM + "=?",
                new String[]{artist, album});

        ContentValues values = new ContentValues();
        values.put(AudioColumns.TITLE, title);
        values.put(AudioColumns.ARTIST, artist);
        values.put(AudioColumns.ARTIST_ID, artistId);
        values.put(AudioColumns.ALBUM, album);
        values.put(AudioColumns.ALBUM_ID, albumId);
        values.put(AudioColumns.DURATION, durationMs);
        values.put(AudioColumns.DATA, path);
        values.put(AudioColumns.SIZE, size);
        values.put(AudioColumns.DATE_MODIFIED, new File(path).lastModified() / 1000);
        Uri uri = sInstance.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    /** The id column of the first row that matches, or one more than the largest id so far. */
    private static long findId(SQLiteDatabase db, String idColumn, String selection, String[] args) {
        try (Cursor c = db.query(TABLE, new String[]{idColumn}, selection, args, null, null, null, "1")) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        try (Cursor c = db.query(TABLE, new String[]{"MAX(" + idColumn + ")"}, null, null, null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) + 1 : 1;
        }
    }

    /** The sort keys: lower-cased names, so lists sort without regard to case. */
    private static String key(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isItem(uri)) {
            selection = withId(selection);
            selectionArgs = withId(uri, selectionArgs);
        }
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put(AudioColumns.TITLE_KEY, key(row.getAsString(AudioColumns.TITLE)));
        row.put(AudioColumns.ALBUM_KEY, key(row.getAsString(AudioColumns.ALBUM)));
        row.put(AudioColumns.ARTIST_KEY, key(row.getAsString(AudioColumns.ARTIST)));
        long id = mHelper.getWritableDatabase().insert(TABLE, null, row);
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        notifyChange(itemUri);
        return itemUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            selection = withId(selection);
            selectionArgs = withId(uri, selectionArgs);
        }
        int count = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            selection = withId(selection);
            selectionArgs = withId(uri, selectionArgs);
        }
        int count = mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /** Album art: the stand-in library has no images, so every cover is "not found". */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("No file for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MEDIA:
                return "vnd.android.cursor.dir/audio";
            case MEDIA_ID:
                return "vnd.android.cursor.item/audio";
            default:
                return null;
        }
    }

    /** True for an item URI, false for the table; any other URI is refused. */
    private static boolean isItem(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MEDIA:
                return false;
            case MEDIA_ID:
                return true;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /** The caller's selection, if any, joined to "_id=?" for an item URI. */
    private static String withId(String selection) {
        String idSelection = AudioColumns._ID + "=?";
        return selection == null || selection.trim().isEmpty() ? idSelection : idSelection + " AND (" + selection + ")";
    }

    /** The item URI's id put in front of the caller's arguments. */
    private static String[] withId(Uri uri, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
