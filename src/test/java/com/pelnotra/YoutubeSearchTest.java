/*
 * Robolectric tests that drive the search screen opened from the main activity's fourth tab. They
 * cover search tips while typing, the result sections and their "more" screens, playing a tapped
 * video, search history on the tab, empty and blank input, channel listing and a network failure
 * with pull-to-refresh recovery. The app finds its server through the `pelnotra.server` system
 * property; two tests point it elsewhere and restore it in `finally`. Each test must start with
 * `openSearchFromSearchTab`, which prepares `AppHost` and sets `mMain`. Waits poll through `await`
 * and `nap`, which sleep and then drain the main looper.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.ui.activity.PlayerYoutubeSearchVideoResultActivity;
import com.pelnotra.free.ui.activity.YoutubeSearchActivity;
import com.pelnotra.free.ui.activity.YoutubeSearchArtistResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSearchTest {
    /**
     * Main activity launched by `openSearchFromSearchTab`; the history test reads the search tab
     * from it after the search screen has finished.
     */
    private Activity mMain;

    @Test
    public void j25SearchShowsTipsResultsMoreVideosAndPlaysTheShownVideos() {
        YoutubeSearchActivity search = openSearchFromSearchTab();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("nova");
        RecyclerView tips = search.findViewById(R.id.rv_search_tip);
        // Tips arrive asynchronously, so this polls until the list is both shown and non-empty
        // before reading rows.
        await(() -> tips.getVisibility() == View.VISIBLE && rowTexts(tips, R.id.tv_tip).size() > 0);
        for (String tip : rowTexts(tips, R.id.tv_tip)) {
            assertTrue(tip, tip.startsWith("nova"));
        }
        tips.getChildAt(0).performClick(); // "nova quill"
        awaitResult(search);
        assertEquals("nova quill", box.getText().toString());
        assertEquals(List.of("Nova Quill"), rowTexts(search.findViewById(R.id.rv_artist), R.id.tv_name));
        RecyclerView videos = search.findViewById(R.id.rv_video);
        // Only five rows are expected here, with the more-videos link visible, while the full list
        // on the next screen holds six.
        assertEquals(5, rowTexts(videos, R.id.tv_title).size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_more_video).getVisibility());
        assertEquals(2, rowTexts(search.findViewById(R.id.rv_playlist), R.id.tv_name).size());

        search.findViewById(R.id.tv_more_video).performClick();
        PlayerYoutubeSearchVideoResultActivity more = (PlayerYoutubeSearchVideoResultActivity) AppHost.openNext(search);
        List<?> all = ((BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(R.id.rv_youtube_playlist))
                .getAdapter()).getData();
        assertEquals(6, all.size()); // every video of Nova Quill
        // The title is the query, two spaces, then the `songs` string in parentheses.
        assertEquals("nova quill  (" + more.getString(R.string.songs) + ")",
                ((TextView) more.findViewById(R.id.tv_title)).getText().toString());

        // The title is read before the click because the click starts playback; index 1 is the
        // second visible row.
        String tapped = rowTexts(videos, R.id.tv_title).get(1);
        videos.getChildAt(1).performClick();
        // The holder is expected to be filled only once this call has run what the click started.
        AppHost.runServices();
        // The play queue is the five rows shown on this screen, not the six from the more screen.
        assertEquals(5, PlayerVideoDataHolder.getVideoList().size());
        assertEquals(tapped, PlayerVideoDataHolder.getCurrentVideo().title);
        Context app = RuntimeEnvironment.getApplication();
        List<VideoBean> seeded = new ArrayList<>();
        // `addAll` returns true only when it added something, so this keeps asking until
        // `recommendNewVideos` returns a non-empty list; empty answers add nothing.
        await(() -> seeded.addAll(PlayerDBHelper.recommendNewVideos(app)));
        assertFalse(seeded.contains(PlayerVideoDataHolder.getCurrentVideo()));
    }

    @Test
    public void j26SearchTabKeepsHistoryNewestFirstOnceAndDeletesItAll() {
        YoutubeSearchActivity search = openSearchFromSearchTab();
        // Searching "nova", "amber", "nova" should leave history as ["nova", "amber"]: the repeat
        // moves "nova" to the front instead of adding it twice.
        for (String word : new String[]{"nova", "amber", "nova"}) {
            submit(search, word);
            awaitResult(search);
        }
        // Cancel finishes the search screen; the idle lets the main activity refresh its history
        // tab.
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
        AppHost.idle(0);
        View tab = mMain.findViewById(R.id.layout_history);
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertEquals(List.of("nova", "amber"), texts(mMain.findViewById(R.id.tag_layout_history)));

        mMain.findViewById(R.id.iv_delete_history).performClick();
        // The latest dialog is the confirmation opened by the delete icon, and its positive button
        // confirms the delete.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.idle(0);
        // Both the stored history and the tab's views must be cleared, and the tab itself hidden.
        assertTrue(PlayerDBHelper.querySearchHistory(mMain).isEmpty());
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals(0, ((ViewGroup) mMain.findViewById(R.id.tag_layout_history)).getChildCount());
    }

    @Test
    public void emptyTextFetchesNoTipsAndBlankSearchIsIgnored() {
        YoutubeSearchActivity search = openSearchFromSearchTab();
        ((EditText) search.findViewById(R.id.et_search)).setText("a");
        RecyclerView tips = search.findViewById(R.id.rv_search_tip);
        // Waiting for tips for "a" first means the zero count below comes from the clear, not from
        // a slow reply.
        await(() -> tips.getAdapter().getItemCount() > 0);
        search.findViewById(R.id.iv_clear).performClick();
        // Ten naps, about half a second, check repeatedly that no late reply refills the tips
        // after clearing.
        for (int i = 0; i < 10; i++) {
            nap();
            assertEquals(0, tips.getAdapter().getItemCount());
        }
        // A whitespace-only query must not start a search, show a state or be saved to history.
        submit(search, "   ");
        AppHost.idle(500);
        assertFalse(search.mIsSearching);
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_state).getVisibility());
        assertTrue(PlayerDBHelper.querySearchHistory(search).isEmpty());
    }

    @Test
    public void channelResultsListEachChannelOnceWithItsVerifiedFlag() throws IOException {
        YoutubeSearchActivity search = openSearchFromSearchTab();
        submit(search, "a"); // matches all four channels; the two verified ones set the floor
        awaitResult(search);
        RecyclerView artists = search.findViewById(R.id.rv_artist);
        // Only the verified channels are expected, and with just two of them there is no
        // more-artists link.
        assertEquals(List.of("Nova Quill", "Amber Tidewell"), rowTexts(artists, R.id.tv_name));
        for (Object channel : ((BaseQuickAdapter<?, ?>) artists.getAdapter()).getData()) {
            assertTrue(((PlayerChannelBean) channel).verified);
        }
        assertEquals(View.GONE, search.findViewById(R.id.tv_more_artist).getVisibility());

        // a copy of the catalogue in which every channel is verified: all four, each once
        Path copy = Files.createTempFile("catalogue", ".json");
        // The swap needs the exact text `"verified": false`; differently spaced JSON would leave
        // the copy unchanged.
        Files.writeString(copy, Files.readString(Path.of("stubs/standin/catalogue.json"))
                .replace("\"verified\": false", "\"verified\": true"));
        String standIn = System.getProperty("pelnotra.server");
        // A second server serves the edited copy; the old property value is kept so it can be
        // restored.
        StandInServer allVerified = StandInServer.start(copy.toFile());
        System.setProperty("pelnotra.server", allVerified.url());
        try {
            submit(search, "a");
            awaitResult(search);
            // Three rows are expected here, while the more screen lists all four channels.
            assertEquals(3, rowTexts(artists, R.id.tv_name).size());
            search.findViewById(R.id.tv_more_artist).performClick();
            Activity more = AppHost.openNext(search);
            assertTrue(more instanceof YoutubeSearchArtistResultActivity);
            assertEquals(List.of("Nova Quill", "Amber Tidewell", "The Lantern Drifters", "Orbit Lullaby Club"),
                    rowTexts(more.findViewById(R.id.rv_artist), R.id.tv_name));
        } finally {
            // Restoring in `finally` keeps later searches on the original server even when an
            // assertion fails.
            System.setProperty("pelnotra.server", standIn);
            allVerified.stop();
        }
    }

    @Test
    public void noNetworkShowsItsStateAndPullToRefreshRecovers() throws Exception {
        YoutubeSearchActivity search = openSearchFromSearchTab();
        String standIn = System.getProperty("pelnotra.server");
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so connections to it should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only a trailing `:digits` is replaced, so a URL ending in `:8080` ends in the closed
        // port instead; a URL with no trailing port is left unchanged.
        System.setProperty("pelnotra.server", standIn.replaceFirst(":\\d+$", ":" + closedPort));
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_refresh);
        try {
            submit(search, "amber");
            // The refresh control being enabled marks that the failed search has shown its error
            // state.
            await(swipe::isEnabled);
        } finally {
            // Restored before the refresh so the retry reaches the working server.
            System.setProperty("pelnotra.server", standIn);
        }
        ViewGroup state = search.findViewById(R.id.layout_search_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertTrue(texts(state).contains(search.getString(R.string.search_state_no_network)));
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());

        // the pull: SwipeRefreshLayout hands it to its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        awaitResult(search);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(List.of("Amber Tidewell"), rowTexts(search.findViewById(R.id.rv_artist), R.id.tv_name));
        // After a successful search the pull control is expected to be disabled again.
        assertFalse(swipe.isEnabled());
    }

    // ---- helpers ----

    private YoutubeSearchActivity openSearchFromSearchTab() {
        AppHost.standIns();
        mMain = AppHost.launch();
        ((SmartTabLayout) mMain.findViewById(R.id.smart_tab)).getTabAt(3).performClick();
        AppHost.idle(0);
        mMain.findViewById(R.id.layout_search).performClick();
        return (YoutubeSearchActivity) AppHost.openNext(mMain);
    }

    private static void submit(YoutubeSearchActivity search, String text) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(text);
        // This calls the field's editor-action listener as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void awaitResult(Activity search) {
        // Polls up to the 20-second limit of `await` for the results layout to show.
        await(() -> search.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
    }

    private static List<String> rowTexts(RecyclerView list, int textId) {
        // Measuring at 1080 wide and at most 1920 high, then laying out, makes the list create and
        // bind its rows; only rows that fit are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a `TextView` with `textId`, or this throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The texts of the TextViews under a view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first, so texts come back in layout order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void await(BooleanSupplier condition) {
        // Twenty-second deadline; the condition is checked before the time, so one already true
        // never fails.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // `fail` throws, which ends the loop.
                fail("timed out");
            }
            nap();
        }
    }

    /** Lets the stand-in server's answers arrive and runs what they posted. */
    private static void nap() {
        try {
            // A 50 ms sleep gives background replies time to arrive; an interrupt fails the test
            // instead of being swallowed.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs whatever those replies posted to the main looper.
        AppHost.idle(0);
    }
}
