/*
 * Loads asset files and turns them into beans, lists and strings, and opens or shares video watch
 * links. Every loader follows one path: it opens the named asset, reads it to text with
 * FileUtils.streamToString, and decodes it with FileUtils.decodeXorString, keyed by
 * FileUtils.encodeMD5String of that same asset name. It then parses the result with Gson, org.json
 * or a line split. Region choices read the shared PlayerMyApp.sRegionCode, and language choices
 * read PlayerMyApp.sIsCN through getLanguage. Loaders catch every exception, print it and fall
 * back to a default result instead of throwing.
 */
package com.pelnotra.free.model.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerArtistBean;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerChartBean;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.global.PlayerMyApp;
import com.pelnotra.util.FileUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PlayerYoutubeDataHelper {
    /**
     * Each asset name is passed both to open() and to encodeMD5String, so renaming a constant
     * changes both the file looked up and the decoding key.
     */
    private static final String ARTIST_TXT = "youtube_artist";
    private static final String CHARTS_TXT = "youtube_charts";
    private static final String DEFAULT_RECOMMEND_VIDEOS_TXT = "default_recommend_videos";
    private static final String GENRES_PLAYLIST_ID_TXT = "youtube_genres_playlist_id";
    private static final String GENRES_TRANSLATE_TXT = "youtube_genres_translate";
    private static final String GENRES_TXT = "youtube_genres";
    /**
     * Region-independent key, used when PlayerMyApp.sRegionCode has no entry of its own.
     */
    private static final String GLOBAL_CODE = "GLOBAL";
    private static final String SEARCH_RECOMMEND_TXT = "search_recommend";
    public static final String TOP_TRACKS_TXT = "youtube_top_tracks";
    public static InputStream istop;

    /**
     * The GLOBAL entry fills artists, and hots is filled only when the object has a key equal to
     * sRegionCode. On any failure, whatever was filled so far is still returned.
     */
    public static PlayerArtistBean getArtist(Context context) {
        PlayerArtistBean artistBean = new PlayerArtistBean();
        try {
            InputStream inputStream = context.getAssets().open(ARTIST_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(ARTIST_TXT);
            JsonObject artistsJson = new JsonParser().parse(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(ARTIST_TXT))).getAsJsonObject();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PlayerChannelBean objects rather than maps.
            Type listType = new TypeToken<List<PlayerChannelBean>>() {
            }.getType();
            artistBean.artists = gson.fromJson(artistsJson.get(GLOBAL_CODE), listType);
            if (artistsJson.has(PlayerMyApp.sRegionCode)) {
                artistBean.hots = gson.fromJson(artistsJson.get(PlayerMyApp.sRegionCode), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artistBean;
    }

    public static List<PlayerPlaylistBean> getBannerList(Context context) {
        List<PlayerPlaylistBean> bannerList = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(TOP_TRACKS_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(TOP_TRACKS_TXT);
            JsonObject bannersJson = new JsonParser().parse(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(TOP_TRACKS_TXT))).getAsJsonObject();
            // The regional slot uses the sRegionCode entry when present, else GLOBAL.
            String key;
            if (bannersJson.has(PlayerMyApp.sRegionCode)) {
                key = PlayerMyApp.sRegionCode;
            } else {
                key = GLOBAL_CODE;
            }
            Gson gson = new Gson();
            for (int i = 1; i <= 2; i++) {
                bannerList.add(gson.fromJson(bannersJson.get("BANNER" + i), PlayerPlaylistBean.class));
            }
            // Inserting at position 1 after both banners shifts BANNER2 to position 2, giving
            // [BANNER1, key entry, BANNER2]. A failure earlier returns only the entries already
            // added.
            bannerList.add(1, gson.fromJson(bannersJson.get(key), PlayerPlaylistBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerList;
    }

    /**
     * Returns the string stored under channelId, or "" when the id is absent or reading or parsing
     * fails.
     */
    public static String getChannelPlaylistId(Context context, String channelId) {
        try {
            InputStream inputStream = context.getAssets().open(GENRES_PLAYLIST_ID_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(GENRES_PLAYLIST_ID_TXT);
            JSONObject genresPlaylistIdJson = new JSONObject(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(GENRES_PLAYLIST_ID_TXT)));
            if (genresPlaylistIdJson.has(channelId)) {
                return genresPlaylistIdJson.getString(channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the whole decoded text onto PlayerChartBean; the catch path returns a freshly built
     * bean rather than null.
     */
    public static PlayerChartBean getChart(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(CHARTS_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(CHARTS_TXT);
            return new Gson().fromJson(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(CHARTS_TXT)), PlayerChartBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new PlayerChartBean();
        }
    }

    /**
     * Parses the decoded text as a JSON array of VideoBean; if anything throws, the list created
     * first is returned.
     */
    public static List<VideoBean> getDefaultRecommendVideoList(Context context) {
        List<VideoBean> defaultRecommendVideoList = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(DEFAULT_RECOMMEND_VIDEOS_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(DEFAULT_RECOMMEND_VIDEOS_TXT);
            defaultRecommendVideoList = new Gson().fromJson(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(DEFAULT_RECOMMEND_VIDEOS_TXT)), new TypeToken<List<VideoBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultRecommendVideoList;
    }

    /**
     * Reads the "genres" array and renames its titles in place through translateGenres before
     * returning; failure yields a new empty list.
     */
    public static List<PlayerGenresBean> getGenresList(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(GENRES_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(GENRES_TXT);
            JsonObject genresJson = new JsonParser().parse(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(GENRES_TXT))).getAsJsonObject();
            List<PlayerGenresBean> musicGenresBeanList = new Gson().fromJson(genresJson.get("genres"), new TypeToken<List<PlayerGenresBean>>() {
            }.getType());
            translateGenres(context, musicGenresBeanList);
            return musicGenresBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Builds the key that translateGenres looks up. It lowercases the default locale's language,
     * uses "en" when that is empty, and maps "zh" to "zh-cn" or "zh-tw" by sIsCN. For example,
     * French gives "fr", and Chinese with sIsCN false gives "zh-tw".
     */
    public static String getLanguage() {
        String codeNow = Locale.getDefault().getLanguage().toLowerCase();
        if (TextUtils.isEmpty(codeNow)) {
            codeNow = "en";
        } else if (codeNow.equals("zh")) {
            if (PlayerMyApp.sIsCN) {
                codeNow = "zh-cn";
            } else {
                codeNow = "zh-tw";
            }
        }
        return codeNow;
    }

    public static List<String> getSearchRecommendList(Context context) {
        List<String> searchRecommendList = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(SEARCH_RECOMMEND_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(SEARCH_RECOMMEND_TXT);
            // Trimming each piece drops a trailing carriage return. Blank lines in the middle
            // become empty entries, while String.split discards trailing empty pieces.
            String[] lines = FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(SEARCH_RECOMMEND_TXT)).split("\n");
            for (String line : lines) {
                searchRecommendList.add(line.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchRecommendList;
    }

    /**
     * Reads "themes" from the same genres asset; unlike getGenresList, these titles are not
     * translated.
     */
    public static List<PlayerGenresBean> getThemeList(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(GENRES_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(GENRES_TXT);
            JsonObject genresJson = new JsonParser().parse(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(GENRES_TXT))).getAsJsonObject();
            return new Gson().fromJson(genresJson.get("themes"), new TypeToken<List<PlayerGenresBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A null bean does nothing.
     */
    public static void linkToYoutube(Context context, VideoBean data) {
        if (data != null) {
            String videoId = data.id;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
            // Needed when context is not an Activity, since Android requires a new task to start
            // an activity from outside one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Launches through a PendingIntent with request code 0; if send() reports
                // cancellation, the same intent is started directly.
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException e) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Shares the watch URL as plain text through a chooser titled R.string.share_via; a null bean
     * does nothing.
     */
    public static void shareVideo(Context context, VideoBean data) {
        if (data != null) {
            String videoUrl = "https://www.youtube.com/watch?v=" + data.id;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, videoUrl);
            share.setType("text/plain");
            Intent chooseIntent = Intent.createChooser(share, context.getString(R.string.share_via));
            // Only a non-Activity context needs NEW_TASK; an Activity starts the chooser in its
            // own task.
            if (!(context instanceof Activity)) {
                chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Uses the same PendingIntent-first launch as linkToYoutube, falling back to
                // startActivity.
                PendingIntent.getActivity(context, 0, chooseIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException e) {
                context.startActivity(chooseIntent);
            }
        }
    }

    /**
     * Replaces each bean's title in place with the entry stored under getLanguage() and the
     * original title. Titles without a match are left unchanged. So is every title when that
     * language is missing or decoding fails.
     */
    private static void translateGenres(Context context, List<PlayerGenresBean> musicGenresBeanList) {
        try {
            InputStream inputStream = context.getAssets().open(GENRES_TRANSLATE_TXT);
            inputStream.close();
            inputStream = context.getAssets().open(GENRES_TRANSLATE_TXT);
            JsonObject translateJson = new JsonParser().parse(FileUtils.decodeXorString(FileUtils.streamToString(inputStream), FileUtils.encodeMD5String(GENRES_TRANSLATE_TXT))).getAsJsonObject();
            String codeNow = getLanguage();
            if (translateJson.has(codeNow)) {
                JsonObject translateDataJson = translateJson.getAsJsonObject(codeNow);
                for (PlayerGenresBean bean : musicGenresBeanList) {
                    if (translateDataJson.has(bean.title)) {
                        bean.title = translateDataJson.get(bean.title).getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
