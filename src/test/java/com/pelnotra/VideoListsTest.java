/*
 * Robolectric tests that drive the video and music features the way a user reaches them: rows of
 * the New Release list, options sheets, the sliding player panel, library screens on the main
 * ViewPager's second page, and the save-mode screens. Each UI test starts with AppHost.standIns()
 * and AppHost.launch(). It polls lists until rows appear and imitates the YouTube page's callbacks
 * through YoutubeService's private mPlayerView. Results are read from PlayerVideoDataHolder,
 * PlayerDBHelper, SnappyDB, toasts, dialogs and started intents. The last two tests call
 * PlayerDBHelper directly to check the recent-list and play-count rules.
 */
package com.pelnotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubePlayerView;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.PlayerYoutubeRecentPlayPlayerActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeTopTracksActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeSaveModeActivity;
import com.pelnotra.free.ui.activity.PlayerLocalSaveModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric gives each test a fresh application with its own storage, which is why the rule
 * tests can expect empty records at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    // ---- helpers: the screens as a user reaches them ----

    private static void layout(View v) {
        // An exact 1080x1920 px measure followed by a layout makes the RecyclerView attach rows
        // for items its adapter received since the last pass. Without this, getChildCount can stay
        // at zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The rows of a list once they show (polling the stand-in server's answer). */
    private static List<View> rows(RecyclerView rv, int atLeast) {
        // Polls at most 400 times with 50 ms of real sleep, so it waits about 20 seconds at most.
        // Each round runs pending main-thread work and lays the list out again, and the loop stops
        // as soon as atLeast rows are attached.
        for (int i = 0; i < 400 && rv.getChildCount() < atLeast; i++) {
            sleep(50);
            AppHost.idle(0);
            layout(rv);
        }
        List<View> rows = new ArrayList<>();
        // Only attached children are counted, so atLeast must fit within the 1920 px height.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        // When the wait runs out, the test fails here instead of going on with fewer rows.
        assertTrue("rows shown", rows.size() >= atLeast);
        return rows;
    }

    private static int waitingRecommendVideos(Activity activity) throws Exception {
        // Reads the app's SnappyDB key directly, and a missing key counts as zero. The database is
        // opened and closed on every call because the favourite test calls this on each poll.
        com.snappydb.DB db = com.snappydb.DBFactory.open(activity);
        int count = db.exists("waitingRecommendVideos") ? db.getObjectArray("waitingRecommendVideos", VideoBean.class).length : 0;
        db.close();
        return count;
    }

    /**
     * Real wall time passes here, unlike AppHost.idle. The interrupt is rethrown unchecked so the
     * helpers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Waits for five rows because the tests index up to rows.get(4).
     */
    private static List<View> newRelease(Activity main) {
        return rows(main.findViewById(R.id.rv_new_release), 5);
    }

    private static YoutubePlayerView page() {
        try {
            // Reads the private mPlayerView field of the YoutubeService instance that
            // AppHost.service returns. If the field is renamed, this throws IllegalStateException.
            java.lang.reflect.Field f = YoutubeService.class.getDeclaredField("mPlayerView");
            f.setAccessible(true);
            return (YoutubePlayerView) f.get(AppHost.service(YoutubeService.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a video row; the service starts it; the page reports it loaded and playing. */
    private static void play(View row) {
        row.performClick();
        AppHost.runServices();
        YoutubePlayerView page = page();
        // onReady is sent only while the page is not ready, so later plays on the same page do not
        // announce readiness again.
        if (!page.isReady()) page.onReady();
        page.onApiChange("captions");
        // A 200-second duration, shown as "03:20" in the save-mode test.
        page.onDuration(200);
        // State 1 is the YouTube IFrame API's playing state, and it completes the play.
        page.onStateChange(1);
        AppHost.idle(0);
    }

    private static View panel(Activity main, int id) {
        // The lookup is limited to the sliding player because rows and sheets use the same ids,
        // such as tv_title, iv_favorite and iv_options.
        return main.findViewById(R.id.layout_sliding_youtube_player).findViewById(id);
    }

    private static Activity library(Activity main, int id) {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        AppHost.idle(0);
        main.findViewById(id).performClick();
        AppHost.idle(0);
        // Returns the activity that the click on the library entry started.
        return AppHost.openNext(main);
    }

    private static void click(View v) {
        v.performClick();
        // idle(500) lets posted work and short animations finish before the test looks at the
        // result.
        AppHost.idle(500);
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue and
        // returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void videoOptionsPlayNextRemoveShareAndOpenInYoutube() {
        AppHost.standIns();
        Activity main = AppHost.launch();
        List<View> rows = newRelease(main);
        // a is the first row's title and d the fourth's. Playing a makes d a video that is not the
        // current one.
        String a = title(rows.get(0)), d = title(rows.get(3));
        play(rows.get(0));
        assertEquals(a, ((TextView) panel(main, R.id.tv_title)).getText().toString());

        click(rows.get(3).findViewById(R.id.iv_options));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(d, ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        // Row 3 came from a list, not from the queue, so its sheet hides the remove entry.
        assertEquals("remove is offered only for the queue", View.GONE, sheet.findViewById(R.id.tv_remove).getVisibility());
        click(sheet.findViewById(R.id.tv_play_next));
        AppHost.runServices();
        assertEquals(main.getString(R.string.play_next), ShadowToast.getTextOfLatestToast());
        // Play next puts d at index 1 of the queue.
        assertEquals(d, PlayerVideoDataHolder.getVideoList().get(1).title);

        // The queue sheet is open while the playing video is shared from the player's options.
        click(panel(main, R.id.iv_queue));
        Dialog queue = ShadowDialog.getLatestDialog();
        // The queue dialog's list has no id to look up, so findList walks its decor view.
        RecyclerView queueList = findList((ViewGroup) queue.getWindow().getDecorView());
        int queued = queueList.getAdapter().getItemCount();
        click(panel(main, R.id.iv_options));
        sheet = ShadowDialog.getLatestDialog();
        // Drains any earlier intent, so the next read returns the share chooser.
        started();
        click(sheet.findViewById(R.id.tv_share));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String id = PlayerVideoDataHolder.getCurrentVideo().id;
        assertEquals("https://www.youtube.com/watch?v=" + id, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("sharing leaves the queue list whole", queued, queueList.getAdapter().getItemCount());

        click(panel(main, R.id.iv_options));
        // Removes the current video through the player's options. The queue sheet stays open, and
        // its adapter count should drop by one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove));
        AppHost.runServices();
        assertEquals(queued - 1, queueList.getAdapter().getItemCount());
        // No queue entry may still carry the removed video's id.
        for (VideoBean v : PlayerVideoDataHolder.getVideoList()) assertNotEquals(id, v.id);

        // The link opens the watch URL of whichever video is current after the removal.
        click(panel(main, R.id.layout_link_to_youtube));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + PlayerVideoDataHolder.getCurrentVideo().id,
                view.getDataString());
    }

    private static RecyclerView findList(ViewGroup group) {
        // A depth-first search in child order that returns the first RecyclerView found, or null
        // if there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void favouriteVideoHeartAddsToDefaultFolderSeedsSimilarVideosAndPlayerHeartRemovesIt() throws Exception {
        AppHost.standIns();
        Activity main = AppHost.launch();
        List<View> rows = newRelease(main);
        String favourite = title(rows.get(1));
        Checkable heart = rows.get(1).findViewById(R.id.iv_favorite);
        // The heart is Checkable. A tap checks it and adds the video to the folder named by the
        // default_folder string.
        click((View) heart);
        assertTrue(heart.isChecked());
        assertEquals(List.of(favourite), defaultFolderTitles(main));

        // Similar videos of the watch page join the recommendation pool: Browse shows them a day later.
        for (int i = 0; i < 400 && waitingRecommendVideos(main) == 0; i++) {
            sleep(50);
            AppHost.idle(0);
        }
        main.finish();
        // Finishing, passing a day and relaunching lets the daily video list draw on the pool.
        AppHost.dayPasses();
        main = AppHost.launch();
        assertTrue(rows(main.findViewById(R.id.rv_daily_video), 1).size() > 0);

        // Rows are read again because the relaunched activity has new views.
        rows = newRelease(main);
        play(rows.get(1));
        Checkable playerHeart = (Checkable) panel(main, R.id.iv_favorite);
        // The player's heart shows that the video playing is already a favourite.
        assertTrue(playerHeart.isChecked());
        // Unchecking removes the video from the default folder, and checking it again brings the
        // same title back.
        click((View) playerHeart);
        assertFalse(playerHeart.isChecked());
        assertTrue(defaultFolderTitles(main).isEmpty());
        click((View) playerHeart);
        assertEquals(List.of(favourite), defaultFolderTitles(main));
    }

    private static List<String> defaultFolderTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        for (VideoBean v : PlayerDBHelper.queryFolder(main, main.getString(R.string.default_folder), true).videoList) {
            titles.add(v.title);
        }
        return titles;
    }

    @Test
    public void recentlyPlayedListsNewestFirstAndPlaysAll() {
        AppHost.standIns();
        Activity main = AppHost.launch();
        Activity empty = library(main, R.id.layout_recent_play);
        // With nothing recorded, play all shows the nothing_to_play toast instead of starting
        // anything.
        click(empty.findViewById(R.id.fab_play_all));
        assertEquals(main.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast());
        empty.finish();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(0, false);
        List<View> rows = newRelease(main);
        play(rows.get(0));
        play(rows.get(2));
        play(rows.get(4));
        // The second play of row 2 moves it to the front without duplicating it, so the list reads
        // 2, 4, 0, newest first.
        play(rows.get(2));
        Activity recent = library(main, R.id.layout_recent_play);
        assertTrue(recent instanceof PlayerYoutubeRecentPlayPlayerActivity);
        assertEquals(main.getString(R.string.recent_play), ((TextView) recent.findViewById(R.id.tv_title)).getText().toString());
        List<View> shown = rows(recent.findViewById(R.id.rv_youtube_playlist), 3);
        assertEquals(List.of(title(rows.get(2)), title(rows.get(4)), title(rows.get(0))),
                List.of(title(shown.get(0)), title(shown.get(1)), title(shown.get(2))));

        // Play all queues the three recent videos and starts with the newest one, row 2.
        click(recent.findViewById(R.id.fab_play_all));
        AppHost.runServices();
        assertEquals(title(rows.get(2)), PlayerVideoDataHolder.getCurrentVideo().title);
        assertEquals(3, PlayerVideoDataHolder.getVideoList().size());
    }

    @Test
    public void mostPlayedListsVideosByPlayCount() {
        AppHost.standIns();
        Activity main = AppHost.launch();
        List<View> rows = newRelease(main);
        play(rows.get(0));
        play(rows.get(1));
        play(rows.get(0));
        play(rows.get(3));
        play(rows.get(1));
        // Play counts: row 0 three times, row 1 twice, row 3 once. That is three distinct videos,
        // ordered 0, 1, 3.
        play(rows.get(0));
        // Pausing and playing the same video again is not a new play.
        page().onStateChange(2);
        page().onStateChange(1);
        AppHost.idle(0);
        // tv_count_top_tracks shows the number of distinct videos played, not the total number of
        // plays.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_count_top_tracks)).getText().toString());
        Activity top = library(main, R.id.layout_top_tracks);
        assertTrue(top instanceof PlayerYoutubeTopTracksActivity);
        List<View> shown = rows(top.findViewById(R.id.rv_youtube_playlist), 3);
        assertEquals(List.of(title(rows.get(0)), title(rows.get(1)), title(rows.get(3))),
                List.of(title(shown.get(0)), title(shown.get(1)), title(shown.get(2))));
        // The top entry's count is 3, from row 0's three plays.
        assertEquals(3, PlayerDBHelper.queryVideoPlayedTimes(main).get(0).playedTimes);
    }

    @Test
    public void videoSaveModeShowsTitleControlsAndDimsAfterThreeSeconds() {
        AppHost.standIns();
        Activity main = AppHost.launch();
        List<View> rows = newRelease(main);
        play(rows.get(0));
        click(panel(main, R.id.iv_save_mode));
        Activity save = AppHost.openNext(main);
        assertTrue(save instanceof PlayerYoutubeSaveModeActivity);
        VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
        assertEquals(video.title + " - " + video.channelTitle, ((TextView) save.findViewById(R.id.tv_title)).getText().toString());
        // 200 s is shown as "03:20" and 65 s as "01:05".
        page().onDuration(200);
        page().onCurrentSecond(65);
        AppHost.idle(0);
        assertEquals("03:20", ((TextView) save.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("01:05", ((TextView) save.findViewById(R.id.tv_current)).getText().toString());
        assertTrue(((Checkable) save.findViewById(R.id.iv_play)).isChecked());

        // Just over three seconds without a touch dims the window to a brightness of 0.05. iv_blur
        // undoes the dim, and another 3.1 s dims it again.
        AppHost.idle(3100);
        assertEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);
        click(save.findViewById(R.id.iv_blur));
        assertNotEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);
        AppHost.idle(3100);
        assertEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);

        // Next moves to row 1's video and also wakes the screen.
        click(save.findViewById(R.id.iv_play_next));
        assertEquals(title(rows.get(1)), PlayerVideoDataHolder.getCurrentVideo().title);
        assertNotEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);
        VideoBean next = PlayerVideoDataHolder.getCurrentVideo();
        assertEquals(next.title + " - " + next.channelTitle, ((TextView) save.findViewById(R.id.tv_title)).getText().toString());
        click(save.findViewById(R.id.iv_play_previous));
        assertEquals(title(rows.get(0)), PlayerVideoDataHolder.getCurrentVideo().title);
        // The restored video gets its 200 s duration again before the drag.
        page().onDuration(200);
        // A progress of 120000 ends up as seekTo(120.0), one second per 1000 of progress.
        drag(save.findViewById(R.id.sb_progress), 120000);
        assertEquals("if (player) { player.seekTo(120.0, true); }",
                shadowOf((android.webkit.WebView) page()).getLastEvaluatedJavascript());
    }

    /** A user's drag of a seek bar to the given progress. */
    private static void drag(SeekBar bar, int progress) {
        // Replays the listener calls in the order of a real touch: start tracking, a change with
        // fromUser set to true, then stop tracking. setProgress can also call onProgressChanged
        // itself, with fromUser set to false.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
        AppHost.idle(0);
    }

    @Test
    public void musicSaveModeShowsSongSeeksAndDims() {
        AppHost.standIns();
        Activity main = AppHost.launch();
        Activity local = library(main, R.id.layout_local_music);
        // The local list must show at least four songs. The test uses the first two.
        List<View> songs = rows(local.findViewById(R.id.rv_song), 4);
        String first = title(songs.get(0)), second = title(songs.get(1));
        click(songs.get(0));
        // Lets the service start the song before the local screen closes, so the sliding local
        // player can offer save mode.
        AppHost.runServices();
        local.finish();
        click(main.findViewById(R.id.layout_sliding_local_player).findViewById(R.id.iv_save_mode));
        Activity save = AppHost.openNext(main);
        assertTrue(save instanceof PlayerLocalSaveModeActivity);
        TextView tvTitle = save.findViewById(R.id.tv_title);
        assertTrue(tvTitle.getText().toString().startsWith(first + " - "));
        assertTrue(((Checkable) save.findViewById(R.id.iv_play)).isChecked());

        // Seeks to 15000, which is 15 s in the same units as the video seek.
        drag(save.findViewById(R.id.sb_progress), 15000);
        AppHost.idle(3100);
        // substring(3) keeps the seconds of "mm:ss", so "00:17" gives 17. The range 15 to 19
        // allows for about 3.1 s of play after the seek.
        int at = Integer.parseInt(((TextView) save.findViewById(R.id.tv_current)).getText().toString().substring(3));
        assertTrue("played on from the seek: " + at, at >= 15 && at <= 19);
        assertEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);
        click(save.findViewById(R.id.iv_blur));
        assertNotEquals(0.05f, save.getWindow().getAttributes().screenBrightness, 0.001f);

        click(save.findViewById(R.id.iv_play_next));
        assertTrue(tvTitle.getText().toString().startsWith(second + " - "));
        // Tapping play while it is checked pauses playback and unchecks the button.
        click(save.findViewById(R.id.iv_play));
        assertFalse(((Checkable) save.findViewById(R.id.iv_play)).isChecked());
        click(save.findViewById(R.id.iv_play_previous));
        assertTrue(tvTitle.getText().toString().startsWith(first + " - "));
    }

    // ---- rules ----

    private static VideoBean video(int n) {
        // Builds a video with id "v<n>" and title "Video <n>". "PT1M" is an ISO 8601 duration of
        // one minute.
        return new VideoBean("v" + n, "Video " + n, "", "", "Channel", "PT1M", 0, 0);
    }

    private static List<String> ids(List<VideoBean> videos) {
        List<String> ids = new ArrayList<>();
        for (VideoBean v : videos) ids.add(v.id);
        return ids;
    }

    @Test
    public void recentVideosKeepTheNewest100NewestFirstWithoutDuplicates() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Recording 105 videos under a cap of 100 keeps v105 down to v6, newest first.
        for (int n = 1; n <= 105; n++) PlayerDBHelper.recordNewRecentVideos(app, video(n));
        List<VideoBean> recent = PlayerDBHelper.queryRecentVideos(app);
        assertEquals(100, recent.size());
        assertEquals("v105", recent.get(0).id);
        assertEquals("v6", recent.get(99).id);

        PlayerDBHelper.recordNewRecentVideos(app, video(50));   // played again: moves to the front
        PlayerDBHelper.recordNewRecentVideos(app, video(50));   // already newest: unchanged
        PlayerDBHelper.recordNewRecentVideos(app, video(3));    // dropped earlier: comes back, oldest falls out
        recent = PlayerDBHelper.queryRecentVideos(app);
        assertEquals(100, recent.size());
        assertEquals(List.of("v3", "v50", "v105", "v104"), ids(recent).subList(0, 4));
        assertEquals(1, java.util.Collections.frequency(ids(recent), "v50"));
        // v50 moves to the front and the size stays 100. Adding v3 brings the list to 101, so the
        // oldest, v6, drops out and v7 becomes the last entry.
        assertEquals("v7", recent.get(99).id);
    }

    @Test
    public void playedTimesCountEachVideoAndSortByCountMostFirst() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(PlayerDBHelper.queryVideoPlayedTimes(app).isEmpty());
        // Counts per video: v1 1, v2 2, v3 3, v4 1.
        int[] plays = {1, 2, 3, 2, 3, 3, 4};
        int distinct = 0;
        // Each call returns the number of distinct videos counted so far, and the last call
        // returns 4.
        for (int n : plays) distinct = PlayerDBHelper.recordNewVideoPlayedTimes(app, video(n));
        assertEquals(4, distinct);
        List<VideoBean> top = PlayerDBHelper.queryVideoPlayedTimes(app);
        assertEquals(List.of("v3", "v2", "v1", "v4"), ids(top));   // equal counts keep the first played first
        assertEquals(List.of(3L, 2L, 1L, 1L), List.of(top.get(0).playedTimes, top.get(1).playedTimes,
                top.get(2).playedTimes, top.get(3).playedTimes));
    }
}
