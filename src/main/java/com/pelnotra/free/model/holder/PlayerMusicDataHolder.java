/*
 * Holds the song queue and current position in static fields guarded by sLock, and persists
 * changes: the queue through PlayerDBHelper and the index through PlayerSPHelper. init must run
 * first, because it sets the Application that saveSongList hands to the database helper. It also
 * restores the saved queue and index without writing them back. nextIndex and previousIndex move
 * the position by PlayerSPHelper.getPlayMode(). Readers receive a new list or a clone() result,
 * not the stored objects.
 */
package com.pelnotra.free.model.holder;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerMusicDataHolder {
    @SuppressLint("StaticFieldLeak")
    private static Application sApp = null;

    private static int sIndex = 0;
    private static final Object sLock = new Object();
    private static List<LocalSongBean> sSongList = new ArrayList<>();

    public static void clear() {
        synchronized (sLock) {
            sSongList.clear();
            sIndex = 0;
            saveSongList();
            saveIndex();
        }
    }

    /**
     * Acts only with two or more songs; otherwise nothing changes or is saved. In mode 0 forward
     * wraps, so index 2 of 3 becomes 0. Backward decrements sIndex in place, so index 0 of 3 goes
     * to -1 and is replaced by 2. Mode 2 redraws until the index differs, which ends because at
     * least two exist. Other modes keep the index but still save it. An exception resets it to 0.
     */
    private static void computeIndex(int direction) {
        synchronized (sLock) {
            int index = sIndex;
            if (sSongList.size() > 1) {
                try {
                    // mode 0 steps through the list with wrap-around, mode 2 picks a different random index
                    switch (PlayerSPHelper.getPlayMode()) {
                        case 0:
                            if (direction >= 0) {
                                index = (sIndex + 1) % sSongList.size();
                                break;
                            }
                            sIndex--;
                            if (sIndex >= 0) {
                                index = sIndex;
                                break;
                            } else {
                                index = sSongList.size() - 1;
                                break;
                            }
                        case 2:
                            index = sIndex;
                            Random random = new Random();
                            while (index == sIndex) {
                                index = random.nextInt(sSongList.size());
                            }
                            break;
                    }
                    sIndex = index;
                } catch (Exception e) {
                    e.printStackTrace();
                    sIndex = 0;
                }
                saveIndex();
            }
        }
    }

    public static int getCurrentIndex() {
        synchronized (sLock) {
            return sIndex;
        }
    }

    /**
     * An out-of-range index, such as on an empty queue, is caught and gives null.
     */
    public static LocalSongBean getCurrentSong() {
        synchronized (sLock) {
            try {
                return sSongList.get(sIndex).clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<LocalSongBean> getSongList() {
        synchronized (sLock) {
            return new ArrayList<>(sSongList);
        }
    }

    public static void init(Application application) {
        sApp = application;
        setSongList(PlayerDBHelper.queryMusicLatestPlayingQueue(sApp), PlayerSPHelper.getLatestPlayingMusicIndex(), false);
    }

    public static void nextIndex() {
        computeIndex(1);
    }

    public static void previousIndex() {
        computeIndex(-1);
    }

    private static void saveIndex() {
        PlayerSPHelper.setLatestPlayingMusicIndex(sIndex);
    }

    private static void saveSongList() {
        PlayerDBHelper.updateMusicLatestPlayingQueue(sApp, sSongList);
    }

    public static void setSongList(@NonNull List<LocalSongBean> list, int index) {
        setSongList(list, index, true);
    }

    /**
     * Negative indexes are clamped to 0, but one past the end is kept and surfaces only as null
     * from getCurrentSong. init passes isSave false because the data was just read from storage.
     */
    private static void setSongList(@NonNull List<LocalSongBean> list, int index, boolean isSave) {
        synchronized (sLock) {
            sSongList.clear();
            sSongList.addAll(list);
            sIndex = Math.max(index, 0);
            if (isSave) {
                saveSongList();
                saveIndex();
            }
        }
    }
}
