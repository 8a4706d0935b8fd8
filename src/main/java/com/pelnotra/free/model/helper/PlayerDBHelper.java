/*
 * Stores all of the app's lists in SnappyDB, each under one fixed key as a whole object array.
 * Every query opens the database, reads one key into a new ArrayList and closes it again. A
 * missing key or a SnappyDB failure gives an empty list. Every update overwrites the whole array,
 * so changes are made by reading, editing and writing back the full list. Recommendations flow
 * through three pools per kind: waiting (not yet shown), latest (the batch shown now) and already
 * (shown before). Search history, folders, recents and play counts follow the same read-edit-write
 * pattern.
 */
package com.pelnotra.free.model.helper;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.loader.PlayerRecommendLoader;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据库辅助类
 * 全部使用SnappyDB存储
 */
public class PlayerDBHelper {
    /**
     * Key names stored in SnappyDB; renaming one orphans the data already saved under the old key.
     */
    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_FOLDER = "folder";
    private static final String TABLE_RECENT_VIDEO = "recentVideo";
    private static final String TABLE_VIDEO_PLAYED_TIMES = "videoPlayedTimes";
    private static final String TABLE_VIDEO_LATEST_PLAYING_QUEUE = "videoLatestPlayingQueue";
    private static final String TABLE_MUSIC_LATEST_PLAYING_QUEUE = "musicLatestPlayingQueue";
    private static final String TABLE_SEARCH_HISTORY = "searchHistory";
    private static final String TABLE_CHANNEL = "channel";
    private static final String TABLE_LATEST_RECOMMEND_ARTISTS = "latestRecommendArtists";
    private static final String TABLE_LATEST_RECOMMEND_PLAYLISTS = "latestRecommendPlaylists";
    private static final String TABLE_LATEST_RECOMMEND_VIDEOS = "latestRecommendVideos";

    private static final String TABLE_WAITING_RECOMMEND_PLAYLISTS = "waitingRecommendPlaylists";
    private static final String TABLE_ALREADY_RECOMMEND_PLAYLISTS = "alreadyRecommendPlaylists";
    private static final String TABLE_WAITING_RECOMMEND_VIDEOS = "waitingRecommendVideos";
    private static final String TABLE_ALREADY_RECOMMEND_VIDEOS = "alreadyRecommendVideos";

    private static final String TABLE_GENRES_INTERESTS = "genresInterests";
    private static final String TABLE_THEME_INTERESTS = "themeInterests";

    /**
     * Drops new playlists that already appear in any of the three pools, matched by equals, then
     * mixes the rest into the waiting pool. The latest pool is read only for this check and is not
     * changed.
     */
    public static void addNewPlaylistsToWaiting(Context mContext, List<PlayerPlaylistBean> newPlaylists) {
        List<PlayerPlaylistBean> mLatestRecommendPlaylists = queryLatestRecommendPlaylists(mContext);
        List<PlayerPlaylistBean> mWaitingRecommendPlaylists = queryWaitingRecommendPlaylists(mContext);
        List<PlayerPlaylistBean> mAlreadyRecommendPlaylists = queryAlreadyRecommendPlaylists(mContext);

        //从新加列表中移除重复项
        newPlaylists.removeAll(mLatestRecommendPlaylists);
        // removeAll removes every equal element, so duplicates inside newPlaylists that match
        // stored items all go.
        newPlaylists.removeAll(mWaitingRecommendPlaylists);
        newPlaylists.removeAll(mAlreadyRecommendPlaylists);

        //乱序
        Collections.shuffle(newPlaylists);
        //加入待推荐列表
        mWaitingRecommendPlaylists.addAll(0, newPlaylists);
        //再次乱序并保存
        Collections.shuffle(mWaitingRecommendPlaylists);
        // The final shuffle undoes the front insertion, so new items end up at random places among
        // the waiting ones.
        updateWaitingRecommendPlaylists(mContext, mWaitingRecommendPlaylists);
    }

