/*
 * Plays YouTube videos inside a WebView that loads a small inline HTML page hosting the iframe API
 * player. Java calls become JavaScript run in the page, but only after the page has reported
 * ready. The page calls back through this object, registered as the bridge, and each callback is
 * forwarded to the listener on the main thread. mReady and mState are written on the bridge thread
 * and read by callers, which is why both are volatile. initialize must run first, and onDestroy
 * ends the view for good.
 */
package com.pelnotra.free.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * WebView holding the YouTube iframe player. Commands go to the page as iframe API calls; the
 * page reports the player's events back through the @JavascriptInterface methods below, which hand
 * them to the listener on the main thread. Times reach the listener in milliseconds.
 */
public class YoutubePlayerView extends WebView {
    /**
     * Name under which this object is exposed to the page; the page's script calls it by this
     * name, so the two must match.
     */
    private static final String BRIDGE_NAME = "Bridge";
    /**
     * Base URL of the loaded page, which gives it the YouTube origin instead of a blank one.
     */
    private static final String BASE_URL = "https://www.youtube.com";

    /**
     * The plainest page the iframe API needs: a div, the API script, the player created in
     * onYouTubeIframeAPIReady with its events wired to the bridge, and a timer posting the time.
     */
    private static final String PLAYER_HTML = "<!DOCTYPE html>\n"
            + "<html><head>\n"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
            + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}"
            + "#player{width:100%;height:100%}</style>\n"
            + "</head><body>\n"
            + "<div id=\"player\"></div>\n"
            + "<script src=\"https://www.youtube.com/iframe_api\"></script>\n"
            + "<script>\n"
            + "var player;\n"
            + "var lastSecond = -1;\n"
            + "var lastDuration = -1;\n"
            + "window.onerror = function(message) { " + BRIDGE_NAME + ".logs(String(message)); };\n"
            + "function onYouTubeIframeAPIReady() {\n"
            + "  player = new YT.Player('player', {\n"
            + "    width: '100%', height: '100%',\n"
            + "    playerVars: {autoplay: 1, controls: 0, playsinline: 1, rel: 0, fs: 0, iv_load_policy: 3},\n"
            + "    events: {\n"
            + "      onReady: function(e) { " + BRIDGE_NAME + ".onReady(); },\n"
            + "      onStateChange: function(e) { " + BRIDGE_NAME + ".onStateChange(e.data); postTime(); },\n"
            + "      onPlaybackQualityChange: function(e) { " + BRIDGE_NAME + ".onPlaybackQualityChange(String(e.data)); },\n"
            + "      onPlaybackRateChange: function(e) { " + BRIDGE_NAME + ".onPlaybackRateChange(String(e.data)); },\n"
            + "      onError: function(e) { " + BRIDGE_NAME + ".onError(e.data); },\n"
            + "      onApiChange: function(e) { " + BRIDGE_NAME + ".onApiChange(String(player.getOptions())); }\n"
            + "    }\n"
            + "  });\n"
            + "  setInterval(postTime, 500);\n"
            + "}\n"
            + "function postTime() {\n"
            + "  if (!player || !player.getCurrentTime) return;\n"
            + "  var duration = player.getDuration();\n"
            + "  if (duration !== lastDuration) { lastDuration = duration; " + BRIDGE_NAME + ".onDuration(duration); }\n"
            + "  var second = player.getCurrentTime();\n"
            + "  if (second !== lastSecond) { lastSecond = second; " + BRIDGE_NAME + ".onCurrentSecond(second); }\n"
            + "}\n"
            + "function loadVideo(id, startSeconds) {\n"
            + "  lastSecond = -1; lastDuration = -1;\n"
            + "  player.loadVideoById({videoId: id, startSeconds: startSeconds});\n"
            + "}\n"
            + "</script>\n"
            + "</body></html>";

    /**
     * The iframe API's player states; getState maps its numbers to them.
     */
    public enum STATE {
        /**
         * The declared order does not follow the API's numbers, so ordinal() must not be used;
         * getState maps each number explicitly.
         */
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, UNKNOWN;

        /**
         * Maps an API state number to STATE: 3 gives BUFFERING, 5 gives CUED, and any number
         * without a case, such as 4, falls to UNKNOWN.
         */
        static STATE getState(int state) {
            switch (state) {
                case -1:
                    return UNSTARTED;
                case 0:
                    return ENDED;
                case 1:
                    return PLAYING;
                case 2:
                    return PAUSED;
                case 3:
                    return BUFFERING;
                case 5:
                    return CUED;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Receives the player's events; this view delivers each call on the main thread, with times
     * and durations in milliseconds.
     */
    public interface YouTubeListener {
        void logs(String log);

        void onApiChange(String api);

        void onChangePlayMode();

        void onCurrentMills(long currentMills);

        void onDuration(long duration);

        void onError(int code);

        void onFavorite(boolean favorite);

        void onLoadingPlaylist(String title, String thumbUrl);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onReady();

        void onStateChange(STATE state);

        void onVideoId(String videoId);

        void onVideoThumbUrl(String url);

        void onVideoTitle(String videoTitle, String videoChannelTitle);
    }

    /**
     * Moves bridge callbacks onto the main thread; onDestroy clears it so events still queued are
     * dropped.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initialize and cleared by onDestroy; dispatch reads it only when an event actually
     * runs.
     */
    private YouTubeListener mListener;
    /**
     * True between the page's onReady and onDestroy; commands sent while it is false are dropped,
     * not queued.
     */
    private volatile boolean mReady;
    /**
     * Last state reported by the page; isPlaying reads it from any thread.
     */
    private volatile STATE mState = STATE.UNSTARTED;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the player page; the listener hears from it once the iframe API reports ready.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initialize(YouTubeListener listener) {
        // The flags are reset so that an earlier ready state cannot let commands reach a page that
        // is still loading.
        mListener = listener;
        mReady = false;
        mState = STATE.UNSTARTED;

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Videos are started by the app, not by a tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Registered before the page loads, so the script finds the bridge when its first events
        // fire.
        addJavascriptInterface(this, BRIDGE_NAME);
        // Loads the inline page under the YouTube base URL; its API script then creates the player
        // and reports onReady.
        loadDataWithBaseURL(BASE_URL, PLAYER_HTML, "text/html", "utf-8", null);
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean isPlaying() {
        return mState == STATE.PLAYING;
    }

    /**
     * JSONObject.quote turns the id into a quoted, escaped JavaScript string. The page's loadVideo
     * resets its last posted time and duration, so the new video's values are reported even when
     * they equal the old ones.
     */
    public void onLoadVideo(String videoId, float startSeconds) {
        runPlayerCommand("loadVideo(" + JSONObject.quote(videoId) + ", " + startSeconds + ")");
    }

    public void play() {
        runPlayerCommand("player.playVideo()");
    }

    public void pause() {
        runPlayerCommand("player.pauseVideo()");
    }

    /**
     * Takes milliseconds, the unit of the seek bars that YoutubeService feeds in; the iframe API
     * seeks in seconds.
     */
    public void seekTo(float millis) {
        // Converts to seconds, e.g. 2500 ms becomes player.seekTo(2.5, true); the true lets the
        // player request data beyond what is buffered.
        runPlayerCommand("player.seekTo(" + (millis / 1000f) + ", true)");
    }

    /**
     * The stop command has to go out before mReady is cleared, because runPlayerCommand drops
     * commands once it is false. Next the listener is cleared and posted events are removed so
     * none reach it. Then the bridge is detached, and the view leaves its parent before the
     * WebView is destroyed.
     */
    public void onDestroy() {
        runPlayerCommand("player.stopVideo()");
        mListener = null;
        mReady = false;
        mMainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(BRIDGE_NAME);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    /**
     * Each command is wrapped in a guard so it does nothing while the page's player variable is
     * unset; the result of the evaluation is ignored.
     */
    private void runPlayerCommand(String command) {
        if (mReady) {
            evaluateJavascript("if (player) { " + command + "; }", null);
        }
    }

    // ---- Called by the page (on the WebView's bridge thread, or directly from Java). ----

    @JavascriptInterface
    public void onReady() {
        // Set before dispatching, so the listener's onReady can send commands straight away.
        mReady = true;
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onReady();
            }
        });
    }

    @JavascriptInterface
    public void onStateChange(int state) {
        // mState is updated on the calling thread before the event is posted, so isPlaying
        // reflects the change before the listener hears of it.
        final STATE playerState = STATE.getState(state);
        mState = playerState;
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onStateChange(playerState);
            }
        });
    }

    @JavascriptInterface
    public void onPlaybackQualityChange(final String quality) {
        // Quality, rate and the API option list arrive as strings because the page wraps each
        // value in String() before calling the bridge.
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onPlaybackQualityChange(quality);
            }
        });
    }

    @JavascriptInterface
    public void onPlaybackRateChange(final String rate) {
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onPlaybackRateChange(rate);
            }
        });
    }

    @JavascriptInterface
    public void onError(final int code) {
        // The code is the iframe API's error number, passed on unchanged.
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onError(code);
            }
        });
    }

    @JavascriptInterface
    public void onApiChange(final String api) {
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onApiChange(api);
            }
        });
    }

    /**
     * The player's current time in seconds, handed on in milliseconds.
     */
    @JavascriptInterface
    public void onCurrentSecond(double seconds) {
        // The cast truncates: 12.3456 s gives 12345.6 and then 12345 ms. The page posts this every
        // 500 ms, and on each state change, only when the time has moved.
        final long millis = (long) (seconds * 1000);
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onCurrentMills(millis);
            }
        });
    }

    /**
     * The video's duration in seconds, handed on in milliseconds.
     */
    @JavascriptInterface
    public void onDuration(double seconds) {
        // Truncated the same way as the current time. The page posts this only when the duration
        // differs from the last value sent, so it usually arrives once per loaded video.
        final long millis = (long) (seconds * 1000);
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.onDuration(millis);
            }
        });
    }

    @JavascriptInterface
    public void logs(final String log) {
        // Carries page script errors caught by window.onerror, as well as any other text the page
        // sends here.
        dispatch(new Event() {
            @Override
            void on(YouTubeListener listener) {
                listener.logs(log);
            }
        });
    }

    /**
     * Runs the event at once when already on the main thread, otherwise posts it there. The
     * listener is read when the event runs, so nothing reaches it after onDestroy.
     */
    private void dispatch(final Event event) {
        // The listener is read inside the runnable, not when dispatch is called, so an event
        // queued before onDestroy finds it null.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                YouTubeListener listener = mListener;
                if (listener != null) {
                    event.on(listener);
                }
            }
        };
        // A call made from Java on the main thread runs synchronously; bridge calls arrive on
        // another thread and are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * One deferred listener call, so dispatch can treat every event the same way.
     */
    private abstract static class Event {
        abstract void on(YouTubeListener listener);
    }
}
