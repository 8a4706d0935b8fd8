/*
 * Robolectric tests for the video player, driven through the real app screens and its player
 * service. playFromNewRelease launches the main activity, waits for the New release row and taps a
 * row. It then runs the started service and reads the service's overlay and player view through
 * reflection. Finally it calls onReady in place of the page. The tests check results in three
 * places: the static queue in PlayerVideoDataHolder and PlayerSPHelper, the last JavaScript the
 * player view evaluated, and the window parameters the service holds. Every test except
 * nextAndPreviousFollowThePlayMode must call playFromNewRelease first, because only it fills the
 * five fields.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubePlayerView;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.MainActivity;
import com.pelnotra.free.view.imageview.ToggleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 9 part A: the YouTube player (J27 queue and auto-next, J28 floating window, J29 fullscreen and lock, J30 queue sheet). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * The launched main activity; its sliding panel holds one set of player controls and its
     * Browse tab holds the rows that start playback.
     */
    private Activity mMain;
    /**
     * The player service instance that AppHost reports after the click; its private fields are
     * read by name, so renaming them in the service breaks these tests.
     */
    private YoutubeService mService;
    /**
     * The service's player overlay view, which holds a second set of controls (tv_title, cover,
     * seek bar, fullscreen buttons) separate from the panel's.
     */
    private View mOverlay;
    private YoutubePlayerView mPlayer;
    /**
     * The New release row's data, copied before the tap, so it stays the expected queue even if
     * the adapter's list changes later.
     */
    private List<VideoBean> mRow;

    /** Launches the app, waits for the Browse tab's New release row and taps its row {@code index}. */
    private void playFromNewRelease(int index) throws InterruptedException {
        AppHost.standIns();
        mMain = AppHost.launch();
        RecyclerView rv = mMain.findViewById(R.id.rv_new_release);
        // Polls for up to 20 s of wall-clock time with real sleeps, idling the main looper each
        // round so network results posted back can bind; the loop ends at five items or at the
        // deadline.
        long end = System.currentTimeMillis() + 20000;
        while (rv.getAdapter().getItemCount() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            AppHost.idle(0);
        }
        // The row must be measured and laid out before findViewHolderForAdapterPosition can return
        // a bound holder for the tap.
        layout(mMain.getWindow().getDecorView());
        mRow = new ArrayList<>(((com.pelnotra.free.adapter.RecyclerVideoAdapter) rv.getAdapter()).getData());
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
        AppHost.idle(0);
        // The click only requests the service; runServices creates it, and only after that can
        // AppHost hand back the instance.
        AppHost.runServices();
        mService = AppHost.service(YoutubeService.class);
        mOverlay = ReflectionHelpers.getField(mService, "mLayoutPlayer");
        mPlayer = mOverlay.findViewById(R.id.youtube_player);
        mPlayer.onReady();      // the page reports the iframe API ready
        AppHost.idle(0);
    }

    /**
     * Exact 1080 x 1920 specs give the tree a fixed phone-sized layout without a real window.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Only the most recent script is kept, so each check must come right after the action that
     * sends it.
     */
    private String js() {
        return shadowOf(mPlayer).getLastEvaluatedJavascript();
    }

    /**
     * Checks all three effects of loading a row: the holder index, the load command (always from
     * 0.0 s), and the overlay title. For a video titled "A" on channel "B", the overlay shows "A -
     * B".
     */
    private void assertLoaded(int index) {
        assertEquals(index, PlayerVideoDataHolder.getCurrentIndex());
        assertEquals("if (player) { loadVideo(\"" + mRow.get(index).id + "\", 0.0); }", js());
        assertEquals(mRow.get(index).title + " - " + mRow.get(index).channelTitle,
                ((TextView) mOverlay.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Looks the id up inside the sliding panel because ids such as tv_title and iv_play also exist
     * in the overlay; idling afterwards lets any posted work finish.
     */
    private void clickPanel(int id) {
        mMain.findViewById(R.id.layout_sliding_youtube_player).findViewById(id).performClick();
        AppHost.idle(0);
    }

    private void clickOverlay(int id) {
        mOverlay.findViewById(id).performClick();
        AppHost.idle(0);
    }

    /**
     * j28 keeps the returned object and reads its x and y after a drag, so it relies on the
     * service changing this same object rather than replacing it.
     */
    private WindowManager.LayoutParams windowParams() {
        return ReflectionHelpers.getField(mService, "mPlayerWinParams");
    }

    @Test
    public void j27TapNewReleaseVideoPlaysQueueWithNextPreviousAndAutoNext() throws Exception {
        // Starting at row 1 leaves neighbours on both sides, so next, previous and the wrap at 0
        // can all be traced. The steps are 1, next to 2, previous to 1 then 0, and previous again
        // wraps to 4.
        playFromNewRelease(1);
        assertTrue(mService.isPlayerAppeared());
        assertLoaded(1);
        TextView panelTitle = mMain.findViewById(R.id.layout_sliding_youtube_player).findViewById(R.id.tv_title);
        assertEquals(mRow.get(1).title, panelTitle.getText().toString());
        assertEquals(5, PlayerVideoDataHolder.getVideoList().size());
        assertEquals(1, PlayerSPHelper.getLatestPlayingVideoIndex());
        assertEquals(mRow, PlayerDBHelper.queryVideoLatestPlayingQueue(mMain));

        // State 1 is PLAYING; the panel's play toggle follows it, and a tap then sends a pause
        // command instead of a play command.
        mPlayer.onStateChange(1);   // PLAYING
        assertTrue(((ToggleImageView) mMain.findViewById(R.id.layout_sliding_youtube_player)
                .findViewById(R.id.iv_play)).isChecked());
        clickPanel(R.id.iv_play);
        assertEquals("if (player) { player.pauseVideo(); }", js());

        clickPanel(R.id.iv_play_next);
        assertLoaded(2);
        clickPanel(R.id.iv_play_previous);
        clickPanel(R.id.iv_play_previous);
        assertLoaded(0);
        clickPanel(R.id.iv_play_previous);      // wraps to the end in order mode
        assertLoaded(4);
        // The mode button cycles order, repeat one, shuffle, order. In repeat one, next keeps
        // index 4, and in shuffle it must leave 4.
        clickPanel(R.id.iv_play_mode);           // order -> repeat one
        clickPanel(R.id.iv_play_next);
        assertLoaded(4);
        clickPanel(R.id.iv_play_mode);           // repeat one -> shuffle
        clickPanel(R.id.iv_play_next);
        assertNotEquals(4, PlayerVideoDataHolder.getCurrentIndex());
        clickPanel(R.id.iv_play_mode);           // back to order
        // Shuffle left the index at an unknown position, so the auto-next check below works from
        // wherever it is now.
        int index = PlayerVideoDataHolder.getCurrentIndex();

        // Dragging the seek bar (milliseconds) seeks the page in seconds.
        mPlayer.onDuration(200.0);
        SeekBar bar = mOverlay.findViewById(R.id.sb_progress);
        // The bar counts milliseconds: 61500 ms becomes seekTo(61.5). Start and stop tracking
        // stand in for a finger drag, and the seek is sent on stop.
        bar.setProgress(61500);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("if (player) { player.seekTo(61.5, true); }", js());

        // The video ends: the next one loads a second after the time reaches duration - 500 ms.
        mPlayer.onCurrentSecond(199.5);
        // With duration 200 s the end threshold is 199.5 s, so the tick above arms the timer.
        // Idling 1000 ms advances the clock to the moment the next video loads, wrapping with % 5
        // when index is 4.
        AppHost.idle(1000);
        assertLoaded((index + 1) % 5);
        // The service's media notification follows the loaded video, so its title is the new row's
        // title.
        Notification notification = shadowOf((NotificationManager) mMain.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(mRow.get((index + 1) % 5).title, notification.extras.getString(Notification.EXTRA_TITLE));

        // Play all with no daily videos: nothing starts.
        mMain.findViewById(R.id.iv_daily_play_all).performClick();
        AppHost.idle(0);
        assertEquals(mMain.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoNextWaitsASecondAfterDurationMinusHalfASecondAndFiresOnce() throws Exception {
        playFromNewRelease(0);
        // With duration still 0, no current time counts as the end, so 2 s later row 0 is still
        // loaded.
        mPlayer.onCurrentSecond(10.0);          // duration still unknown (0): never ends
        AppHost.idle(2000);
        assertLoaded(0);
        mPlayer.onDuration(200.0);
        // 199.49 is just under 200 - 0.5, so no timer starts.
        mPlayer.onCurrentSecond(199.49);
        AppHost.idle(2000);
        assertLoaded(0);
        // The tick at 199.5 at time T schedules the load for T + 1000. The tick at T + 500 does
        // not move it, because 500 + 499 ms shows nothing and the next 1 ms loads row 1. A further
        // 3000 ms keeps row 1, so the timer fires only once.
        mPlayer.onCurrentSecond(199.5);
        AppHost.idle(500);
        mPlayer.onCurrentSecond(199.9);        // a later tick schedules nothing more
        AppHost.idle(499);
        assertLoaded(0);
        AppHost.idle(1);
        assertLoaded(1);
        AppHost.idle(3000);
        assertLoaded(1);
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() {
        // Runs on the static holder directly, with no activity or service, using three plain
        // videos v0..v2.
        List<VideoBean> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            three.add(new VideoBean("v" + i, "Video " + i, "", "", "Channel", "PT1M", 0, 0));
        }
        // The list starts at index 2 so the first next wraps. The trace is next 2 to 0, previous 0
        // to 2, then previous 2 to 1, and each move is also saved as the latest playing index.
        PlayerVideoDataHolder.setVideoList(three, 2);
        PlayerSPHelper.setPlayMode(0);
        PlayerVideoDataHolder.nextIndex();
        assertEquals(0, PlayerVideoDataHolder.getCurrentIndex());
        PlayerVideoDataHolder.previousIndex();
        assertEquals(2, PlayerVideoDataHolder.getCurrentIndex());
        PlayerVideoDataHolder.previousIndex();
        assertEquals(1, PlayerVideoDataHolder.getCurrentIndex());
        assertEquals(1, PlayerSPHelper.getLatestPlayingVideoIndex());
        // Mode 1 is repeat one, so next and previous both keep index 1.
        PlayerSPHelper.setPlayMode(1);
        PlayerVideoDataHolder.nextIndex();
        PlayerVideoDataHolder.previousIndex();
        assertEquals(1, PlayerVideoDataHolder.getCurrentIndex());
        // In shuffle (mode 2), twenty draws in a row never pick the current index. With a single
        // video there is no other index, so next stays on v0.
        PlayerSPHelper.setPlayMode(2);
        for (int i = 0; i < 20; i++) {
            int before = PlayerVideoDataHolder.getCurrentIndex();
            PlayerVideoDataHolder.nextIndex();
            assertNotEquals(before, PlayerVideoDataHolder.getCurrentIndex());
        }
        PlayerVideoDataHolder.setVideoList(Collections.singletonList(three.get(0)), 0);
        PlayerVideoDataHolder.nextIndex();
        assertEquals("v0", PlayerVideoDataHolder.getCurrentVideo().id);
    }

    /** The small player's cover, tapped under the collapsed panel, opens the player panel. */
    @Test
    public void coverOfTheSmallPlayerOpensThePanel() throws Exception {
        playFromNewRelease(0);
        BaseSlidingPlayerActivity main = (BaseSlidingPlayerActivity) mMain;
        // The panel starts collapsed, with the window at its small width; a tap on the cover opens
        // the panel and the window moves to x = 0 at full screen width.
        assertTrue(main.isSlidingUpPanelCollapsed());
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.youtube_player_width_small), windowParams().width);
        clickOverlay(R.id.cover_view);
        // The player window takes the open panel's full width.
        assertEquals(0, windowParams().x);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, windowParams().width);
        // Opening the panel does not add the current video to the default folder.
        assertFalse(PlayerDBHelper.isVideoInDefaultFolder(main, PlayerVideoDataHolder.getCurrentVideo()));
    }

    @Test
    public void j28FloatingWindowWhenAnotherAppIsInFront() throws Exception {
        playFromNewRelease(0);
        // A different process marked foreground makes the app look backgrounded once the activity
        // is paused and stopped; the service then switches to its outside width and opens the
        // function row.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.other", 1, new String[]{"com.example.other"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) mMain.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(mMain);
        instrumentation.callActivityOnStop(mMain);
        AppHost.idle(0);

        WindowManager.LayoutParams params = windowParams();
        assertEquals(mMain.getResources().getDimensionPixelSize(R.dimen.youtube_player_width_outside), params.width);
        assertTrue(mOverlay.findViewById(R.id.layout_function).getLayoutParams().height > 0);

        // The function row's play and next buttons.
        mPlayer.onStateChange(1);
        // The function row repeats play and next: pause is sent while PLAYING, and next loads row
        // 1.
        clickOverlay(R.id.iv_function_play);
        assertEquals("if (player) { player.pauseVideo(); }", js());
        clickOverlay(R.id.iv_function_play_next);
        assertLoaded(1);

        // Drag the window by 100 px to the right and 50 px down.
        View cover = mOverlay.findViewById(R.id.cover_view);
        int x = params.x, y = params.y;
        // The pointer moves dx = -50, dy = 50, and the window follows by the same amounts: x falls
        // by 50 and y rises by 50. The new x is also saved, with -1 read back only when nothing is
        // stored.
        drag(cover, -50, 50);
        assertEquals(x - 50, params.x);
        assertEquals(y + 50, params.y);
        assertEquals(params.x, PlayerSPHelper.getYoutubePlayerPosX(-1));
        assertTrue(mService.isPlayerAppeared());

        // Double tap: back to the app's last screen.
        long t = SystemClock.uptimeMillis();
        touch(cover, MotionEvent.ACTION_DOWN, t, 10, 10);
        touch(cover, MotionEvent.ACTION_UP, t + 50, 10, 10);
        touch(cover, MotionEvent.ACTION_DOWN, t + 150, 10, 10);
        touch(cover, MotionEvent.ACTION_UP, t + 200, 10, 10);
        AppHost.idle(0);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Drag onto the delete box (shown at the bottom while dragging): the floating player closes.
        int[] from = new int[2], to = new int[2];
        cover.getLocationOnScreen(from);
        ((View) ReflectionHelpers.getField(mService, "mDeleteLayout")).findViewById(R.id.iv_delete).getLocationOnScreen(to);
        drag(cover, to[0] - from[0], to[1] - from[1]);
        assertFalse(mService.isPlayerAppeared());
    }

    /**
     * Down time and event time are both set to the given time, so the gesture detector measures
     * tap gaps from these values; the event is recycled once dispatched.
     */
    private static void touch(View view, int action, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The first 100 ms idle separates this gesture from the last one. Five moves follow, 20 ms
     * apart, along the straight line. For dx = -50 the pointer goes to x = 10, 0, -10, -20, -30.
     * The final 400 ms idle lets work the service posts after the release run.
     */
    private void drag(View view, int dx, int dy) {
        AppHost.idle(100);
        touch(view, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 20, 20);
        for (int i = 1; i <= 5; i++) {
            AppHost.idle(20);
            touch(view, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(), 20 + dx * i / 5f, 20 + dy * i / 5f);
        }
        AppHost.idle(20);
        touch(view, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), 20 + dx, 20 + dy);
        AppHost.idle(400);
    }

    @Test
    public void j29FullscreenAndControlLock() throws Exception {
        playFromNewRelease(0);
        // Zoom in only requests sensor landscape; Robolectric does not change the configuration by
        // itself, so rotate delivers the change that switches the overlay to the fullscreen
        // layout.
        clickOverlay(R.id.iv_zoom_in);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mMain.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, windowParams().width);
        assertEquals(View.VISIBLE, mOverlay.findViewById(R.id.layout_fullscreen).getVisibility());
        assertEquals(View.GONE, mOverlay.findViewById(R.id.layout_portrait).getVisibility());

        // Lock hides zoom out with INVISIBLE, which keeps its space, and a second tap unlocks and
        // shows it again.
        clickOverlay(R.id.iv_lock);
        assertTrue(((ToggleImageView) mOverlay.findViewById(R.id.iv_lock)).isChecked());
        assertEquals(View.INVISIBLE, mOverlay.findViewById(R.id.iv_zoom_out).getVisibility());
        clickOverlay(R.id.iv_lock);
        assertEquals(View.VISIBLE, mOverlay.findViewById(R.id.iv_zoom_out).getVisibility());

        clickOverlay(R.id.iv_zoom_out);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mMain.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.GONE, mOverlay.findViewById(R.id.layout_fullscreen).getVisibility());
        assertEquals(View.VISIBLE, mOverlay.findViewById(R.id.layout_portrait).getVisibility());
        assertNotEquals(WindowManager.LayoutParams.MATCH_PARENT, windowParams().width);
    }

    /** What the system hands the activity when the requested orientation takes effect. */
    private void rotate(int orientation) {
        // Copies the current configuration so only orientation differs from what the activity
        // already has.
        Configuration config = new Configuration(mMain.getResources().getConfiguration());
        config.orientation = orientation;
        mMain.onConfigurationChanged(config);
        AppHost.idle(0);
    }

    @Test
    public void j30QueueSheetListsPlaysARowAndClearsTheQueue() throws Exception {
        playFromNewRelease(0);
        clickPanel(R.id.iv_queue);
        // The queue sheet is a dialog, so it is found through the dialog shadow rather than the
        // activity's views.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView queue = sheet.findViewById(R.id.rv_queue);
        assertEquals(5, queue.getAdapter().getItemCount());
        // The dialog's list has no real window, so it is laid out by hand before row 3 can be
        // bound and tapped; the tap may start the service again, hence runServices.
        layout(queue);
        queue.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppHost.idle(0);
        AppHost.runServices();
        assertLoaded(3);

        // Clearing the queue empties the holder, closes the sheet and removes the player.
        sheet.findViewById(R.id.iv_clear_queue).performClick();
        AppHost.idle(0);
        assertFalse(sheet.isShowing());
        assertTrue(PlayerVideoDataHolder.getVideoList().isEmpty());
        assertFalse(mService.isPlayerAppeared());
    }
}
