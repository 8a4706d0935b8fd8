/*
 * Robolectric tests that drive the local music library screens by taps and check song, artist and
 * album counts, list contents, search results and what PlayerMusicService ends up playing. Each
 * test first calls AppHost.standIns(), then opens screens with AppHost.launch() and the navigation
 * helpers below. Every tap is followed by AppHost.idle(0) so that posted work runs before the next
 * lookup, and a screen started by a tap is fetched with AppHost.openNext. Songs added with addSong
 * are registered both in MediaStoreStandIn and with ShadowMediaPlayer, so the player can prepare
 * them.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.LocalActivity;
import com.pelnotra.free.ui.activity.LocalAlbumActivity;
import com.pelnotra.free.ui.activity.LocalArtistActivity;
import com.pelnotra.free.ui.activity.LocalSearchActivity;
import com.pelnotra.free.ui.activity.MainActivity;
import com.pelnotra.free.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {
    /**
     * Audio file under stubs that every song added by addSong points at, so all added songs play
     * the same audio.
     */
    private static final String WAV = "stubs/music/Ada Reed/First Light/Morning Song.wav";

    /** Taps the Library tab of the main screen. */
    private static Activity library(Activity main) {
        ((SmartTabLayout) main.findViewById(R.id.smart_tab)).getTabAt(1).performClick();
        // Lets the page switch run, so that callers can find views of the Library page such as
        // layout_local_music.
        AppHost.idle(0);
        return main;
    }

    /** From the Library tab, taps its "Local music" row. */
    private static Activity openLocal(Activity main) {
        library(main).findViewById(R.id.layout_local_music).performClick();
        AppHost.idle(0);
        // The tap starts a new activity from main; openNext returns it, which here is the
        // LocalActivity.
        return AppHost.openNext(main);
    }

    /**
     * Clicks the tab's own view rather than selecting it in code, so the screen's tab listeners
     * run. In these tests index 1 leads to rv_artist and index 2 to rv_album.
     */
    private static Activity tab(Activity local, int index) {
        ((TabLayout) local.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        AppHost.idle(0);
        return local;
    }

    /** Lays the screen out so that the lists bind their rows, then returns the list. */
    private static RecyclerView list(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        // The height of 6000 is far taller than a screen, so the RecyclerView binds every row of
        // these short lists; otherwise findViewHolderForAdapterPosition returns null for rows out
        // of view and tapRow would fail.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        AppHost.idle(0);
        return a.findViewById(id);
    }

    /**
     * The list must have been laid out by list() first, or no view holder exists for the position.
     */
    private static void tapRow(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle(0);
    }

    private static List<?> data(RecyclerView rv) {
        // Works only for lists whose adapter is a BaseQuickAdapter; the returned list is the
        // adapter's current data, in display order.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The row of the artist or album with that name. */
    private static int indexOf(RecyclerView rv, String name) {
        // Any item that is not a LocalArtistBean is cast to PlayerLocalAlbumBean and matched by
        // its title, so this serves only the artist and album lists.
        List<?> items = data(rv);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (name.equals(item instanceof LocalArtistBean ? ((LocalArtistBean) item).getName()
                    : ((PlayerLocalAlbumBean) item).getTitle())) {
                return i;
            }
        }
        // A missing name fails the test with the name as message.
        throw new AssertionError(name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every item must be a LocalSongBean; titles are kept in list order, so two lists can be
     * compared for order.
     */
    private static List<String> titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        for (Object song : songs) {
            titles.add(((LocalSongBean) song).title);
        }
        return titles;
    }

    /**
     * Polls up to 400 times, 50 ms apart (about 20 s), idling the main looper each round so
     * results posted from background work reach the views; the final assert fails the test if the
     * condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            AppHost.idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String playing() {
        // Runs pending service commands first, because the tap only queues them; the holder's
        // current song is read after the player is confirmed playing.
        AppHost.runServices();
        assertTrue(AppHost.service(PlayerMusicService.class).isPlaying());
        return PlayerMusicDataHolder.getCurrentSong().title;
    }

    private static long addSong(String title, String artist, String album, long durationMs) {
        long id = MediaStoreStandIn.addSong(title, artist, album, durationMs, new File(WAV).getAbsolutePath(), 1);
        // ShadowMediaPlayer needs media info for each data source before it can be prepared; the
        // duration is cast to int, and this also fixes how long the song lasts in playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("content://media/external/audio/media/" + id)), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        return id;
    }

    @Test
    public void songsTabPlaysFromTappedSongAndShufflesAll() {
        AppHost.standIns();
        Activity local = openLocal(AppHost.launch());
        assertTrue(local instanceof LocalActivity);
        assertEquals("4 songs", text(local, R.id.tv_count));
        RecyclerView rv = list(local, R.id.rv_song);
        List<?> songs = data(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Row 2 is the third song; the queue must become the whole list in the same order, with
        // the tapped song current.
        tapRow(rv, 2);
        assertEquals(((LocalSongBean) songs.get(2)).title, playing());
        assertEquals(titles(songs), titles(PlayerMusicDataHolder.getSongList()));

        // Shuffle starts from index 0 of a reordered queue, so only the set of titles, not their
        // order, can be checked.
        local.findViewById(R.id.tv_shuffle_all).performClick();
        playing();
        assertEquals(0, PlayerMusicDataHolder.getCurrentIndex());
        List<String> shuffled = titles(PlayerMusicDataHolder.getSongList());
        assertEquals(4, shuffled.size());
        assertTrue(shuffled.containsAll(titles(songs)));
    }

    @Test
    public void artistPageShowsHeaderAlbumsSongsPictureAndPlaysAll() throws Exception {
        AppHost.standIns();
        // These two songs add the artists Nova Quill and <unknown>, giving four artists in the
        // list below.
        addSong("Quill Theme", "Nova Quill", "Ink", 30000);
        addSong("Lost Tape", "<unknown>", "Lost", 30000);
        Activity local = tab(openLocal(AppHost.launch()), 1);
        RecyclerView artists = list(local, R.id.rv_artist);
        assertEquals(4, artists.getAdapter().getItemCount());
        tapRow(artists, indexOf(artists, "Ada Reed"));
        Activity artist = AppHost.openNext(local);
        assertTrue(artist instanceof LocalArtistActivity);
        assertEquals("Ada Reed", text(artist, R.id.tv_title));
        assertEquals("1 albums, 2 songs", text(artist, R.id.tv_count));
        assertEquals(1, list(artist, R.id.rv_album).getAdapter().getItemCount());
        assertEquals(List.of("Morning Song", "Night Walk"), titles(data(list(artist, R.id.rv_song))));
        // Play all starts from the first song of the artist's list, Morning Song.
        artist.findViewById(R.id.fab_play_all).performClick();
        assertEquals("Morning Song", playing());

        // The pictures come through the app's loader from the picture service, which knows only
        // Nova Quill.
        assertTrue(picture(artist, data(artists).get(indexOf(artists, "Nova Quill"))) instanceof BitmapDrawable);
        assertEquals("failed", picture(artist, data(artists).get(indexOf(artists, "Ada Reed"))));
        // An unknown artist is not looked up: its picture fails at once.
        assertEquals("failed", picture(artist, data(artists).get(indexOf(artists, "<unknown>"))));
    }

    /**
     * Glide is given the bean itself as model, so the load goes through whatever loader the app
     * registers for that bean type; the one-element array lets the callbacks hand back a drawable,
     * or the string "failed" from onLoadFailed, and waitFor polls until one of them has run.
     */
    private static Object picture(Activity activity, Object model) throws InterruptedException {
        Object[] result = new Object[1];
        Glide.with(activity).load(model).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                result[0] = resource;
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                result[0] = "failed";
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Album tab: two albums; Harbor belongs to Ben Ortiz and holds two songs.
     */
    @Test
    public void albumPageShowsTitleArtistCountAndPlaysAll() {
        AppHost.standIns();
        Activity local = tab(openLocal(AppHost.launch()), 2);
        RecyclerView albums = list(local, R.id.rv_album);
        assertEquals(2, albums.getAdapter().getItemCount());
        tapRow(albums, indexOf(albums, "Harbor"));
        Activity album = AppHost.openNext(local);
        assertTrue(album instanceof LocalAlbumActivity);
        assertEquals("Harbor", text(album, R.id.tv_title));
        assertEquals("Ben Ortiz", text(album, R.id.tv_artist));
        assertEquals("2 songs", text(album, R.id.tv_count));
        assertEquals(2, list(album, R.id.rv_song).getAdapter().getItemCount());
        album.findViewById(R.id.fab_play_all).performClick();
        // rv_song was already laid out by list() two lines above, so its data is in place; play
        // all starts from its first entry.
        assertEquals(((LocalSongBean) data(album.findViewById(R.id.rv_song)).get(0)).title, playing());
    }

    @Test
    public void searchFindsByTextAndPinyinClearsAndCancels() throws Exception {
        AppHost.standIns();
        // The added title lifts the library from four to five songs; it is the only expected match
        // for the query "qu" below.
        addSong("夜曲", "Ada Reed", "First Light", 25000);
        Activity local = openLocal(AppHost.launch());
        local.findViewById(R.id.iv_search).performClick();
        AppHost.idle(0);
        Activity search = AppHost.openNext(local);
        assertTrue(search instanceof LocalSearchActivity);
        // Search results arrive asynchronously, so every count is awaited rather than read at
        // once.
        waitFor(() -> text(search, R.id.tv_song_count).equals("5 songs"));
        assertEquals("2 artists", text(search, R.id.tv_artist_count));
        assertEquals("2 albums", text(search, R.id.tv_album_count));

        EditText field = search.findViewById(R.id.et_search);
        // Leading and trailing spaces and upper case still match: one song and one album, and the
        // artist section is hidden.
        field.setText("  HARBOR ");
        waitFor(() -> text(search, R.id.tv_song_count).equals("1 songs"));
        assertEquals(View.GONE, search.findViewById(R.id.layout_artist).getVisibility());
        assertEquals("1 albums", text(search, R.id.tv_album_count));

        field.setText("ortiz");
        waitFor(() -> text(search, R.id.tv_song_count).equals("2 songs"));
        assertEquals("1 artists", text(search, R.id.tv_artist_count));
        assertEquals(View.GONE, search.findViewById(R.id.layout_album).getVisibility());

        field.setText("qu");
        waitFor(() -> text(search, R.id.tv_song_count).equals("1 songs"));
        assertEquals(List.of("夜曲"), titles(data(search.findViewById(R.id.rv_song))));

        // A query that matches nothing shows layout_empty and hides layout_result.
        field.setText("zzz");
        waitFor(() -> search.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());

        // Clearing empties the field and brings back the full counts; cancel finishes the search
        // screen.
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", field.getText().toString());
        waitFor(() -> text(search, R.id.tv_song_count).equals("5 songs"));
        search.findViewById(R.id.tv_cancel).performClick();
        AppHost.idle(0);
        assertTrue(search.isFinishing());
    }

    @Test
    public void viewIntentInsertsSongAfterCurrentAndPlaysIt() {
        // standIns returns the ids of the songs it added; ids 0 and 3 give two different songs.
        List<Long> ids = AppHost.standIns();
        Activity main = AppHost.launch();
        Uri base = Uri.parse("content://media/external/audio/media/");
        AppHost.open(new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(base, "" + ids.get(0)), main, MainActivity.class));
        String first = playing();
        // A second view intent inserts its song after the current one and plays it, so the queue
        // holds both, with index 1 current.
        AppHost.open(new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(base, "" + ids.get(3)), main, MainActivity.class));
        String second = playing();
        assertNotEquals(first, second);
        assertEquals(List.of(first, second), titles(PlayerMusicDataHolder.getSongList()));
        assertEquals(1, PlayerMusicDataHolder.getCurrentIndex());

        // No song has id 999: a toast says it cannot be played and the queue keeps its two songs.
        AppHost.open(new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(base, "999"), main, MainActivity.class));
        assertEquals(main.getString(R.string.cannot_play_song), ShadowToast.getTextOfLatestToast());
        assertEquals(2, PlayerMusicDataHolder.getSongList().size());
    }

    @Test
    public void ignoreShortSongsSettingHidesAndShowsShortCue() {
        AppHost.standIns();
        Activity main = library(AppHost.launch());
        // With the default setting the short song is not counted, so the library shows 4.
        assertEquals("4", text(main, R.id.tv_count_local_music));
        main.findViewById(R.id.iv_nav).performClick();
        AppHost.idle(0);
        Dialog drawer = ShadowDialog.getLatestDialog();
        drawer.findViewById(R.id.d_setting).performClick();
        AppHost.idle(0);
        Activity setting = AppHost.openNext(main);
        assertTrue(setting instanceof SettingActivity);
        // The tap toggles the ignore setting off; the main screen's count rises to 5 without being
        // reopened, and Short Cue appears in the Songs list.
        setting.findViewById(R.id.layout_ignore).performClick();
        AppHost.idle(0);
        assertFalse(PlayerSPHelper.isSettingIgnoreSongsLessThan());
        assertEquals("5", text(main, R.id.tv_count_local_music));
        Activity local = openLocal(main);
        assertEquals("5 songs", text(local, R.id.tv_count));
        assertTrue(titles(data(list(local, R.id.rv_song))).contains("Short Cue"));
    }

    @Test
    public void emptyLibraryHasNothingToPlay() {
        AppHost.standIns();
        // Points the library at a directory holding no music, so every list below starts empty.
        MediaLibrary.install(new File("target/empty-music"));
        Activity main = AppHost.launch();
        Activity local = openLocal(main);
        assertEquals("0", text(main, R.id.tv_count_local_music));
        assertEquals("0 songs", text(local, R.id.tv_count));
        local.findViewById(R.id.tv_shuffle_all).performClick();
        assertEquals(main.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(tab(local, 1), R.id.rv_artist).getAdapter().getItemCount());
        // An artist page opened without an id shows no songs and has nothing to play either.
        Activity artist = AppHost.open(new Intent(main, LocalArtistActivity.class));
        // Clears earlier toasts, so the next check can only see a toast from this tap.
        ShadowToast.reset();
        artist.findViewById(R.id.fab_play_all).performClick();
        assertEquals(main.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast());
        AppHost.runServices();
        assertFalse(AppHost.service(PlayerMusicService.class).isPlaying());
    }

    @Test
    public void songLoaderDropsSilentUntitledAndOptionallyShortSongs() {
        AppHost.standIns();
        addSong("", "Ada Reed", "First Light", 30000);
        addSong("Zero", "Ada Reed", "First Light", 0);
        addSong("Twenty", "Ada Reed", "First Light", 20000);
        addSong("Twenty One", "Ada Reed", "First Light", 20001);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Called directly on the loader; with short songs ignored the result is the four default
        // songs plus Twenty One, so 20001 ms passes and exactly 20000 ms does not.
        List<String> on = titles(PlayerSongLoader.getAllSongs(context));
        assertEquals(5, on.size());
        assertTrue(on.contains("Twenty One"));
        assertFalse(on.contains("Twenty") || on.contains("Short Cue"));
        PlayerSPHelper.setSettingIgnoreSongsLessThan(false);
        // The setting is read on each call. With it off, Twenty and Short Cue come back (seven
        // songs), while the untitled and zero-length songs are dropped either way.
        List<String> off = titles(PlayerSongLoader.getAllSongs(context));
        assertEquals(7, off.size());
        assertTrue(off.containsAll(List.of("Twenty", "Short Cue")));
        assertFalse(off.contains("Zero") || off.contains(""));
    }
}
