/*
 * Loads YouTube data over OkHttp through PlayerOkHttp: chart and playlist video pages from the
 * Data API, channel playlists, scraped HTML search and related-video results, and search
 * suggestions. Each result goes to one YoutubeCallback on the thread that created the Handler.
 * Data API URLs end with a key from a static rotation, and a quota-limited response is either
 * retried with the next key or turned into a failure. Each response is parsed under the lock of
 * its shared result list, replaces that list, and a copy is posted. Pending calls sit in mCallList
 * for cancelCallList, while suggestion calls are tracked only in mTipCall, and mNextPageToken
 * carries paging state between loads.
 */
package com.pelnotra.free.http;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.PlayerPlaylistItemBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.global.PlayerMyApp;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerYoutubeApi {
    /**
     * Every Data API URL built from this base ends with getApiKey()'s "&key=" fragment, which
     * changeUrl depends on when it swaps keys.
     */
    public static final String API_BASE_URL = "https://www.googleapis.com/youtube/v3/";

    /**
     * "%2C" is an encoded comma, so this asks for the snippet, contentDetails and statistics parts
     * in one request.
     */
    public static final String VIDEO_BASE_URL = API_BASE_URL + "videos?" +
            "part=snippet%2CcontentDetails%2Cstatistics";
    /**
     * Ends in "&id=" so a comma-separated id list can follow; getPlaylistItemList builds that list
     * to fetch only contentDetails, from which durations are read.
     */
    public static final String VIDEO_DURATION_BASE_URL =
            API_BASE_URL + "videos?" +
                    "part=contentDetails" +
                    "&id=";
    /**
     * First page of a playlist's items, up to 50 per page, with the playlist id appended last.
     */
    public static final String PLAYLIST_ITEM_BASE_URL =
            API_BASE_URL + "playlistItems?" +
                    "part=snippet" +
                    "&maxResults=50" +
                    "&playlistId=";
    /**
     * The token goes right after "&pageToken=", so loadPlaylistData appends PLAYLIST_ID itself
     * before the playlist id.
     */
    public static final String PLAYLIST_ITEM_WITH_TOKEN_BASE_URL =
            API_BASE_URL + "playlistItems?" +
                    "part=snippet" +
                    "&maxResults=50" +
                    "&pageToken=";
    /**
     * Only one page of a channel's playlists is ever requested here, because
     * loadChannelPlaylistData sends no page token.
     */
    public static final String PLAYLIST_IN_CHANNEL_BASE_URL =
            API_BASE_URL + "playlists?" +
                    "part=snippet%2CcontentDetails" +
                    "&maxResults=50" +
                    "&channelId=";

    /**
     * These fragments begin with '&' so they can be appended straight after a value. For example,
     * SEARCH_LATEST_BASE_URL ends in "&regionCode=" and the region value comes right after it.
     */
    public static final String MAX_RESULTS = "&maxResults=50";
    public static final String REGION_CODE = "&regionCode=";
    public static final String PAGE_TOKEN = "&pageToken=";
    public static final String PLAYLIST_ID = "&playlistId=";
    public static final String CHANNEL_ID = "&channelId=";
    /**
     * Fixes videoCategoryId to 10; loadNewReleaseData is the only shown user.
     */
    public static final String VIDEO_CATEGORY_ID = "&videoCategoryId=10";

    public static final String SEARCH_LATEST_BASE_URL = API_BASE_URL + "videos?" +
            "part=snippet%2CcontentDetails%2Cstatistics" +
            "&chart=mostPopular" +
            MAX_RESULTS +
            REGION_CODE;
    /**
     * Unlike the first-page form this has no region key, so loadNewReleaseData appends the token
     * and then REGION_CODE before the region value.
     */
    public static final String SEARCH_LATEST_WITH_TOKEN_BASE_URL = API_BASE_URL + "videos?" +
            "part=snippet%2CcontentDetails%2Cstatistics" +
            "&chart=mostPopular" +
            MAX_RESULTS +
            PAGE_TOKEN;

    /**
     * loadSimilarVideos fetches this watch page as HTML, so that request carries no key and gets
     * no quota handling.
     */
    public static final String YOUTUBE_VIDEO_BASE_URL = "https://www.youtube.com/watch?v=";
    /**
     * The three search variants below put different fixed sp values before "search_query=", and
     * each caller appends the keyword URL-encoded; these pages are parsed as HTML.
     */
    public static final String YOUTUBE_SEARCH_BASE_URL = "https://www.youtube.com/results?sp=";
    public static final String YOUTUBE_SEARCH_VIDEO_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQAVAU&search_query=";
    public static final String YOUTUBE_SEARCH_PLAYLIST_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQA1AU&search_query=";
    public static final String YOUTUBE_SEARCH_CHANNEL_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQAlAU&search_query=";

    /**
     * Suggestion endpoint used by loadSearchTip; it needs no key.
     */
    public static final String YOUTUBE_COMPLETE_SEARCH_BASE_URL = "https://clients1.google.com" +
                                                                   "/complete/search?client=youtube";

    /**
     * Each list below is reused for every load of its kind and cleared before new results are
     * added. The callback gets a copy taken when the results were posted, so a later load cannot
     * change the list it reads.
     */
    public final YoutubeCallback mCallback;
    private final List<Call> mCallList = new ArrayList<>();
    public final List<PlayerChannelBean> mChannelList = new ArrayList<>();
    public final List<PlayerPlaylistBean> mPlaylistList = new ArrayList<>();
    public final List<String> mTipList = new ArrayList<>();
    public final List<VideoBean> mVideoList = new ArrayList<>();

    /**
     * Kept out of mCallList, so cancelCallList leaves suggestion requests running; each
     * loadSearchTip overwrites it with the newest call.
     */
    public Call mTipCall;

    /**
     * Written by getVideoList and getPlaylistItemList, so a loadMore request uses whatever token
     * the most recent of those loads stored.
     */
    public String mNextPageToken;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, and every callback
     * method runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Each success method receives a snapshot list, not the live field.
     */
    public interface YoutubeCallback {
        void onFailure();
        void onVideoSuccessful(List<VideoBean> videoList);
        void onPlaylistSuccessful(List<PlayerPlaylistBean> playlistList);
        void onChannelSuccessful(List<PlayerChannelBean> channelList);
        void onSearchTipSuccessful(List<String> tipList);
    }

    public PlayerYoutubeApi(YoutubeCallback callback) {
        mCallback = callback;
    }

    /**
     * Each entry is a complete "&key=..." fragment; sCurrentKeySerial picks the one in use.
     */
    public static final String[] API_KEYS = {
            "&key=YOUR_API_KEY",
    };

    /**
     * Static, so every instance shares the same key position.
     */
    public static int sCurrentKeySerial;
    /**
     * Incremented on every key switch and never reset in the code shown.
     */
    public static int sErrorTimes;

    public static String getApiKey() {
        return API_KEYS[sCurrentKeySerial];
    }

    /**
     * Wraps around; with three keys, index 2 advances to 0, and with the single key listed the
     * index stays 0 while sErrorTimes still grows.
     */
    private static synchronized void changeNextKey() {
        sCurrentKeySerial = (sCurrentKeySerial + 1) % API_KEYS.length;
        sErrorTimes++;
    }

    private static String changeUrl(String url) {
        changeNextKey();

        // Cuts from the first "&key=" on, so the key must be the URL's last parameter, as every
        // builder here appends it last; e.g. "...&id=a,b&key=K1" becomes "...&id=a,b" plus the
        // next key. A URL without "&key=" makes indexOf return -1 and substring throw.
        String urlWithoutKey = url.substring(0, url.indexOf("&key="));
        return urlWithoutKey + getApiKey();
    }

    /**
     * The lock is needed because OkHttp callbacks remove calls from other threads while loads add
     * them.
     */
    private void addCall(Call call) {
        synchronized (mCallList) {
            mCallList.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (mCallList) {
            mCallList.remove(call);
        }
    }

    /**
     * Also drops the results already posted but not yet delivered.
     */
    public void cancelCallList() {
        synchronized (mCallList) {
            for (Call call : mCallList) {
                call.cancel();
            }
            mCallList.clear();
        }
        // A null token removes every Runnable this Handler still holds, including queued failure
        // posts.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public void cancelTipCall() {
        if (mTipCall != null) {
            mTipCall.cancel();
            mTipCall = null;
        }
    }

    public String getNextPageToken() {
        return mNextPageToken;
    }

    /**
     * Returns true when the response was handled here, either by posting a failure or by retrying,
     * so the caller must stop without reading the body.
     */
    public boolean isQuotaLimited(final String url, Response response, Callback callback) {
        if (PlayerOkHttp.isQuotaLimited(response)) {
            if (PlayerOkHttp.allKeyQuotaLimited()) {
                onFailure();
            } else {
                // changeUrl advances the shared key before building the retry, and the same
                // Callback is reused. Because that callback captured the original url, a repeated
                // limit rebuilds from it with whatever key is current after the next advance.
                addCall(PlayerOkHttp.getInstance().connect(changeUrl(url), callback));
            }
            return true;
        }
        return false;
    }

    /**
     * Posting, rather than calling directly, keeps failures on the Handler's thread like the
     * success callbacks.
     */
    public void onFailure() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure();
                }
            });
        }
    }

    public void onVideoSuccessful() {
        if (mCallback != null) {
            final List<VideoBean> list = new ArrayList<>(mVideoList);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVideoSuccessful(list);
                }
            });
        }
    }

    public void onPlaylistSuccessful() {
        if (mCallback != null) {
            final List<PlayerPlaylistBean> list = new ArrayList<>(mPlaylistList);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onPlaylistSuccessful(list);
                }
            });
        }
    }

    public void onChannelSuccessful() {
        if (mCallback != null) {
            final List<PlayerChannelBean> list = new ArrayList<>(mChannelList);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onChannelSuccessful(list);
                }
            });
        }
    }

    public void onSearchTipSuccessful() {
        if (mCallback != null) {
            final List<String> list = new ArrayList<>(mTipList);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSearchTipSuccessful(list);
                }
            });
        }
    }

    /**
     * Rewrites a channel id into an uploads playlist id by replacing its first two characters with
     * "UU", e.g. "UCabc123" becomes "UUabc123". Ids of three characters or fewer are ignored with
     * no request and no callback.
     */
    public void loadChannelVideoData(String channelId, boolean loadMore) {
        if (channelId.length() > 3) {
            loadPlaylistData("UU" + channelId.substring(2), loadMore);
        }
    }

    public void loadChannelPlaylistData(String channelId) {
        final String url = PLAYLIST_IN_CHANNEL_BASE_URL + channelId + getApiKey();
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures that isNetworkProblem rejects produce no callback, but the call is
                // still removed.
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }

                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The quota check comes before the body is read, since a retry replaces this
                // response.
                if (isQuotaLimited(url, response, this)) {
                    return;
                }

                // Parsing and replacing happen under the list lock, so a concurrent playlist
                // search cannot interleave its clear and addAll with this one.
                synchronized (mPlaylistList) {
                    List<PlayerPlaylistBean> playlistList =
                            PlayerPlaylistBean.getPlaylistBeanFromJson(response.body().string());
                    mPlaylistList.clear();
                    mPlaylistList.addAll(playlistList);
                    onPlaylistSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    public void loadNewReleaseData(boolean loadMore) {
        StringBuilder urlBuilder;

        // For a first page the query starts with the region. For a later page the stored token
        // goes first, then "&regionCode=", so the shared append below still fills the region
        // value.
        if (!loadMore) {
            urlBuilder = new StringBuilder(SEARCH_LATEST_BASE_URL);
        } else {
            urlBuilder = new StringBuilder(SEARCH_LATEST_WITH_TOKEN_BASE_URL);
            urlBuilder.append(mNextPageToken).append(REGION_CODE);
        }

        // With region "US", a first page reads
        // "...&maxResults=50&regionCode=US&videoCategoryId=10&key=..."; a later page with token T
        // reads "...&maxResults=50&pageToken=T&regionCode=US&videoCategoryId=10&key=...".
        urlBuilder.append(PlayerMyApp.sRegionCode)
                .append(VIDEO_CATEGORY_ID)
                .append(getApiKey());

        getVideoList(urlBuilder.toString());
    }

    /**
     * Later pages put the stored token first and then "&playlistId=", so the shared id append
     * below works for both forms, e.g. "...&pageToken=T&playlistId=P&key=...".
     */
    public void loadPlaylistData(String playlistId, boolean loadMore) {
        StringBuilder urlBuilder;

        if (!loadMore) {
            urlBuilder = new StringBuilder(PLAYLIST_ITEM_BASE_URL);
        } else {
            urlBuilder = new StringBuilder(PLAYLIST_ITEM_WITH_TOKEN_BASE_URL);
            urlBuilder.append(mNextPageToken).append(PLAYLIST_ID);
        }

        urlBuilder.append(playlistId)
                  .append(getApiKey());

        // Results arrive in two requests: the items page, then a duration lookup, before anything
        // is posted.
        getPlaylistItemList(urlBuilder.toString());
    }

    /**
     * Scrapes the watch page; mNextPageToken is left unchanged, so it still holds the value from
     * an earlier paged load.
     */
    public void loadSimilarVideos(String videoId) {
        String url = YOUTUBE_VIDEO_BASE_URL + videoId;
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mVideoList) {
                    List<VideoBean> similarVideoList =
                            VideoBean.getSimilarVideosFromHtml(response.body().string());
                    mVideoList.clear();
                    mVideoList.addAll(similarVideoList);
                    onVideoSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    public void loadSearchVideo(String keyword) {
        // Uri.encode escapes spaces and reserved characters so the keyword stays one query value.
        String url = YOUTUBE_SEARCH_VIDEO_BASE_URL + Uri.encode(keyword);
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mVideoList) {
                    List<VideoBean> videoList =
                            VideoBean.getVideoListFromHtml(response.body().string());
                    mVideoList.clear();
                    mVideoList.addAll(videoList);
                    onVideoSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    public void loadSearchPlaylist(String keyword) {
        String url = YOUTUBE_SEARCH_PLAYLIST_BASE_URL + Uri.encode(keyword);

        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mPlaylistList) {
                    List<PlayerPlaylistBean> playlistList =
                            PlayerPlaylistBean.getPlaylistBeanListFromHtml(response.body().string());
                    mPlaylistList.clear();
                    mPlaylistList.addAll(playlistList);
                    onPlaylistSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    public void loadSearchChannel(String keyword) {
        String url = YOUTUBE_SEARCH_CHANNEL_BASE_URL + Uri.encode(keyword);
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mChannelList) {
                    List<PlayerChannelBean> channelList =
                            PlayerChannelBean.getChannelListFromHtml(response.body().string());
                    mChannelList.clear();
                    mChannelList.addAll(channelList);
                    onChannelSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    /**
     * An empty or null keyword ends here with no request and no callback.
     */
    public void loadSearchTip(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // cp is the cursor position, set to the keyword length. The keyword is encoded as a query
        // value.
        final String url = YOUTUBE_COMPLETE_SEARCH_BASE_URL +
                           "&hl=" + PlayerYoutubeDataHelper.getLanguage() +
                           "&ql=" + PlayerMyApp.sRegionCode +
                           "&gs_rn=23&gs_ri=youtube&ds=yt&cp=" + keyword.length() +
                           "&q=" + Uri.encode(keyword);

        // Not added to mCallList, so only cancelTipCall stops it.
        mTipCall = PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reissues the same URL with this callback and stores the new call, so
                // cancelTipCall cancels the retry; other failures are dropped with no callback.
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    mTipCall = PlayerOkHttp.getInstance().connect(url, this);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mTipList) {
                    String responseString = response.body().string();
                    List<String> tipList = new ArrayList<>();
                    // The body is expected as a wrapped call. The text between the first "(" and
                    // the first ")" is placed under a "result" key, e.g.
                    // window.google.ac.h(["ab",[["abc",0],["abd",0]],{}]) yields element 1 as
                    // [["abc",0],["abd",0]] and tips "abc" and "abd".
                    if (responseString.startsWith("window.google.ac.h")) {
                        StringBuilder jsonText = new StringBuilder("{\"result\":");
                        int startIndex = responseString.indexOf("(");
                        int endIndex = responseString.indexOf(")");

                        jsonText.append(responseString.substring(startIndex + 1, endIndex)).append("}");

                        try {
                            JSONObject jsonObject = new JSONObject(jsonText.toString());

                            JSONArray array = jsonObject.getJSONArray("result").getJSONArray(1);

                            for (int i = 0; i < array.length(); i++) {
                                String suggestString = array
                                        .getJSONArray(i)
                                        .getString(0);
                                tipList.add(suggestString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // A body in any other form leaves tipList empty, and the callback still fires
                    // with that empty list.
                    mTipList.clear();
                    mTipList.addAll(tipList);
                    onSearchTipSuccessful();
                }
            }
        });
    }

    // http stuff
    private void getVideoList(final String url) {
        // Fetches one page of Data API videos and stores its next-page token for a later loadMore.
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }

                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }

                synchronized (mVideoList) {
                    String jsonString = response.body().string();
                    mVideoList.clear();
                    mVideoList.addAll(VideoBean.getVideoBeanFromJson(jsonString));
                    // Token and list are set under the same lock, so the token always matches the
                    // page just posted.
                    mNextPageToken = VideoBean.getNextPageTokenFromJson(jsonString);
                    onVideoSuccessful();

                    removeCall(call);
                }
            }
        }));
    }

    /**
     * Fetches a page of playlist items and then requests their durations; the video list is posted
     * only after getVideoDurationsFromPlaylistItem fills them in.
     */
    private void getPlaylistItemList(final String url) {
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }

                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }

                synchronized (mVideoList) {
                    List<PlayerPlaylistItemBean> playlistItems =
                            PlayerPlaylistItemBean.getPlaylistItemListFromJson(response.body().string());

                    mVideoList.clear();
                    // An empty page clears the token and posts an empty list, which ends paging.
                    if (playlistItems.isEmpty()) {
                        mNextPageToken = null;
                        onVideoSuccessful();
                    } else {
                        StringBuilder idBuilder = new StringBuilder(VIDEO_DURATION_BASE_URL);

                        for (PlayerPlaylistItemBean playlistItem : playlistItems) { // extract video id
                            // Every item carries its page's token, so the last assignment leaves
                            // the token for this page.
                            mNextPageToken = playlistItem.nextPageToken;

                            VideoBean video = playlistItem.videoBean;
                            // For ids a and b this builds "...&id=a,b," and the trailing comma is
                            // removed below.
                            idBuilder.append(video.id).append(",");

                            mVideoList.add(video);
                        }
                        // The list is non-empty on this branch, so there is always a trailing
                        // comma to remove before the key goes last.
                        idBuilder.deleteCharAt(idBuilder.length() - 1).append(getApiKey());
                        
                        getVideoDurationsFromPlaylistItem(idBuilder.toString());
                        removeCall(call);
                    }
                }
            }
        }));
    }

    /**
     * Durations are matched to mVideoList by position, so this expects the list filled by
     * getPlaylistItemList with ids in the same order.
     */
    public void getVideoDurationsFromPlaylistItem(final String url) {
        addCall(PlayerOkHttp.getInstance().connect(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PlayerOkHttp.isNetworkProblem(e)) {
                    PlayerYoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }

                synchronized (mVideoList) {
                    List<String> durations =
                            VideoBean.getDurationListFromJson(response.body().string());
                    // If the counts differ, e.g. 50 items and 49 durations, positions can't be
                    // paired, so a failure is posted and the list is not delivered.
                    if (durations.size() != mVideoList.size()) {
                        PlayerYoutubeApi.this.onFailure();
                    } else {
                        for (int i = 0; i < mVideoList.size(); i++) {
                            // Assumes the response lists durations in the same order as the
                            // requested ids.
                            mVideoList.get(i).duration = durations.get(i);
                        }
                        onVideoSuccessful();
                    }
                    removeCall(call);
                }
            }
        }));
    }
}