    /**
     * Same flow as addNewPlaylistsToWaiting, applied to videos: filter against all three pools,
     * shuffle, merge into waiting, shuffle again and save.
     */
    public static void addNewVideosToWaiting(Context mContext, List<VideoBean> newVideos) {
        List<VideoBean> mLatestRecommendVideos = queryLatestRecommendVideos(mContext);
        List<VideoBean> mWaitingRecommendVideos = queryWaitingRecommendVideos(mContext);
        List<VideoBean> mAlreadyRecommendVideos = queryAlreadyRecommendVideos(mContext);

        //从新加列表中移除重复项
        newVideos.removeAll(mLatestRecommendVideos);
        newVideos.removeAll(mWaitingRecommendVideos);
        newVideos.removeAll(mAlreadyRecommendVideos);

        //乱序
        Collections.shuffle(newVideos);
        //加入待推荐列表
        mWaitingRecommendVideos.addAll(0, newVideos);
        //再次乱序并保存
        Collections.shuffle(mWaitingRecommendVideos);
        updateWaitingRecommendVideos(mContext, mWaitingRecommendVideos);
    }

    /**
     * Keeps the history most-recent-first with no repeats of the keyword. List.remove drops only
     * the first equal entry, which is enough while every write passes through here. The list has
     * no size cap.
     */
    public static void addSearchHistory(Context mContext, String searchKeyword) {
        List<String> searchHistoryList = querySearchHistory(mContext);
        searchHistoryList.remove(searchKeyword);
        searchHistoryList.add(0, searchKeyword);
        updateSearchHistory(mContext, searchHistoryList);
    }

    public static void deleteAllSearchHistory(Context mContext) {
        updateSearchHistory(mContext, new ArrayList<>());
    }

    /**
     * Looks up the default music folder; passing false selects songs rather than videos.
     */
    public static boolean isSongInDefaultFolder(Context mContext, LocalSongBean localSongBean) {
        return isSongInFolder(mContext, PlayerFolderBean.getDefaultFolder(mContext, false), localSongBean);
    }

