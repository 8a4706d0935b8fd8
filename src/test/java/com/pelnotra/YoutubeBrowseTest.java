/*
 * Robolectric tests for the Browse, Library and search screens, run against a local HTTP server
 * whose URL the app reads from the system property pelnotra.server. Tests point that property at a
 * closed port or at a second server to force failures, then set it back from mServer. Screens are
 * reached by clicking and then taking the activity started from the previous one with next.
 * waitUntil polls with real sleeps and looper idles, because answers arrive on background threads.
 * mMain is launched once by tab and reused by later tab calls.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.http.PlayerYoutubeApi;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.ui.activity.ArtistActivity;
import com.pelnotra.free.ui.activity.ArtistDetailActivity;
import com.pelnotra.free.ui.activity.ChartActivity;
import com.pelnotra.free.ui.activity.GenresActivity;
import com.pelnotra.free.ui.activity.GenresThemeActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeNewReleaseActivity;
import com.pelnotra.free.ui.activity.YoutubeFavoriteArtistActivity;
import com.pelnotra.free.ui.activity.YoutubePlaylistActivity;
import com.pelnotra.free.ui.activity.YoutubeSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeBrowseTest {
    private Activity mMain;
    private String mServer;

    @Before
    public void setUp() {
        AppHost.standIns();
        // Saved before any test overrides the property, so the original server can be restored
        // mid-test.
        mServer = System.getProperty("pelnotra.server");
    }

    // ---- helpers ----
    private static void waitUntil(String what, RecyclerView scroll, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (scroll != null) {
                scroll.scrollToPosition(scroll.getAdapter().getItemCount() - 1);
            }
            AppHost.idle(10);
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    private static void waitUntil(String what, BooleanSupplier done) {
        waitUntil(what, null, done);
    }

    /**
     * The unchecked cast is backed by the isInstance assertion just before it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T next(Activity from, Class<T> type) {
        Activity next = AppHost.openNext(from);
        assertNotNull("no activity started from " + from, next);
        assertTrue(next.getClass().getName(), type.isInstance(next));
        return (T) next;
    }

    /**
     * getData returns only the data items, while getItemCount also counts header, ad and load-more
     * rows. That is why the new-release list has 21 data items but 24 rows.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity a, int rvId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(rvId)).getAdapter();
    }

    private static int count(Activity a, int rvId) {
        return adapter(a, rvId).getData().size();
    }

    /** Lays the list out and clicks the view (or the row when viewId is 0) of the row at position. */
    private static void clickRow(RecyclerView rv, int position, int viewId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position);
        assertNotNull("row " + position + " not bound", holder);
        View view = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        assertTrue(view.performClick());
        AppHost.idle(300);
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        AppHost.idle(300);
    }

    /**
     * Videos show as "title duration" and playlists as title only, each followed by '|'; any other
     * element type throws ClassCastException.
     */
    private static String titles(List<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            b.append(o instanceof VideoBean ? ((VideoBean) o).title + " " + ((VideoBean) o).duration
                    : ((PlayerPlaylistBean) o).title).append('|');
        }
        return b.toString();
    }

    /**
     * Page numbers as these tests use them: 0 is Browse, 1 is Library, 2 holds the FM radio button
     * and 3 holds the search field. setCurrentItem without smooth scrolling switches at once.
     */
    private Activity tab(int page) {
        mMain = mMain == null ? AppHost.launch() : mMain;
        ((ViewPager) mMain.findViewById(R.id.vp_main)).setCurrentItem(page, false);
        AppHost.idle(0);
        return mMain;
    }

    /**
     * The IME search action stands in for the keyboard's search key. The first artist result is
     * opened, and the method waits until its uploads list has at least one video.
     */
    private ArtistDetailActivity searchAndOpenArtist(String words) {
        tab(3).findViewById(R.id.layout_search).performClick();
        AppHost.idle(0);
        YoutubeSearchActivity search = next(mMain, YoutubeSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("artist results", () -> count(search, R.id.rv_artist) > 0);
        clickRow(search.findViewById(R.id.rv_artist), 0, 0);
        ArtistDetailActivity artist = next(search, ArtistDetailActivity.class);
        waitUntil("artist page", () -> count(artist, R.id.rv_video) > 0);
        return artist;
    }

    /** The artist page's playlists row, which the page moves into its video list's header. */
    private static RecyclerView playlistRow(ArtistDetailActivity artist) {
        RecyclerView videos = artist.findViewById(R.id.rv_video);
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        return videos.findViewById(R.id.rv_playlist);
    }

    private static int playlistCount(ArtistDetailActivity artist) {
        return ((BaseQuickAdapter<?, ?>) playlistRow(artist).getAdapter()).getData().size();
    }

    /**
     * The socket takes a free port and closes when the try block ends, so the returned URL names a
     * port that was free a moment ago and has nothing listening on it.
     */
    private static String closedServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://localhost:" + s.getLocalPort();
        }
    }

    /**
     * String.valueOf turns "no toast yet" (null) into "null", so a missing toast shows up as a
     * plain text mismatch.
     */
    private String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    // ---- jobs ----

    /** J15: Browse tab: a network failure shows tap-to-retry; the tap loads the new releases. */
    @Test
    public void browseTabRetriesNewReleasesAfterNetworkFailure() throws Exception {
        // Connections to the closed port fail, so the Browse tab shows its retry view and the
        // new-release row stays empty.
        System.setProperty("pelnotra.server", closedServer());
        Activity main = tab(0);
        View refresh = main.findViewById(R.id.view_refresh);
        waitUntil("retry shown", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(0, count(main, R.id.rv_new_release));
        // Nothing seeded the recommendation store yet: no daily rows, and play-all says so.
        assertEquals(0, count(main, R.id.rv_daily_playlist));
        assertEquals(0, count(main, R.id.rv_daily_video));
        click(main, R.id.iv_daily_play_all);
        assertEquals(main.getString(R.string.nothing_to_play), toast());

        // After the real server is restored, tapping the retry view loads the five new releases,
        // hides the retry view and lists them in the server's order.
        System.setProperty("pelnotra.server", mServer);
        click(main, R.id.view_refresh);
        waitUntil("new releases", () -> count(main, R.id.rv_new_release) > 0);
        assertEquals(View.GONE, refresh.getVisibility());
        String rows = titles(adapter(main, R.id.rv_new_release).getData());
        assertEquals(5, count(main, R.id.rv_new_release));
        assertTrue(rows, rows.startsWith("Nova Quill - Paper Comets 03:21|Amber Tidewell - Lighthouse Keeper 03:33|"));

        // Leaving the tab while its new releases load again: their late answer finds no page.
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        Thread.sleep(500);
        AppHost.idle(300);
    }

    /** J16: Browse "More" -> the new releases list pages to the end; play all queues them all. */
    @Test
    public void newReleasesListPagesToTheEndAndPlaysAll() {
        Activity main = tab(0);
        click(main, R.id.tv_more_new_release);
        PlayerYoutubeNewReleaseActivity list = next(main, PlayerYoutubeNewReleaseActivity.class);
        assertEquals(list.getString(R.string.new_release), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv_youtube_playlist);
        // Passing the list makes waitUntil keep scrolling to the end, so each pass asks for the
        // next page until all 21 videos are in.
        waitUntil("all 21 new releases", rv, () -> count(list, R.id.rv_youtube_playlist) == 21);
        // At the end no further page is asked for and the load-more row is gone: 21 videos and
        // the 3 (never filled) ad slots remain.
        waitUntil("load-more row gone", rv, () -> rv.getAdapter().getItemCount() == 24);
        // An empty or null next-page token is what tells the list that the end is reached.
        assertTrue(list.mYoutubeApi.getNextPageToken() == null || list.mYoutubeApi.getNextPageToken().isEmpty());
        assertEquals(21, count(list, R.id.rv_youtube_playlist));

        // Play all queues the whole list of 21 and starts at its first item.
        click(list, R.id.fab_play_all);
        AppHost.runServices();
        assertEquals(21, PlayerVideoDataHolder.getVideoList().size());
        assertEquals("Nova Quill - Paper Comets", PlayerVideoDataHolder.getCurrentVideo().title);
    }

    /** J17-J20: charts, genres, themes and the artists directory open and show their empty state. */
    @Test
    public void assetOnlyScreensOpenEmpty() {
        Activity main = tab(0);
        click(main, R.id.tv_charts);
        ChartActivity charts = next(main, ChartActivity.class);
        // These screens get no rows from the server in this setup, so each list is empty.
        assertEquals(0, charts.<RecyclerView>findViewById(R.id.rv_top_tracks).getAdapter().getItemCount());
        assertEquals(0, charts.<RecyclerView>findViewById(R.id.rv_chart).getAdapter().getItemCount());

        click(main, R.id.tv_genres);
        GenresActivity genres = next(main, GenresActivity.class);
        assertEquals(0, genres.<RecyclerView>findViewById(R.id.rv_genres).getAdapter().getItemCount());
        assertEquals(0, genres.<RecyclerView>findViewById(R.id.rv_theme).getAdapter().getItemCount());

        click(main, R.id.tv_more_artist);
        ArtistActivity artists = next(main, ArtistActivity.class);
        // The directory's adapter is set only after loading, so the wait is for a non-null adapter
        // rather than for a count.
        waitUntil("artist directory loaded", () -> artists.<RecyclerView>findViewById(R.id.rv_artist).getAdapter() != null);
        // Only the "Hot" section header, with no artists under it.
        assertEquals(1, artists.<RecyclerView>findViewById(R.id.rv_artist).getAdapter().getItemCount());

        // FM Radio tab: theme 0 of an empty theme list -> the screen's own "empty -> finish".
        click(tab(2), R.id.btnstartfm);
        GenresThemeActivity theme = next(main, GenresThemeActivity.class);
        assertTrue(theme.isFinishing());
    }

    /**
     * J21 + J15 daily playlists: artist page from search, its playlists and paged uploads; a failed
     * load-more keeps the page and retries on tap; subscribing queues its playlists for Browse and
     * leaves the page's own row as it was; Browse keeps its daily set for a day, then makes a new one.
     */
    @Test
    public void artistPagePagesSubscribesAndFeedsDailyPlaylists() throws Exception {
        // The searched artist's page shows a header row with two playlists and a first page of
        // five uploads.
        ArtistDetailActivity artist = searchAndOpenArtist("Nova Quill");
        String row = "Nova Quill - Greatest Hits|Nova Quill Live|";
        assertEquals(row, titles(((BaseQuickAdapter<?, ?>) playlistRow(artist).getAdapter()).getData()));
        assertEquals(5, count(artist, R.id.rv_video));

        RecyclerView rv = artist.findViewById(R.id.rv_video);
        // With the server closed, scrolling to the end makes load-more fail. The wait accepts
        // either sign of failure: pull-to-refresh enabled, or the load-more failure view showing.
        System.setProperty("pelnotra.server", closedServer());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil("load-more failure", () -> ((SwipeRefreshLayout) artist.findViewById(R.id.swipe_refresh)).isEnabled()
                || failRow(rv) != null);
        // The failure keeps what was already loaded: five uploads and two playlists.
        assertEquals(5, count(artist, R.id.rv_video));
        assertEquals(2, playlistCount(artist));
        System.setProperty("pelnotra.server", mServer);
        ((View) failRow(rv).getParent()).performClick();
        waitUntil("sixth upload", rv, () -> count(artist, R.id.rv_video) == 6);
        assertTrue(titles(adapter(artist, R.id.rv_video).getData()).contains("Nova Quill - Full Concert Night Garden 01:02:05"));

        assertFalse(((Checkable) artist.findViewById(R.id.iv_subscribe)).isChecked());
        // Subscribing stores the channel once and checks the button, but the page's own playlists
        // row stays unchanged. It also stays unchanged after an unsubscribe and resubscribe.
        click(artist, R.id.iv_subscribe);
        assertEquals(artist.getString(R.string.subscribe_successfully), toast());
        assertTrue(((Checkable) artist.findViewById(R.id.iv_subscribe)).isChecked());
        List<PlayerChannelBean> channels = PlayerDBHelper.queryChannels(artist);
        assertEquals(1, channels.size());
        assertEquals("Nova Quill", channels.get(0).title);
        assertEquals(row, titles(((BaseQuickAdapter<?, ?>) playlistRow(artist).getAdapter()).getData()));
        click(artist, R.id.iv_subscribe);
        click(artist, R.id.iv_subscribe);
        assertEquals(row, titles(((BaseQuickAdapter<?, ?>) playlistRow(artist).getAdapter()).getData()));

        // Within a day a new Browse page shows the set made at the first one (empty); a day later
        // it takes its daily playlists from the waiting pool the subscription filled, and keeps them.
        assertEquals(0, count(AppHost.launch(), R.id.rv_daily_playlist));
        AppHost.dayPasses();
        Activity browse = AppHost.launch();
        String daily = titles(adapter(browse, R.id.rv_daily_playlist).getData());
        assertTrue(daily, daily.contains("Nova Quill - Greatest Hits|") && daily.contains("Nova Quill Live|"));
        assertEquals(2, count(browse, R.id.rv_daily_playlist));
        assertEquals(daily, titles(adapter(AppHost.launch(), R.id.rv_daily_playlist).getData()));
    }

    /** J22: Library -> favourite artists lists the subscribed channel; tap opens it; unsubscribe. */
    @Test
    public void favouriteArtistsListOpensArtistAndUnsubscribes() {
        // Subscribing on the artist page is what fills the Library's favourite artists list.
        ArtistDetailActivity artist = searchAndOpenArtist("Amber Tidewell");
        click(artist, R.id.iv_subscribe);
        Activity library = tab(1);
        click(library, R.id.layout_favorite_channels);
        YoutubeFavoriteArtistActivity favourites = next(library, YoutubeFavoriteArtistActivity.class);
        assertEquals(1, count(favourites, R.id.rv_artist));
        clickRow(favourites.findViewById(R.id.rv_artist), 0, 0);
        ArtistDetailActivity again = next(favourites, ArtistDetailActivity.class);
        // Opening from favourites shows the subscribe button already checked, before the page
        // finishes loading.
        assertTrue(((Checkable) again.findViewById(R.id.iv_subscribe)).isChecked());
        waitUntil("artist page", () -> count(again, R.id.rv_video) > 0);
        // Unsubscribing removes the stored channel, and the favourites screen's list, which is
        // still open, drops to 0 rows.
        click(again, R.id.iv_subscribe);
        assertEquals(again.getString(R.string.unsubscribe), toast());
        assertEquals(0, PlayerDBHelper.queryChannels(again).size());
        assertEquals(0, count(favourites, R.id.rv_artist));
    }

    /** J23 + J24: a playlist tile opens the playlist page (paged, subscribe); its play-all queues page 1. */
    @Test
    public void playlistPagePagesSubscribesAndPlayAllQueuesFirstPage() {
        ArtistDetailActivity artist = searchAndOpenArtist("Nova Quill");
        RecyclerView row = playlistRow(artist);

        // Play all on the first tile fetches the playlist's first page. Services are run on every
        // poll, because the player service may be requested only after that fetch; the queue then
        // holds that page's five videos.
        clickRow(row, 0, R.id.iv_play_all);
        AppHost.runServices();
        waitUntil("playlist queued", () -> {
            AppHost.runServices();
            return PlayerVideoDataHolder.getVideoList().size() == 5;
        });
        assertEquals("Nova Quill - Paper Comets", PlayerVideoDataHolder.getVideoList().get(0).title);

        clickRow(row, 0, 0);
        YoutubePlaylistActivity playlist = next(artist, YoutubePlaylistActivity.class);
        assertEquals("Nova Quill - Greatest Hits", ((TextView) playlist.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = playlist.findViewById(R.id.rv_youtube_playlist);
        // The playlist has 7 videos over more than one page. Once the end is reached, 8 rows
        // remain: the 7 videos plus one ad slot.
        waitUntil("all 7 videos", rv, () -> count(playlist, R.id.rv_youtube_playlist) == 7);
        waitUntil("load-more row gone", rv, () -> rv.getAdapter().getItemCount() == 8); // 7 + ad slot
        assertEquals("Amber Tidewell - Lighthouse Keeper 03:33", titles(adapter(playlist, R.id.rv_youtube_playlist).getData()).split("\\|")[6]);

        // Subscribing stores the playlist, and the Library tab's playlist row then shows it.
        click(playlist, R.id.iv_subscribe);
        assertEquals(playlist.getString(R.string.subscribe_successfully), toast());
        assertEquals("Nova Quill - Greatest Hits|", titles(PlayerDBHelper.queryPlaylists(playlist)));
        Activity library = tab(1);
        assertEquals("Nova Quill - Greatest Hits|", titles(adapter(library, R.id.rv_playlist).getData()));
    }

    // ---- rules ----

    /** E4 durations are matched by position and formatted from ISO; a count mismatch fails the page. */
    @Test
    public void durationsMatchedByPositionAndMismatchFails() {
        // Recorder turns callbacks into strings, so results can be polled while the request runs
        // on another thread.
        List<String> results = new ArrayList<>();
        PlayerYoutubeApi api = new PlayerYoutubeApi(new Recorder(results));
        String base = mServer + "/youtube/v3/videos?part=contentDetails&id=";
        // The API's own video list is filled first, because the durations in the answer are
        // matched to it by position, not by id.
        for (String id : new String[]{"fN8jJ3lXi6O", "kW3oC2tMf0G", "sF7wR2dVc3R"}) {
            VideoBean v = new VideoBean();
            v.id = id;
            api.mVideoList.add(v);
        }
        // The API key is appended to the request URL. The three ISO durations come back as
        // "01:02:05", "00:45" and "06:00": hours appear only when there are some.
        api.getVideoDurationsFromPlaylistItem(base + "fN8jJ3lXi6O,kW3oC2tMf0G,sF7wR2dVc3R" + PlayerYoutubeApi.getApiKey());
        waitUntil("durations", () -> !results.isEmpty());
        assertEquals("videos 01:02:05 00:45 06:00", results.get(0));

        // An id the server does not know gives an answer with fewer items than the list, so the
        // whole page is reported as a failure.
        api.getVideoDurationsFromPlaylistItem(base + "fN8jJ3lXi6O,unknownId00,sF7wR2dVc3R" + PlayerYoutubeApi.getApiKey());
        waitUntil("mismatch", () -> results.size() == 2);
        assertEquals("failure", results.get(1));
    }

    /** With the only key's quota used up, the Browse row and a list screen show their failure. */
    @Test
    public void quotaExceededOnTheOnlyKeyReachesTheScreens() throws Exception {
        File copy = File.createTempFile("catalogue", ".json");
        copy.deleteOnExit();
        // Writes a copy of the catalogue with the key listed as over quota, and starts a second
        // server from it so the shared catalogue stays unchanged.
        Files.writeString(copy.toPath(), Files.readString(new File("stubs/standin/catalogue.json").toPath())
                .replace("\"quotaExceededKeys\": []", "\"quotaExceededKeys\": [\"YOUR_API_KEY\"]"));
        StandInServer quota = StandInServer.start(copy);
        System.setProperty("pelnotra.server", quota.url());
        try {
        Activity main = tab(0);
        waitUntil("browse retry", () -> main.findViewById(R.id.view_refresh).getVisibility() == View.VISIBLE);
        assertEquals(0, count(main, R.id.rv_new_release));
        // Each request fails on quota. With only one key there is no other to switch to, so the
        // key serial stays at 0.
        assertEquals(0, PlayerYoutubeApi.sCurrentKeySerial);

        click(main, R.id.tv_more_new_release);
        PlayerYoutubeNewReleaseActivity list = next(main, PlayerYoutubeNewReleaseActivity.class);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh becomes enabled when the first load fails, which is the list screen's
        // retry path.
        waitUntil("pull to retry", swipe::isEnabled);
        assertEquals(0, count(list, R.id.rv_youtube_playlist));

        // Play all of a playlist that keeps failing: after its retries the loader gives it up.
        PlayerPlaylistLoader.getInstance().playAll(new PlayerPlaylistBean("PLnovaquill01", "Greatest Hits", null, "7"));
        waitUntil("playlist given up", () -> PlayerPlaylistLoader.getInstance().getCurrentPlaylist() == null);
        } finally {
            quota.stop();
        }
    }

    /** The load-more row's failure view when it shows. */
    private static View failRow(RecyclerView rv) {
        // Returns null when the failure view is missing or not showing, so it can serve both as a
        // wait condition and to find the view to tap.
        View fail = rv.findViewById(R.id.load_more_load_fail_view);
        return fail != null && fail.getVisibility() == View.VISIBLE ? fail : null;
    }

    /**
     * Only the failure and video callbacks record anything; a video result records "videos"
     * followed by each video's duration, in order.
     */
    private static final class Recorder implements PlayerYoutubeApi.YoutubeCallback {
        private final List<String> mResults;

        Recorder(List<String> results) {
            mResults = results;
        }

        @Override
        public void onFailure() {
            mResults.add("failure");
        }

        @Override
        public void onVideoSuccessful(List<VideoBean> videos) {
            StringBuilder b = new StringBuilder("videos");
            for (VideoBean v : videos) {
                b.append(' ').append(v.duration);
            }
            mResults.add(b.toString());
        }

        @Override
        public void onPlaylistSuccessful(List<PlayerPlaylistBean> playlists) {
        }

        @Override
        public void onChannelSuccessful(List<PlayerChannelBean> channels) {
        }

        @Override
        public void onSearchTipSuccessful(List<String> tips) {
        }
    }
}
