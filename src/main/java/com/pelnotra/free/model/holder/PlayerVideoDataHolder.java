/*
 * Keeps the video queue and current position in static fields under sLock, saving the list through
 * PlayerDBHelper and the index through PlayerSPHelper. init has to be called before anything
 * saves, because saveVideoList passes the sApp it stores to the database helper. init reloads the
 * last queue and index without persisting them again. Stepping follows
 * PlayerSPHelper.getPlayMode(), and getters hand out a new ArrayList or a clone() of the current
 * video.
 */
package com.pelnotra.free.model.holder;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerVideoDataHolder {
    @SuppressLint("StaticFieldLeak")
    private static Application sApp = null;

    private static int sIndex = 0;
    private static final Object sLock = new Object();
    private static List<VideoBean> sVideoList = new ArrayList<>();

    public static void clear() {
        synchronized (sLock) {
            sVideoList.clear();
            sIndex = 0;
            saveVideoList();
            saveIndex();
        }
    }

    /**
     * Nothing happens for a queue of zero or one. Mode 0 forward wraps, so 4 of 5 becomes 0.
     * Backward first decrements sIndex, so 0 of 5 becomes -1 and then 4. Mode 2 keeps drawing
     * random indexes until one differs from the current one, which terminates because the size is
     * at least 2. Unlisted modes leave the index as it is but save it. Any exception sets it to 0
     * before saving.
     */
    private static void computeIndex(int direction) {
        synchronized (sLock) {
            int index = sIndex;
            if (sVideoList.size() > 1) {
                try {
                    // mode 0 steps through the list with wrap-around, mode 2 picks a different random index
                    switch (PlayerSPHelper.getPlayMode()) {
                        case 0:
                            if (direction >= 0) {
                                index = (sIndex + 1) % sVideoList.size();
                                break;
                            }
                            sIndex--;
                            if (sIndex >= 0) {
                                index = sIndex;
                                break;
                            } else {
                                index = sVideoList.size() - 1;
                                break;
                            }
                        case 2:
                            index = sIndex;
                            Random random = new Random();
                            while (index == sIndex) {
                                index = random.nextInt(sVideoList.size());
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
     * Returns null instead of throwing when sIndex is outside the list, including when the list is
     * empty.
     */
    public static VideoBean getCurrentVideo() {
        synchronized (sLock) {
            try {
                return sVideoList.get(sIndex).clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<VideoBean> getVideoList() {
        synchronized (sLock) {
            return new ArrayList<>(sVideoList);
        }
    }

    public static void init(Application application) {
        sApp = application;
        setVideoList(PlayerDBHelper.queryVideoLatestPlayingQueue(sApp), PlayerSPHelper.getLatestPlayingVideoIndex(), false);
    }

    public static void nextIndex() {
        computeIndex(1);
    }

    public static void previousIndex() {
        computeIndex(-1);
    }

    private static void saveIndex() {
        PlayerSPHelper.setLatestPlayingVideoIndex(sIndex);
    }

    private static void saveVideoList() {
        PlayerDBHelper.updateVideoLatestPlayingQueue(sApp, sVideoList);
    }

    public static void setVideoList(@NonNull List<VideoBean> list, int index) {
        setVideoList(list, index, true);
    }

    /**
     * Math.max only guards against negatives; an index beyond the end is stored and later shows up
     * as null from getCurrentVideo. The public overload always saves both values.
     */
    private static void setVideoList(@NonNull List<VideoBean> list, int index, boolean isSave) {
        synchronized (sLock) {
            sVideoList.clear();
            sVideoList.addAll(list);
            sIndex = Math.max(index, 0);
            if (isSave) {
                saveVideoList();
                saveIndex();
            }
        }
    }
}
