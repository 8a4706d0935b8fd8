/*
 * Tests the main screen's navigation drawer after a full app launch: the sleep-timer dialog and
 * its countdown against the music service, the music-taste picker, the equalizer, the share, rate
 * and more-apps links, settings and the radio themes screen. Each test opens the drawer with the
 * toolbar button, taps a row in the drawer dialog and then checks dialogs, toasts, started intents
 * or the next activity that AppHost opens. Time moves only when the main looper is idled, so
 * countdowns advance by exactly the milliseconds passed to AppHost.idle. Services the app starts
 * run only when AppHost.runServices is called.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.AudioEffect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.service.PlayerSleepTimerService;
import com.pelnotra.free.ui.activity.ChooseInterestsActivity;
import com.pelnotra.free.ui.activity.GenresThemeActivity;
import com.pelnotra.free.ui.activity.SettingActivity;
import com.pelnotra.free.ui.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Activity main;
    private Application app;

    @Before
    public void start() throws ReflectiveOperationException {
        // ButterKnife's click debounce is a static flag re-enabled by a post to the main looper; a
        // previous test that ended before that post ran would leave every bound click off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The static field is written with a null target because it belongs to the class, not to
        // an instance.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AppHost.standIns();
        // launch follows every activity the splash screen starts, so main is the last one opened;
        // the assertion below checks that this is the main screen.
        main = AppHost.launch();
        app = RuntimeEnvironment.getApplication();
        assertTrue(main instanceof MainActivity);
    }

    /** Opens the drawer with the toolbar's button and taps one of its rows. */
    private void drawer(int row) {
        main.findViewById(R.id.iv_nav).performClick();
        // Idling lets the click's posted work, such as showing the drawer, run before its rows are
        // looked up.
        AppHost.idle(0);
        // The drawer is shown as a dialog, so its rows are found through the latest dialog and not
        // through the activity.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        AppHost.idle(0);
    }

    /** Drawer → "Timer off": the sleep-timer dialog that opens. */
    private Dialog timerDialog() {
        // Each call opens a new dialog, so callers must use the one returned; the seek bar check
        // shows that the latest dialog is the timer and not the drawer.
        drawer(R.id.d_toff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.sb_time));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Touches the bar where the given minute lies, as a finger would. */
    private static void drag(View bar, int minute, int max) {
        // The usable track width leaves out the bar's horizontal padding, as the seek bar does
        // when it turns a touch position into progress.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Adding 0.3 of a step puts the touch inside the minute's slot and away from its edge,
        // where rounding could give the minute before; for minute 1 of 120 on a 1200-pixel track
        // with no padding, x = 1200 × 1.3 / 120 = 13.
        float x = bar.getPaddingLeft() + width * (minute + 0.3f) / max;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, and the bar takes its progress
        // from these events.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The y is the bar's vertical middle, so the touch falls on the track.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            // Events from obtain come from a pool and are returned to it after dispatch.
            event.recycle();
        }
    }

    private PlayerMusicService playSongs() {
        // Starting playback only queues a start of the music service; runServices delivers it, and
        // half a second of looper time lets the player reach the playing state before the check.
        PlayerMusicService.showSongs(main, PlayerSongLoader.getAllSongs(main), 0);
        AppHost.runServices();
        AppHost.idle(500);
        PlayerMusicService music = AppHost.service(PlayerMusicService.class);
        assertTrue(music.isPlaying());
        return music;
    }

    @Test
    public void sleepTimerSetCountsDownAndStopsBothPlayers() {
        PlayerMusicService music = playSongs();
        Dialog dialog = timerDialog();
        // With no timer set, the dialog opens on 30 minutes and keeps the countdown row hidden.
        assertEquals("30", text(dialog, R.id.tv_selected_time));
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_count_down).getVisibility());
        // Picks one minute on a bar whose maximum is 120.
        drag(dialog.findViewById(R.id.sb_time), 1, 120);
        assertEquals("1", text(dialog, R.id.tv_selected_time));
        dialog.findViewById(R.id.tv_set).performClick();
        AppHost.idle(0);
        assertEquals("Music will stop in 1 minutes", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Setting the timer starts the sleep-timer service, which exists only after runServices
        // has created it.
        AppHost.runServices();
        assertNotNull(AppHost.service(PlayerSleepTimerService.class));

        // Twenty seconds of the minute pass with the dialog closed, so the reopened dialog must
        // pick up the running timer and not start a new one.
        AppHost.idle(20_000);
        dialog = timerDialog();
        assertEquals("1", text(dialog, R.id.tv_selected_time));
        // After 300 ms more the dialog shows the countdown: 60 s − 20.3 s leaves 39.7 s, shown as
        // 00:39.
        AppHost.idle(300);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_count_down).getVisibility());
        assertEquals("00:39", text(dialog, R.id.tv_count_down_time));
        // 41 s more brings the total to 61.3 s, past the minute, so the timer has fired; the open
        // dialog hides its countdown and the music service neither plays nor shows its player.
        AppHost.idle(41_000);
        assertEquals("Sleep timer finished, music stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_count_down).getVisibility());
        assertFalse(music.isPlaying());
        assertFalse(music.isPlayerAppeared());
    }

    @Test
    public void sleepTimerCancelStopsItAndBackLeavesNoListener() {
        Dialog dialog = timerDialog();
        drag(dialog.findViewById(R.id.sb_time), 1, 120);
        dialog.findViewById(R.id.tv_set).performClick();
        // runServices creates the timer service and then idles the looper, so the countdown starts
        // from here.
        AppHost.runServices();
        // Closed with back while the timer runs: the dialog must stop listening.
        dialog = timerDialog();
        // One second after the timer was set, the countdown reads 00:59.
        AppHost.idle(1000);
        assertEquals("00:59", text(dialog, R.id.tv_count_down_time));
        // The timer dialog is a fragment shown under the tag "sleep timer", and while it is open
        // it is registered on the default event bus.
        Fragment fragment = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("sleep timer");
        assertTrue(EventBus.getDefault().isRegistered(fragment));
        // Back closes the dialog without using any of its buttons, and afterwards the bus must no
        // longer hold the fragment.
        dialog.onBackPressed();
        AppHost.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(EventBus.getDefault().isRegistered(fragment));

        // Set again, then cancel from the open dialog: the service is stopped and no end comes.
        timerDialog().findViewById(R.id.tv_set).performClick();
        AppHost.runServices();
        timerDialog().findViewById(R.id.tv_cancel_timer).performClick();
        AppHost.idle(0);
        assertEquals("Sleep timer cancelled", ShadowToast.getTextOfLatestToast());
        // Cancelling stops the timer service through the context; Robolectric records that stop,
        // and it is read back here.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(PlayerSleepTimerService.class.getName(), stopped.getComponent().getClassName());
        // A recorded stop does not tear down the service object that runServices built, so
        // onDestroy is called here as the system would call it.
        AppHost.service(PlayerSleepTimerService.class).onDestroy();
        // More than a full minute passes, and the latest toast is still the cancel message, so no
        // end-of-timer toast was shown.
        AppHost.idle(61_000);
        assertEquals("Sleep timer cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicTasteOpensEmptyPagesAndAsksForOneChoice() {
        drawer(R.id.d_musictaste);
        // The music-taste row starts the interests picker, which is opened here as the system
        // would open it.
        Activity interests = AppHost.openNext(main);
        assertTrue(interests instanceof ChooseInterestsActivity);
        ViewPager pager = interests.findViewById(R.id.vp_interests);
        assertEquals(2, pager.getAdapter().getCount());
        TextView operate = interests.findViewById(R.id.tv_operate);
        assertEquals("Next", operate.getText().toString());
        ChooseInterestsActivity screen = (ChooseInterestsActivity) interests;
        // Both picker lists start empty here, so no interest can be chosen.
        assertEquals(0, screen.mGenresAdapter.getItemCount());
        assertEquals(0, screen.mThemeAdapter.getItemCount());

        // With nothing chosen, Next does not advance and asks for a choice.
        operate.performClick();
        AppHost.idle(0);
        assertEquals("Please choose at least one interest", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next check passes only if the dot tap shows the
        // toast again.
        ShadowToast.reset();
        // Tapping the second page's dot is refused in the same way: the pager stays on page 0 and
        // the button keeps its label.
        interests.findViewById(R.id.iv_dot_1).performClick();
        AppHost.idle(0);
        assertEquals("Please choose at least one interest", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Next", operate.getText().toString());
        interests.findViewById(R.id.iv_back).performClick();
        AppHost.idle(0);
        assertTrue(interests.isFinishing());
    }

    @Test
    public void equalizerOpensThePanelOnlyWhenOneIsInstalled() {
        // With activity checking on, starting an intent that nothing resolves fails as it would on
        // a device, so this first tap shows how the app behaves with no equalizer panel installed.
        shadowOf(app).checkActivities(true);
        drawer(R.id.d_eqa);
        assertEquals("No equalizer found on this device", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowToast.reset();
        // Registers a panel activity for the effect-control action in the default category, so the
        // same intent now resolves and is started.
        IntentFilter filter = new IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName panel = new ComponentName("com.android.musicfx", "com.android.musicfx.Panel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(panel);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(panel, filter);
        drawer(R.id.d_eqa);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.getAction());
        assertEquals(AudioEffect.CONTENT_TYPE_MUSIC, started.getIntExtra(AudioEffect.EXTRA_CONTENT_TYPE, -1));
        // The toast record was reset before the second tap, so null shows that the second tap
        // raised no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRateAndMoreApps() {
        drawer(R.id.d_share);
        // The share row wraps a send intent in a chooser, and the inner intent is read from the
        // chooser's extra.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Enjoy Free Music Player https://play.google.com/store/apps/details?id="
                + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        drawer(R.id.d_rateus);
        // With nothing installed to handle market links, the rate row starts no activity, even
        // though activity checking is off here.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A default-category view handler for the market scheme is enough for the second tap to
        // start the store intent.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        drawer(R.id.d_rateus);
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        // The more-apps row starts a view intent with a fixed address.
        drawer(R.id.d_moreapp);
        assertEquals("https://play.google.com/store/apps/details?id=com.pelnotra_online_music",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsAndRadioThemesOpen() {
        drawer(R.id.d_setting);
        Activity settings = AppHost.openNext(main);
        assertTrue(settings instanceof SettingActivity);
        // The ignore switch being present shows that the settings layout was inflated.
        assertNotNull(settings.findViewById(R.id.switch_ignore));

        ViewPager pager = main.findViewById(R.id.vp_main);
        // Page 2 is the radio tab, whose start button opens the themes screen.
        pager.setCurrentItem(2, false);
        AppHost.idle(0);
        main.findViewById(R.id.btnstartfm).performClick();
        AppHost.idle(0);
        Activity themes = AppHost.openNext(main);
        assertTrue(themes instanceof GenresThemeActivity);
        // The themes come only from the hidden assets: the screen has nothing to show and closes.
        assertTrue(themes.isFinishing());
    }
}