    /**
     * The folder is matched against the stored list by equals, and the stored copy's song list is
     * checked, so an unsaved folder object with an empty list still finds saved contents. An
     * unknown folder gives false.
     */
    public static boolean isSongInFolder(Context mContext, PlayerFolderBean folder, LocalSongBean localSongBean) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);

        return index != -1 && folders.get(index).songList.contains(localSongBean);
    }

    public static boolean isVideoInDefaultFolder(Context mContext, VideoBean videoBean) {
        return isVideoInFolder(mContext, PlayerFolderBean.getDefaultFolder(mContext, true), videoBean);
    }

    /**
     * Same lookup as isSongInFolder, but it checks the stored folder's video list.
     */
    public static boolean isVideoInFolder(Context mContext, PlayerFolderBean folder, VideoBean videoBean) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);

        return index != -1 && folders.get(index).videoList.contains(videoBean);
    }

    private static List<PlayerPlaylistBean> queryAlreadyRecommendPlaylists(Context context) {
        return queryDatas(context, TABLE_ALREADY_RECOMMEND_PLAYLISTS, PlayerPlaylistBean.class);
    }

    private static List<VideoBean> queryAlreadyRecommendVideos(Context mContext) {
        return queryDatas(mContext, TABLE_ALREADY_RECOMMEND_VIDEOS, VideoBean.class);
    }

    public static List<PlayerChannelBean> queryChannels(Context mContext) {
        return queryDatas(mContext, TABLE_CHANNEL, PlayerChannelBean.class);
    }

    /**
     * Generic reader used by most queries: it returns a new mutable list, and callers may edit it
     * freely before writing it back.
     */
    private static <T> List<T> queryDatas(Context mContext, String key, Class<T> tClass) {
        List<T> mData = new ArrayList<>();
        try {
            DB db = DBFactory.open(mContext);
            // Closed even when reading fails, so the database can be opened again.
            try {
                if (db.exists(key)) {
                    // The stored array is deserialized as instances of tClass, so the class passed
                    // in must match the type that was written under this key.
                    mData.addAll(Arrays.asList(db.getObjectArray(key, tClass)));
                }
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            // The error is only printed; the caller gets whatever was collected, which is usually
            // an empty list.
            e.printStackTrace();
        }
        return mData;
    }

    /**
     * Returns the saved folder that equals a new folder with this name and type, or that new,
     * unsaved folder when none matches; it never returns null.
     */
    public static PlayerFolderBean queryFolder(Context mContext, String name, boolean isVideos) {
        PlayerFolderBean folder = new PlayerFolderBean(name, isVideos);
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);

        return index != -1 ? folders.get(index) : folder;
    }

    public static List<PlayerFolderBean> queryFolders(Context mContext) {
        return queryDatas(mContext, TABLE_FOLDER, PlayerFolderBean.class);
    }

    public static List<PlayerGenresBean> queryGenresInterests(Context mContext) {
        return queryDatas(mContext, TABLE_GENRES_INTERESTS, PlayerGenresBean.class);
    }

    public static List<PlayerChannelBean> queryLatestRecommendArtists(Context mContext) {
        return queryDatas(mContext, TABLE_LATEST_RECOMMEND_ARTISTS, PlayerChannelBean.class);
    }

    public static List<PlayerPlaylistBean> queryLatestRecommendPlaylists(Context mContext) {
        return queryDatas(mContext, TABLE_LATEST_RECOMMEND_PLAYLISTS, PlayerPlaylistBean.class);
    }

    public static List<VideoBean> queryLatestRecommendVideos(Context mContext) {
        return queryDatas(mContext, TABLE_LATEST_RECOMMEND_VIDEOS, VideoBean.class);
    }

    public static List<LocalSongBean> queryMusicLatestPlayingQueue(Context mContext) {
        return queryDatas(mContext, TABLE_MUSIC_LATEST_PLAYING_QUEUE, LocalSongBean.class);
    }

    public static List<PlayerPlaylistBean> queryPlaylists(Context mContext) {
        return queryDatas(mContext, TABLE_PLAYLIST, PlayerPlaylistBean.class);
    }

    public static List<VideoBean> queryRecentVideos(Context mContext) {
        return queryDatas(mContext, TABLE_RECENT_VIDEO, VideoBean.class);
    }

    /**
     * Kept separate from queryDatas because the history is read back as a String array with
     * getArray rather than getObjectArray.
     */
    public static List<String> querySearchHistory(Context mContext) {
        List<String> searchHistoryList = new ArrayList<>();
        try {
            DB db = DBFactory.open(mContext);
            try {
                if (db.exists(TABLE_SEARCH_HISTORY)) {
                    String[] searchHistory = db.getArray(TABLE_SEARCH_HISTORY, String.class);
                    searchHistoryList.addAll(Arrays.asList(searchHistory));
                }
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return searchHistoryList;
    }

    public static List<PlayerGenresBean> queryThemeInterests(Context mContext) {
        return queryDatas(mContext, TABLE_THEME_INTERESTS, PlayerGenresBean.class);
    }

    public static List<VideoBean> queryVideoLatestPlayingQueue(Context mContext) {
        return queryDatas(mContext, TABLE_VIDEO_LATEST_PLAYING_QUEUE, VideoBean.class);
    }

    public static List<VideoBean> queryVideoPlayedTimes(Context mContext) {
        return queryDatas(mContext, TABLE_VIDEO_PLAYED_TIMES, VideoBean.class);
    }

    private static List<PlayerPlaylistBean> queryWaitingRecommendPlaylists(Context mContext) {
        return queryDatas(mContext, TABLE_WAITING_RECOMMEND_PLAYLISTS, PlayerPlaylistBean.class);
    }

    private static List<VideoBean> queryWaitingRecommendVideos(Context mContext) {
        return queryDatas(mContext, TABLE_WAITING_RECOMMEND_VIDEOS, VideoBean.class);
    }

    /**
     * Removes the last shown artists from the hot channel list, shuffles the rest and saves up to
     * 8 of them as the new latest batch. With 20 hot channels and 8 shown last time, 8 of the
     * remaining 12 are picked.
     */
    public static List<PlayerChannelBean> recommendNewArtists(Context mContext) {
        List<PlayerChannelBean> recommendNewArtists = new ArrayList<>();

        List<PlayerChannelBean> mLatestRecommendArtists = queryLatestRecommendArtists(mContext);
        List<PlayerChannelBean> youtubeChannels = PlayerYoutubeDataHelper.getArtist(mContext).hots;

        youtubeChannels.removeAll(mLatestRecommendArtists);

        Collections.shuffle(youtubeChannels);

        // subList is copied into a new list here, so later edits to the source do not affect the
        // result.
        recommendNewArtists.addAll(youtubeChannels.subList(0, Math.min(youtubeChannels.size(), 8)));

        updateLatestRecommendArtists(mContext, recommendNewArtists);

        return recommendNewArtists;
    }

    /**
     * Builds the next batch of 6. It takes waiting items from the front first and tops up from a
     * shuffled copy of the already pool only when waiting runs short. Then it moves the previous
     * batch into already and writes all three pools.
     */
    public static List<PlayerPlaylistBean> recommendNewPlaylists(Context mContext) {
        List<PlayerPlaylistBean> mLatestRecommendPlaylists = new ArrayList<>();
        List<PlayerPlaylistBean> mWaitingRecommendPlaylists = queryWaitingRecommendPlaylists(mContext);
        List<PlayerPlaylistBean> mAlreadyRecommendPlaylists = queryAlreadyRecommendPlaylists(mContext);

        mLatestRecommendPlaylists.addAll(mWaitingRecommendPlaylists.subList(0, Math.min(mWaitingRecommendPlaylists.size(), 6)));
        // Taken items leave the waiting pool so that they are not offered again.
        mWaitingRecommendPlaylists.removeAll(mLatestRecommendPlaylists);

        // Example: with 4 waiting and 10 already, the batch gets those 4 plus 2 random already
        // items, and the 2 leave the already pool.
        if (mLatestRecommendPlaylists.size() < 6) {
            Collections.shuffle(mAlreadyRecommendPlaylists);
            mLatestRecommendPlaylists.addAll(mAlreadyRecommendPlaylists.subList(0, Math.min(mAlreadyRecommendPlaylists.size(), 6 - mLatestRecommendPlaylists.size())));
            mAlreadyRecommendPlaylists.removeAll(mLatestRecommendPlaylists);
        }

        // Read before updateLatestRecommendPlaylists overwrites the key, so this adds the previous
        // batch, not the new one.
        mAlreadyRecommendPlaylists.addAll(queryLatestRecommendPlaylists(mContext));

        updateLatestRecommendPlaylists(mContext, mLatestRecommendPlaylists);
        updateWaitingRecommendPlaylists(mContext, mWaitingRecommendPlaylists);
        updateAlreadyRecommendPlaylists(mContext, mAlreadyRecommendPlaylists);

        return mLatestRecommendPlaylists;
    }

    /**
     * Same three-pool rotation as recommendNewPlaylists, with a batch size of 20 for videos.
     */
    public static List<VideoBean> recommendNewVideos(Context mContext) {
        List<VideoBean> mLatestRecommendVideos = new ArrayList<>();
        List<VideoBean> mWaitingRecommendVideos = queryWaitingRecommendVideos(mContext);
        List<VideoBean> mAlreadyRecommendVideos = queryAlreadyRecommendVideos(mContext);

        mLatestRecommendVideos.addAll(mWaitingRecommendVideos.subList(0, Math.min(mWaitingRecommendVideos.size(), 20)));
        mWaitingRecommendVideos.removeAll(mLatestRecommendVideos);

        // Example: with 15 waiting videos, all 15 are used and 5 more come from the shuffled
        // already pool.
        if (mLatestRecommendVideos.size() < 20) {
            Collections.shuffle(mAlreadyRecommendVideos);
            mLatestRecommendVideos.addAll(mAlreadyRecommendVideos.subList(0, Math.min(mAlreadyRecommendVideos.size(), 20 - mLatestRecommendVideos.size())));
            mAlreadyRecommendVideos.removeAll(mLatestRecommendVideos);
        }

        // Must stay before updateLatestRecommendVideos, which overwrites the previous batch read
        // here.
        mAlreadyRecommendVideos.addAll(queryLatestRecommendVideos(mContext));

        updateLatestRecommendVideos(mContext, mLatestRecommendVideos);
        updateWaitingRecommendVideos(mContext, mWaitingRecommendVideos);
        updateAlreadyRecommendVideos(mContext, mAlreadyRecommendVideos);

        return mLatestRecommendVideos;
    }

    /**
     * Moves the video to the front of the recent list, or inserts it there if it is new. The list
     * is capped at 100 entries.
     */
    public static void recordNewRecentVideos(Context mContext, VideoBean videoBean) {
        List<VideoBean> recentVideos = queryRecentVideos(mContext);
        int index = recentVideos.indexOf(videoBean);
        // When the video is already first, nothing changes and the database write is skipped.
        if (index != 0) {
            recentVideos.add(0, index != -1 ? recentVideos.remove(index) : videoBean);
            // A list of 100 that gains a new video holds 101, and only the first 100 are saved,
            // which drops the oldest.
            updateRecentVideos(mContext, recentVideos.size() > 100 ? recentVideos.subList(0, 100) : recentVideos);
        }
    }

    /**
     * 记录新播放视频及总播放次数
     *
     * @param videoBean 新播放视频
     * @return 总历史播放视频数
     */
    public static int recordNewVideoPlayedTimes(Context mContext, VideoBean videoBean) {
        // Counts plays per distinct video, matched by equals, and keeps the list sorted by play
        // count, highest first.
        List<VideoBean> videoPlayedTimes = queryVideoPlayedTimes(mContext);
        int index = videoPlayedTimes.indexOf(videoBean);

        if (index != -1) {
            // Increments the stored copy, not the bean passed in, so the caller's object keeps its
            // old count.
            videoPlayedTimes.get(index).playedTimes++;
        } else {
            //新增视频记录播放次数
            videoBean.playedTimes = 1;
            videoPlayedTimes.add(videoBean);
        }

        //按播放次数降序排序
        Collections.sort(videoPlayedTimes, new Comparator<VideoBean>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(VideoBean a, VideoBean b) {
                return Long.compare(b.playedTimes, a.playedTimes);
            }
        });

        //更新
        updateVideoPlayedTimes(mContext, videoPlayedTimes);

        // The size is the number of distinct videos ever recorded, not the sum of their play
        // counts.
        return videoPlayedTimes.size();
    }

    /**
     * Removes the first equal copy of the song from each folder, then writes all folders back even
     * when none held it.
     */
    public static void removeSongFromAllFolders(Context mContext, LocalSongBean localSongBean) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        for (PlayerFolderBean folder : folders) {
            folder.songList.remove(localSongBean);
        }
        updateFolders(mContext, folders);
    }

    /**
     * Does nothing when no stored folder equals the one passed in.
     */
    public static void renameFolder(Context mContext, PlayerFolderBean folder, String name) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);
        if (index != -1) {
            folders.get(index).name = name;
            updateFolders(mContext, folders);
        }
    }

    /**
     * Adds the song to the default music folder or removes it, and returns whether it was added.
     */
    public static boolean toggleSongInDefaultFolder(Context mContext, LocalSongBean localSongBean) {
        return toggleSongInFolder(mContext, PlayerFolderBean.getDefaultFolder(mContext, false), localSongBean);
    }

    /**
     * Returns true only when the song was added to the front of the list. It returns false both
     * when the song was removed and when the folder is not stored, and in that last case nothing
     * is written.
     */
    public static boolean toggleSongInFolder(Context mContext, PlayerFolderBean folder, LocalSongBean localSongBean) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);

        boolean isAdd = false;

        if (index != -1) {
            List<LocalSongBean> songList = folders.get(index).songList;
            if (songList.contains(localSongBean)) {
                songList.remove(localSongBean);
            } else {
                songList.add(0, localSongBean);
                isAdd = true;
            }
            updateFolders(mContext, folders);
        }

        return isAdd;
    }

    public static boolean toggleVideoInDefaultFolder(Context mContext, VideoBean videoBean) {
        return toggleVideoInFolder(mContext, PlayerFolderBean.getDefaultFolder(mContext, true), videoBean);
    }

    /**
     * Same toggle as toggleSongInFolder for videos; in addition, adding a video asks the recommend
     * loader for similar videos based on its id.
     */
    public static boolean toggleVideoInFolder(Context mContext, PlayerFolderBean folder, VideoBean videoBean) {
        List<PlayerFolderBean> folders = queryFolders(mContext);
        int index = folders.indexOf(folder);

        boolean isAdd = false;

        if (index != -1) {
            List<VideoBean> videoList = folders.get(index).videoList;
            if (videoList.contains(videoBean)) {
                videoList.remove(videoBean);
            } else {
                videoList.add(0, videoBean);
                isAdd = true;
                PlayerRecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
            }
            updateFolders(mContext, folders);
        }

        return isAdd;
    }

    /******************************** Update ********************************/
    private static void updateAlreadyRecommendPlaylists(Context mContext, List<PlayerPlaylistBean> mAlreadyRecommendPlaylists) {
        updateDatas(mContext, TABLE_ALREADY_RECOMMEND_PLAYLISTS, mAlreadyRecommendPlaylists);
    }

    private static void updateAlreadyRecommendVideos(Context mContext, List<VideoBean> mAlreadyRecommendVideos) {
        updateDatas(mContext, TABLE_ALREADY_RECOMMEND_VIDEOS, mAlreadyRecommendVideos);
    }

    public static void updateChannels(Context mContext, List<PlayerChannelBean> channels) {
        updateDatas(mContext, TABLE_CHANNEL, channels);
    }

    /**
     * Replaces the whole array stored under the key; an empty list stores an empty array rather
     * than deleting the key.
     */
    private static <T> void updateDatas(Context mContext, String key, List<T> datas) {
        try {
            DB db = DBFactory.open(mContext);
            try {
                db.put(key, datas.toArray());
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public static void updateFolders(Context mContext, List<PlayerFolderBean> folders) {
        updateDatas(mContext, TABLE_FOLDER, folders);
    }

    public static void updateGenresInterests(Context mContext, List<PlayerGenresBean> selectedGenres) {
        updateDatas(mContext, TABLE_GENRES_INTERESTS, selectedGenres);
    }

    private static void updateLatestRecommendArtists(Context mContext, List<PlayerChannelBean> mLatestRecommendChannels) {
        updateDatas(mContext, TABLE_LATEST_RECOMMEND_ARTISTS, mLatestRecommendChannels);
    }

    private static void updateLatestRecommendPlaylists(Context mContext, List<PlayerPlaylistBean> mLatestRecommendPlaylists) {
        updateDatas(mContext, TABLE_LATEST_RECOMMEND_PLAYLISTS, mLatestRecommendPlaylists);
    }

    private static void updateLatestRecommendVideos(Context mContext, List<VideoBean> mLatestRecommendVideos) {
        updateDatas(mContext, TABLE_LATEST_RECOMMEND_VIDEOS, mLatestRecommendVideos);
    }

    public static void updateMusicLatestPlayingQueue(Context mContext, List<LocalSongBean> musicQueue) {
        updateDatas(mContext, TABLE_MUSIC_LATEST_PLAYING_QUEUE, musicQueue);
    }

    public static void updatePlaylists(Context mContext, List<PlayerPlaylistBean> playlists) {
        updateDatas(mContext, TABLE_PLAYLIST, playlists);
    }

    private static void updateRecentVideos(Context mContext, List<VideoBean> recentVideos) {
        updateDatas(mContext, TABLE_RECENT_VIDEO, recentVideos);
    }

    /**
     * Written as a String array so that the getArray call in querySearchHistory can read it back
     * with String.class.
     */
    private static void updateSearchHistory(Context mContext, List<String> searchHistory) {
        try {
            DB db = DBFactory.open(mContext);
            try {
                db.put(TABLE_SEARCH_HISTORY, searchHistory.toArray(new String[0]));
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public static void updateThemeInterests(Context mContext, List<PlayerGenresBean> selectedThemes) {
        updateDatas(mContext, TABLE_THEME_INTERESTS, selectedThemes);
    }

    public static void updateVideoLatestPlayingQueue(Context mContext, List<VideoBean> videoQueue) {
        updateDatas(mContext, TABLE_VIDEO_LATEST_PLAYING_QUEUE, videoQueue);
    }

    /**
     * 更新视频播放次数总列表
     *
     * @param videoList 视频播放历史
     */
    private static void updateVideoPlayedTimes(Context mContext, List<VideoBean> videoList) {
        updateDatas(mContext, TABLE_VIDEO_PLAYED_TIMES, videoList);
    }

    private static void updateWaitingRecommendPlaylists(Context mContext, List<PlayerPlaylistBean> mWaitingRecommendPlaylists) {
        updateDatas(mContext, TABLE_WAITING_RECOMMEND_PLAYLISTS, mWaitingRecommendPlaylists);
    }

    private static void updateWaitingRecommendVideos(Context mContext, List<VideoBean> mWaitingRecommendVideos) {
        updateDatas(mContext, TABLE_WAITING_RECOMMEND_VIDEOS, mWaitingRecommendVideos);
    }
}
