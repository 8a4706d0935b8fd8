/*
 * Robolectric tests of playback started from the Songs tab of LocalActivity, covering the sliding
 * player panel, the queue and song-option sheets, the foreground notification's actions,
 * favourites, file deletion, ringtone and sharing. openLocalSongs fills the fields local and
 * panel, which most tests then drive; after a tap, click and play call AppHost.runServices so that
 * PlayerMusicService handles the command before state is read back from the service,
 * PlayerMusicDataHolder, PlayerSPHelper or PlayerDBHelper. Time-based behaviour such as progress,
 * song completion and the per-second ticker is driven by AppHost.idle with a length in
 * milliseconds. Tests that delete files first copy the music stubs into a temporary folder.
 */
package com.pelnotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.listener.PlayerOnLocalMusicListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.LocalFolderActivity;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {
    /**
     * JUnit creates this folder before each test and removes it afterwards; the delete test works
     * on a copy inside it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by openLocalSongs; songList, playerTitle, play and the panel checks all need it to have
     * run first.
     */
    private Activity local;
    private View panel;

    /** Library tab -> Local music: LocalActivity on its Songs tab, laid out. */
    private void openLocalSongs() {
        Activity main = AppHost.launch();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        AppHost.idle(0);
        main.findViewById(R.id.layout_local_music).performClick();
        AppHost.idle(0);
        local = AppHost.openNext(main);
        // Laying out the whole window gives rows real views, which row() needs, and gives the seek
        // bar a width to drag across.
        layout(local.getWindow().getDecorView());
        panel = local.findViewById(R.id.layout_sliding_local_player);
    }

    /**
     * Measures with an exact 1080 × 1920 size, so the result does not depend on a display size.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        AppHost.idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid-out row of a list that shows the given title. */
    private static View row(RecyclerView list, String title) {
        // Scans only the children currently laid out, not the adapter data, so a row out of view
        // is not found; children without a tv_title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView tv = child.findViewById(R.id.tv_title);
            if (tv != null && title.equals(tv.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private RecyclerView songList() {
        return local.findViewById(R.id.rv_song);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The tap only sends a command to the service; running services here makes its effect
        // visible to the next assert.
        AppHost.runServices();
    }

    /** Taps a song row of the Songs tab and lets the service start it. */
    private PlayerMusicService play(String title) {
        row(songList(), title).performClick();
        AppHost.runServices();
        // Returns the service instance AppHost holds, so tests can check its player state
        // directly.
        return AppHost.service(PlayerMusicService.class);
    }

    private String playerTitle() {
        return text(panel, R.id.tv_title);
    }

    private static Notification notification() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Reads the notification posted with id 1, which is the one whose actions these tests tap.
        return shadowOf(nm).getNotification(1);
    }

    /**
     * Indices used below: 0 favourite, 2 play/pause, 3 next, 4 quit. Sending the PendingIntent and
     * then idling lets the service handle the action.
     */
    private static void tapAction(int index) throws Exception {
        notification().actions[index].actionIntent.send();
        AppHost.idle(0);
    }

    private static List<String> titles(List<LocalSongBean> songs) {
        List<String> titles = new ArrayList<>();
        for (LocalSongBean song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    /** Opens a sheet by a tap and returns its laid-out window view. */
    private static View openSheet(View root, int id) {
        click(root, id);
        // The sheet just opened is the latest dialog; its window is laid out so the sheet's list
        // rows exist for row().
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        return sheet;
    }

    @Test
    public void playerPanelAndNotificationControlTheSongTappedInTheSongsList() throws Exception {
        AppHost.standIns();
        openLocalSongs();
        // The loader's order is the queue's order after a row tap, so next and previous can be
        // predicted from it.
        List<String> order = titles(PlayerSongLoader.getAllSongs(local));
        PlayerMusicService service = play("Morning Song");
        assertEquals("Morning Song", playerTitle());
        assertEquals("Ada Reed", text(panel, R.id.tv_channel_title));
        assertTrue(service.isPlaying());
        assertTrue(((ToggleImageView) panel.findViewById(R.id.iv_play)).isChecked());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals("Morning Song", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(5, notification().actions.length);

        // Three seconds of play show 00:03 of 00:32 on the seek bar's indicator text.
        AppHost.idle(3000);
        IndicatorSeekBar bar = panel.findViewById(R.id.sb_progress);
        assertEquals("00:03/00:32", ReflectionHelpers.getField(bar, "mIndicatorText"));
        // drag the seek bar to the middle
        long t = SystemClock.uptimeMillis();
        int y = bar.getHeight() / 2;
        assertTrue(bar.getWidth() > 0);
        // Press near the left edge, move to half the width, release: half of 32 s is 16 s, and the
        // further second of idling allows the 14–19 s window checked below.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        AppHost.idle(1000);
        int position = service.mMediaPlayer.getCurrentPosition();
        assertTrue("position " + position, position > 14000 && position < 19000);
        assertTrue(((String) ReflectionHelpers.getField(bar, "mIndicatorText")).matches("00:1[4-8]/00:32"));

        click(panel, R.id.iv_play);
        assertFalse(service.isPlaying());
        assertFalse(((ToggleImageView) panel.findViewById(R.id.iv_play)).isChecked());
        tapAction(2); // notification play/pause
        assertTrue(service.isPlaying());

        // The queue holds four songs, so next wraps with modulo 4.
        int i = order.indexOf("Morning Song");
        click(panel, R.id.iv_play_next);
        assertEquals(order.get((i + 1) % 4), playerTitle());
        click(panel, R.id.iv_play_previous);
        assertEquals("Morning Song", playerTitle());
        // 32.5 s is longer than the 32 s song just restarted by previous, so it completes and the
        // next song starts by itself.
        AppHost.idle(32500); // the song completes: the next one starts
        assertEquals(order.get((i + 1) % 4), playerTitle());
        assertTrue(service.isPlaying());
        tapAction(3); // notification next
        assertEquals(order.get((i + 2) % 4), playerTitle());
        assertEquals(order.get((i + 2) % 4), notification().extras.getString(Notification.EXTRA_TITLE));
    }

    /** Another app holds the audio focus: the tapped song does not play, and a toast says why. */
    @Test
    public void refusedAudioFocusPlaysNothingAndSaysSo() {
        AppHost.standIns();
        openLocalSongs();
        PlayerMusicService service = AppHost.service(PlayerMusicService.class);
        // Set before the tap, so the service's focus request is the one refused.
        shadowOf(service.getSystemService(AudioManager.class))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        play("Morning Song");
        assertFalse(service.isPlaying());
        assertEquals(local.getString(R.string.audio_focus_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playModeButtonCyclesOrderRepeatOneShuffleAndNextFollowsIt() {
        AppHost.standIns();
        openLocalSongs();
        // Mode 0 plays in order; each tap of the mode button moves it on: 1 repeats the song, so
        // next stays on Low Tide; 2 shuffles, so next moves away; a third tap returns to 0.
        play("Low Tide");
        click(panel, R.id.iv_play_mode);
        assertEquals(1, mode());
        click(panel, R.id.iv_play_next);
        assertEquals("Low Tide", playerTitle());
        click(panel, R.id.iv_play_mode);
        assertEquals(2, mode());
        click(panel, R.id.iv_play_next);
        assertNotEquals("Low Tide", playerTitle());
        click(panel, R.id.iv_play_mode);
        assertEquals(0, mode());
    }

    /** The stored play mode, checked against the level the button shows. */
    private int mode() {
        // Also checks that the button's drawable level always equals the stored mode.
        int stored = PlayerSPHelper.getPlayMode();
        assertEquals(stored, ((ImageView) panel.findViewById(R.id.iv_play_mode)).getDrawable().getLevel());
        return stored;
    }

    @Test
    public void queueSheetMarksCurrentSongPlaysTappedRowAndClearStopsPlayer() {
        AppHost.standIns();
        openLocalSongs();
        PlayerMusicService service = play("Night Walk");
        View sheet = openSheet(panel, R.id.iv_queue);
        RecyclerView queue = sheet.findViewById(R.id.rv_queue);
        assertEquals(4, queue.getAdapter().getItemCount()); // Short Cue (10 s) is under the 20 s setting
        View current = row(queue, "Night Walk");
        // The current song's row is drawn in this colour and shows iv_playing; other rows hide it.
        assertEquals(Color.parseColor("#FF3F51"), ((TextView) current.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_playing).getVisibility());
        assertEquals(View.GONE, row(queue, "Low Tide").findViewById(R.id.iv_playing).getVisibility());

        row(queue, "Low Tide").performClick();
        AppHost.runServices();
        assertEquals("Low Tide", playerTitle());
        assertEquals("Low Tide", PlayerMusicDataHolder.getCurrentSong().title);

        // Clearing the queue closes the sheet, hides the player panel, empties the queue and
        // leaves the service without a player shown.
        click(sheet, R.id.iv_clear_queue);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(service.isPlayerAppeared());
        assertTrue(PlayerMusicDataHolder.getSongList().isEmpty());
        assertTrue(((BaseSlidingPlayerActivity) local).isSlidingUpPanelHidden());
    }

    @Test
    public void songOptionsPlayNextMovesItAfterCurrentAndShareKeepsTheQueueList() {
        AppHost.standIns();
        openLocalSongs();
        play("Harbor Lights");
        View queueSheet = openSheet(panel, R.id.iv_queue);
        RecyclerView queue = queueSheet.findViewById(R.id.rv_queue);
        // The options sheet opens from a row of the open queue sheet, so its actions apply to the
        // queue.
        View options = openSheet(row(queue, "Night Walk"), R.id.iv_options);
        // Play next moves Night Walk right after the current song, and the current song stays
        // Harbor Lights.
        click(options, R.id.tv_play_next);
        assertEquals(local.getString(R.string.play_next), ShadowToast.getTextOfLatestToast());
        List<String> now = titles(PlayerMusicDataHolder.getSongList());
        assertEquals("Night Walk", now.get(now.indexOf("Harbor Lights") + 1));
        assertEquals("Harbor Lights", PlayerMusicDataHolder.getCurrentSong().title);
        // sharing from the queue's options leaves the queue list as it is
        options = openSheet(row(queue, "Low Tide"), R.id.iv_options);
        // Sharing starts a chooser around ACTION_SEND with the song file as stream and leaves the
        // queue at four rows.
        click(options, R.id.tv_share);
        assertEquals(4, queue.getAdapter().getItemCount());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Low Tide.wav"));
        // remove from the queue's options
        options = openSheet(row(queue, "Morning Song"), R.id.iv_options);
        // Removing a song other than the current one shortens the queue and keeps Harbor Lights
        // playing.
        click(options, R.id.tv_remove);
        assertEquals(3, queue.getAdapter().getItemCount());
        assertFalse(titles(PlayerMusicDataHolder.getSongList()).contains("Morning Song"));
        assertEquals("Harbor Lights", PlayerMusicDataHolder.getCurrentSong().title);
    }

    @Test
    public void deleteSongFileAfterConfirmRemovesFileRowFolderEntryAndQueueItem() throws Exception {
        AppHost.standIns();
        Path copy = temp.getRoot().toPath();
        Path music = new File("stubs/music").toPath();
        // Files.walk lists a directory before its contents, and Files.copy of a directory creates
        // an empty one, so each parent exists before its files are copied; REPLACE_EXISTING lets
        // the walk's root overwrite the existing empty temp root.
        try (Stream<Path> files = Files.walk(music)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, copy.resolve(music.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The library now reads the copies, so the deletion below never touches stubs/music.
        MediaLibrary.install(temp.getRoot());
        openLocalSongs();
        play("Morning Song");
        // Marking Night Walk as favourite first lets the test check that deletion also removes its
        // folder entry.
        row(songList(), "Night Walk").findViewById(R.id.iv_favorite).performClick();
        LocalSongBean night = PlayerSongLoader.getAllSongs(local).get(titles(PlayerSongLoader.getAllSongs(local)).indexOf("Night Walk"));
        File file = new File(night.data);

        View options = openSheet(row(songList(), "Night Walk"), R.id.iv_options);
        click(options, R.id.tv_delete);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(local.getString(R.string.dialog_confirm_delete_song_file_msg, "Night Walk"),
                confirm.getContentView().getText().toString());
        // Cancelling the confirmation leaves the file in place.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick(); // changes mind
        AppHost.idle(0);
        assertTrue(file.exists());

        options = openSheet(row(songList(), "Night Walk"), R.id.iv_options);
        click(options, R.id.tv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.runServices();
        assertEquals(local.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertFalse(titles(PlayerSongLoader.getAllSongs(local)).contains("Night Walk"));
        assertFalse(PlayerDBHelper.isSongInDefaultFolder(local, night));
        assertEquals(3, PlayerMusicDataHolder.getSongList().size());
        assertEquals("Morning Song", playerTitle());
    }

    @Test
    public void setAsRingtoneAsksForWriteSettingsFirstThenSetsIt() {
        AppHost.standIns();
        openLocalSongs();
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the write-settings check fail, so setting a ringtone first goes
        // through AndPermission's request.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(openSheet(row(songList(), "Low Tide"), R.id.iv_options), R.id.tv_ringtone);
        Intent bridge = null;
        // Polls up to 500 times, 20 ms apart (about 10 s), for the activity AndPermission starts.
        for (int i = 0; i < 500 && bridge == null; i++) { // AndPermission starts its bridge from a worker thread
            SystemClock.sleep(20);
            AppHost.idle(0);
            bridge = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(bridge);
        Activity bridgeActivity = AppHost.open(bridge);
        Intent request = shadowOf(bridgeActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
        // The user cancels the settings screen, so no ringtone is written.
        shadowOf(bridgeActivity).receiveResult(request, Activity.RESULT_CANCELED, null); // user backs out
        AppHost.idle(0);
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        // With the permission allowed, the ringtone is set at once, without the request.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(openSheet(row(songList(), "Low Tide"), R.id.iv_options), R.id.tv_ringtone);
        assertEquals(local.getString(R.string.set_as_ringtone_successfully), ShadowToast.getTextOfLatestToast());
        Uri ringtone = Uri.parse(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        // Removing the trailing numeric id from the stored URI must leave the external audio
        // content URI; that id then resolves back to Low Tide.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtone.buildUpon().path(ringtone.getPath().replaceAll("/\\d+$", "")).build());
        assertEquals("Low Tide", PlayerSongLoader.getSongById(local, ringtone.getLastPathSegment()).title);
    }

    @Test
    public void playerShareStartsChooserForTheCurrentSongFile() {
        AppHost.standIns();
        openLocalSongs();
        play("Low Tide");
        click(panel, R.id.iv_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().matches("file://.*/Low Tide.wav"));
    }

    @Test
    public void heartOnRowAndPlayerTogglesSongInDefaultLocalFolder() throws Exception {
        AppHost.standIns();
        openLocalSongs();
        // Folder 0 is the local default folder, with the name given by R.string.default_folder.
        PlayerFolderBean favourites = PlayerDBHelper.queryFolders(local).get(0);
        assertEquals(local.getString(R.string.default_folder), favourites.name);
        assertFalse(favourites.isOnline);
        ToggleImageView heart = row(songList(), "Harbor Lights").findViewById(R.id.iv_favorite);
        heart.performClick();
        AppHost.idle(0);
        assertTrue(heart.isChecked());
        assertEquals("Harbor Lights", PlayerDBHelper.queryFolders(local).get(0).songList.get(0).title);

        // The open Favourites page, reloaded by a change to the folder, follows the next heart too.
        Activity folder = AppHost.open(new Intent(local, LocalFolderActivity.class).putExtra("FOLDER_NAME", favourites.name));
        // Posting this event reloads the open folder page, which must then follow the next heart
        // tap as well (count 2).
        EventBus.getDefault().post(new PlayerMsgBean("updateFolder", favourites));
        ToggleImageView otherHeart = row(songList(), "Morning Song").findViewById(R.id.iv_favorite);
        otherHeart.performClick();
        AppHost.idle(0);
        assertEquals("2", text(folder.getWindow().getDecorView(), R.id.tv_count));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) folder.findViewById(R.id.rv_media)).getAdapter()).getData().size());
        // Tapping again removes Morning Song, so only Harbor Lights is in the folder before the
        // player checks below.
        otherHeart.performClick();
        AppHost.idle(0);

        play("Harbor Lights");
        ToggleImageView playerHeart = panel.findViewById(R.id.iv_favorite);
        // The panel's heart shows whether the current song is in the default folder; the panel and
        // notification action 0 both toggle it.
        assertTrue(playerHeart.isChecked());
        click(panel, R.id.iv_favorite);
        assertFalse(playerHeart.isChecked());
        assertTrue(PlayerDBHelper.queryFolders(local).get(0).songList.isEmpty());
        tapAction(0); // notification favourite
        assertTrue(playerHeart.isChecked());
        assertEquals(1, PlayerDBHelper.queryFolders(local).get(0).songList.size());
    }

    @Test
    public void queueNextAndPreviousFollowThePlayMode() {
        AppHost.standIns();
        List<LocalSongBean> songs = PlayerSongLoader.getAllSongs(RuntimeEnvironment.getApplication()).subList(0, 3);
        PlayerSPHelper.setPlayMode(0);
        // Works on the holder directly with three songs and index 2 current; no UI is involved.
        PlayerMusicDataHolder.setSongList(songs, 2);
        // In mode 0, next from the last index wraps to 0, previous from 0 wraps to 2, and the
        // current index is also stored as the latest playing index.
        PlayerMusicDataHolder.nextIndex();
        assertEquals(0, PlayerMusicDataHolder.getCurrentIndex());
        PlayerMusicDataHolder.previousIndex();
        assertEquals(2, PlayerMusicDataHolder.getCurrentIndex());
        PlayerMusicDataHolder.previousIndex();
        assertEquals(1, PlayerMusicDataHolder.getCurrentIndex());
        assertEquals(1, PlayerSPHelper.getLatestPlayingMusicIndex());
        PlayerSPHelper.setPlayMode(1);
        // Mode 1 keeps the index on both next and previous.
        PlayerMusicDataHolder.nextIndex();
        PlayerMusicDataHolder.previousIndex();
        assertEquals(1, PlayerMusicDataHolder.getCurrentIndex());
        PlayerSPHelper.setPlayMode(2);
        Set<Integer> seen = new HashSet<>();
        // Mode 2: over 40 steps next never stays on the same index, and all three indices are
        // reached.
        for (int i = 0; i < 40; i++) {
            int before = PlayerMusicDataHolder.getCurrentIndex();
            PlayerMusicDataHolder.nextIndex();
            int after = PlayerMusicDataHolder.getCurrentIndex();
            assertNotEquals(before, after);
            seen.add(after);
        }
        assertEquals(Set.of(0, 1, 2), seen);
    }

    @Test
    public void removingCurrentOrEarlierSongKeepsTheCurrentIndexValid() {
        AppHost.standIns();
        openLocalSongs();
        List<String> order = titles(PlayerSongLoader.getAllSongs(local));
        // Plays the fourth song in queue order, at index 3.
        play(order.get(3));
        View queueSheet = openSheet(panel, R.id.iv_queue);
        RecyclerView queue = queueSheet.findViewById(R.id.rv_queue);
        // Removing a song before the current one shifts the current index from 3 to 2 without
        // changing the song.
        click(openSheet(row(queue, order.get(0)), R.id.iv_options), R.id.tv_remove);
        assertEquals(2, PlayerMusicDataHolder.getCurrentIndex());
        assertEquals(order.get(3), playerTitle());
        // removing the last song while it plays wraps to the first one
        click(openSheet(row(queue, order.get(3)), R.id.iv_options), R.id.tv_remove);
        assertEquals(0, PlayerMusicDataHolder.getCurrentIndex());
        assertEquals(order.get(1), playerTitle());
        assertEquals(2, queue.getAdapter().getItemCount());
    }

    @Test
    public void progressTickerRunsOncePerSecondAndStopsWhenThePlayerIsReleased() throws Exception {
        AppHost.standIns();
        openLocalSongs();
        PlayerMusicService service = play("Morning Song");
        int[] ticks = {0};
        // A dynamic proxy implements the listener and counts only onCurrentMills calls; every
        // other method returns null.
        service.registerLocalMusicListener((PlayerOnLocalMusicListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PlayerOnLocalMusicListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onCurrentMills")) {
                        ticks[0]++;
                    }
                    return null;
                }));
        // Pausing and resuming twice, from the panel and from the notification, must not leave
        // more than one ticker running.
        click(panel, R.id.iv_play);
        click(panel, R.id.iv_play);
        tapAction(2);
        tapAction(2);
        ticks[0] = 0;
        AppHost.idle(5000);
        // Five seconds should give 5 ticks, allowing a difference of 1.
        assertEquals(5, ticks[0], 1);
        // Quit releases the player and sets mMediaPlayer to null, after which no more ticks
        // arrive.
        tapAction(4); // notification quit releases the player
        assertNull(service.mMediaPlayer);
        ticks[0] = 0;
        AppHost.idle(5000);
        assertEquals(0, ticks[0]);
    }
}
