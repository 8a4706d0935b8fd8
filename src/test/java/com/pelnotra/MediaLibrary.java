package com.pelnotra;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.MediaStoreStandIn;

/**
 * Registers the stand-in MediaStore provider and fills it from a folder of audio files laid out as
 * {@code <folder>/<artist>/<album>/<title>.wav}.
 */
public final class MediaLibrary {
    private MediaLibrary() {
    }

    /**
     * Registers {@link MediaStoreStandIn} under the authority "media", adds one song row per WAV
     * file of the folder (title from the file name, artist and album from the two folders above
     * it, duration from the file's header) and tells ShadowMediaPlayer how long each song's
     * content URI (the data source PlayerMusicService hands to MediaPlayer) plays. Returns the
     * song ids in the order added (artists, albums and titles by name). Grants no permission; an
     * unreadable WAV file throws UncheckedIOException.
     */
    public static List<Long> install(File folder) {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStoreStandIn.AUTHORITY);
        List<Long> ids = new ArrayList<>();
        for (File artist : sorted(folder)) {
            for (File album : sorted(artist)) {
                for (File song : sorted(album)) {
                    String name = song.getName();
                    if (!song.isFile() || !name.toLowerCase().endsWith(".wav")) {
                        continue;
                    }
                    long durationMs;
                    try {
                        durationMs = wavDurationMs(song);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    long id = MediaStoreStandIn.addSong(name.substring(0, name.length() - 4), artist.getName(),
                            album.getName(), durationMs, song.getAbsolutePath(), song.length());
                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                            new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** Duration of a RIFF/WAVE file: the size of its "data" chunk over the byte rate of its "fmt " chunk. */
    static long wavDurationMs(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a RIFF file: " + file);
            }
            in.skipBytes(4);
            in.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a WAVE file: " + file);
            }
            long byteRate = 0;
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(id);
                String chunk = new String(id, "US-ASCII");
                long size = littleEndianInt(in);
                long start = in.getFilePointer();
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8); // format, channels, sample rate
                    byteRate = littleEndianInt(in);
                } else if (chunk.equals("data")) {
                    if (byteRate <= 0) {
                        throw new IOException("No format before the data: " + file);
                    }
                    return size * 1000 / byteRate;
                }
                in.seek(start + size + (size & 1));
            }
            throw new IOException("No data chunk: " + file);
        }
    }

    private static long littleEndianInt(RandomAccessFile in) throws IOException {
        long b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }
}
