/*
 * Static helpers that act on a local song through Android's media store, system settings and the
 * share chooser. The first removes a file's media entry, the second marks a song as the ringtone,
 * and the third shares the song file. They keep no shared state, and each call works alone from
 * the given Context. The ringtone path changes anything only once write-settings permission has
 * been granted.
 */
package com.pelnotra.free.model.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;

import ezy.assist.compat.SettingsCompat;

import java.io.File;

public class PlayerMusicDataHelper {
    public static void deleteFromMediaStore(Context context, File file) {
        final String absolutePath = file.getAbsolutePath();
        // Deletes the rows whose DATA column equals this absolute path, in the content URI chosen
        // for that path. The count of deleted rows is discarded.
        context.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(absolutePath), MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
    }

    public static void setSongAsRingtone(Context context, LocalSongBean bean) {
        try {
            // Without permission nothing is changed. The request is handed off, and the caller
            // must invoke this method again once it is granted.
            if (SettingsCompat.canWriteSettings(context)) {
                ContentResolver resolver = context.getContentResolver();

                Uri uri = bean.getFileUri();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                // Flags the song's own media row as a ringtone before the system setting is
                // pointed at its URI.
                resolver.update(uri, values, null, null);

                // Confirms that bean.id exists in the external audio table. If no row matches, the
                // system ringtone stays unchanged and no toast is shown.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.MediaColumns._ID + "=?",
                        new String[]{bean.id}, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        Settings.System.putString(resolver, Settings.System.RINGTONE, uri.toString());
                        Toast.makeText(context, R.string.set_as_ringtone_successfully, Toast.LENGTH_SHORT).show();
                    }
                    cursor.close();
                }
            } else {
                PlayerPermissionHelper.requestWriteSettingsPermission(context);
            }
        } catch (Exception e) {
            // Any failure from update, query or putString ends here and shows the failure toast
            // instead.
            e.printStackTrace();
            Toast.makeText(context, R.string.set_as_ringtone_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareSong(Context context, LocalSongBean bean) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + bean.data));
        shareIntent.setType("audio/*");
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_via));
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras.
            PendingIntent.getActivity(context, 0, chooserIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            // Start the chooser directly if the pending intent could not be sent
            context.startActivity(chooserIntent);
        }
    }
}
