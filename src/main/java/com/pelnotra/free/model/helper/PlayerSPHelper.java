/*
 * Keeps the app's small persistent settings in the default SharedPreferences. These are one-time
 * flags, the last media type and list positions, the floating player position, play mode, sleep
 * timer, and timestamps of the latest recommendation refreshes. init must run with the Application
 * before any other method, or sPreferences is null and every getter or setter throws
 * NullPointerException. Every setter writes with apply(), so the value is visible to later reads
 * at once while the disk write happens in the background.
 */
package com.pelnotra.free.model.helper;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public final class PlayerSPHelper {
    /**
     * Assigned only by init. All other methods read it without a null check.
     */
    private static SharedPreferences sPreferences;
    private static final String FIRST_OPEN_APP = "firstOpenApp";
    private static final String FIRST_PROMPT_LOCAL_SONG = "firstPromptLocalSong";
    private static final String FIRST_CHOOSE_INTERESTS = "firstChooseInterests";
    private static final String FIRST_CLICK_GENRES_INTERESTS = "firstClickGenresInterests";
    private static final String LATEST_RECOMMEND_ARTISTS_TIME = "latestRecommendArtistsTime";
    private static final String LATEST_RECOMMEND_PLAYLISTS_TIME = "latestRecommendPlaylistsTime";
    private static final String LATEST_RECOMMEND_VIDEOS_TIME = "latestRecommendVideosTime";
    private static final String LATEST_REFRESH_GENRES_NEW_RELEASE_TIME = "latestRefreshGenresNewReleaseTime";
    private static final String CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE = "createOnlineFolderAsDefaultType";
    private static final String LATEST_PLAYING_MEDIA_TYPE = "latestPlayingMediaType";
    private static final String LATEST_PLAYING_MUSIC_INDEX = "latestPlayingMusicIndex";
    private static final String LATEST_PLAYING_VIDEO_INDEX = "latestPlayingVideoIndex";
    private static final String PLAYER_POS_X = "playerPosX";
    private static final String PLAYER_POS_Y = "playerPosY";
    private static final String PLAY_MODE = "playMode";
    private static final String SLEEP_TIMER_MINUTE = "sleepTimerMinute";
    private static final String SETTING_IGNORE_SONGS_LESS_THAN = "settingIgnoreSongsLessThan";

    /**
     * Call once at startup. A second call just reassigns the same default preferences.
     */
    public static void init(@NonNull Application app) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Each "first" flag defaults to true on a fresh install. Its matching not-method only ever
     * writes false, so no method here turns a flag back to true.
     */
    public static boolean isFirstOpenApp() {
        return sPreferences.getBoolean(FIRST_OPEN_APP, true);
    }

    public static void notFirstOpenApp() {
        sPreferences.edit().putBoolean(FIRST_OPEN_APP, false).apply();
    }

    public static boolean isFirstPromptLocalSong() {
        return sPreferences.getBoolean(FIRST_PROMPT_LOCAL_SONG, true);
    }

    public static void notFirstPromptLocalSong() {
        sPreferences.edit().putBoolean(FIRST_PROMPT_LOCAL_SONG, false).apply();
    }

    public static boolean isFirstChooseInterests() {
        return sPreferences.getBoolean(FIRST_CHOOSE_INTERESTS, true);
    }

    public static void notFirstChooseInterests() {
        sPreferences.edit().putBoolean(FIRST_CHOOSE_INTERESTS, false).apply();
    }

    public static boolean isFirstClickGenresInterests() {
        return sPreferences.getBoolean(FIRST_CLICK_GENRES_INTERESTS, true);
    }

    public static void notFirstClickGenresInterests() {
        sPreferences.edit().putBoolean(FIRST_CLICK_GENRES_INTERESTS, false).apply();
    }

    /**
     * Defaults to true until a caller stores false.
     */
    public static boolean isCreateOnlineFolderAsDefaultType() {
        return sPreferences.getBoolean(CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE, true);
    }

    public static void setCreateOnlineFolderAsDefaultType(boolean v) {
        sPreferences.edit().putBoolean(CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE, v).apply();
    }

    /**
     * The media type is one int: 0 means video and 1 means music. Before either setter runs it
     * reads as -1, so both checks return false.
     */
    public static boolean isLatestPlayingMediaTypeVideo() {
        return sPreferences.getInt(LATEST_PLAYING_MEDIA_TYPE, -1) == 0;
    }

    public static void setLatestPlayingMediaTypeVideo() {
        sPreferences.edit().putInt(LATEST_PLAYING_MEDIA_TYPE, 0).apply();
    }

    public static boolean isLatestPlayingMediaTypeMusic() {
        return sPreferences.getInt(LATEST_PLAYING_MEDIA_TYPE, -1) == 1;
    }

    public static void setLatestPlayingMediaTypeMusic() {
        sPreferences.edit().putInt(LATEST_PLAYING_MEDIA_TYPE, 1).apply();
    }

    /**
     * Indexes default to 0, the first item, when nothing has been saved.
     */
    public static int getLatestPlayingMusicIndex() {
        return sPreferences.getInt(LATEST_PLAYING_MUSIC_INDEX, 0);
    }

    public static void setLatestPlayingMusicIndex(int v) {
        sPreferences.edit().putInt(LATEST_PLAYING_MUSIC_INDEX, v).apply();
    }

    public static int getLatestPlayingVideoIndex() {
        return sPreferences.getInt(LATEST_PLAYING_VIDEO_INDEX, 0);
    }

    public static void setLatestPlayingVideoIndex(int v) {
        sPreferences.edit().putInt(LATEST_PLAYING_VIDEO_INDEX, v).apply();
    }

    /**
     * The caller supplies the fallback. For example, getYoutubePlayerPosX(100) returns 100 until
     * setYoutubePlayerPos stores a value.
     */
    public static int getYoutubePlayerPosX(int v) {
        return sPreferences.getInt(PLAYER_POS_X, v);
    }

    public static int getYoutubePlayerPosY(int v) {
        return sPreferences.getInt(PLAYER_POS_Y, v);
    }

    /**
     * Both coordinates go in one edit, so they are committed together rather than one at a time.
     */
    public static void setYoutubePlayerPos(int x, int y) {
        sPreferences.edit().putInt(PLAYER_POS_X, x).putInt(PLAYER_POS_Y, y).apply();
    }

    public static void setPlayMode(int v) {
        sPreferences.edit().putInt(PLAY_MODE, v).apply();
    }

    /**
     * Play mode defaults to 0 when unset.
     */
    public static int getPlayMode() {
        return sPreferences.getInt(PLAY_MODE, 0);
    }

    public static void setSleepTimerMinute(int v) {
        sPreferences.edit().putInt(SLEEP_TIMER_MINUTE, v).apply();
    }

    /**
     * Defaults to 30 when no timer value has been stored.
     */
    public static int getSleepTimerMinute() {
        return sPreferences.getInt(SLEEP_TIMER_MINUTE, 30);
    }

    /**
     * Unset timestamps read as 0, the epoch. Subtracting from System.currentTimeMillis() then
     * gives the whole current time, for example now minus 0 equals now in milliseconds.
     */
    public static long getLatestRecommendArtistsTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_ARTISTS_TIME, 0);
    }

    /**
     * Takes no argument and records the wall-clock time at the moment of the call. The other
     * refresh setters below work the same way.
     */
    public static void setLatestRecommendArtistsTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_ARTISTS_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLatestRecommendPlaylistsTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_PLAYLISTS_TIME, 0);
    }

    public static long getLatestRecommendVideosTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_VIDEOS_TIME, 0);
    }

    public static void setLatestRecommendPlaylistsTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_PLAYLISTS_TIME, System.currentTimeMillis()).apply();

    }

    public static void setLatestRecommendVideosTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_VIDEOS_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLatestRefreshGenresNewReleaseTime() {
        return sPreferences.getLong(LATEST_REFRESH_GENRES_NEW_RELEASE_TIME, 0);
    }

    public static void setLatestRefreshGenresNewReleaseTime() {
        sPreferences.edit().putLong(LATEST_REFRESH_GENRES_NEW_RELEASE_TIME, System.currentTimeMillis()).apply();
    }

    public static void setSettingIgnoreSongsLessThan(boolean v) {
        sPreferences.edit().putBoolean(SETTING_IGNORE_SONGS_LESS_THAN, v).apply();
    }

    /**
     * Defaults to true, so the ignore setting counts as on until it is explicitly turned off.
     */
    public static boolean isSettingIgnoreSongsLessThan() {
        return sPreferences.getBoolean(SETTING_IGNORE_SONGS_LESS_THAN, true);
    }
}
