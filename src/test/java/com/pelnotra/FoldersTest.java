/*
 * Drives the Library tab of the main screen and the folder and saved-playlist screens reached from
 * it, checking both the visible lists and what PlayerDBHelper has stored after each step. Each
 * test calls start to write folders to the database before launch, then taps views through click,
 * which also idles the looper briefly so posted work finishes. Rows are read after measuring and
 * laying out a RecyclerView at a fixed 1080 by 1920 size, so that the positions read are bound to
 * view holders. Activities the app starts are opened one at a time with AppHost.openNext and
 * checked for their exact class. Drags call the draggable adapter's start, move and end hooks
 * directly.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.AddToFolderLocalActivity;
import com.pelnotra.free.ui.activity.AddToFolderOnlineActivity;
import com.pelnotra.free.ui.activity.LocalFolderActivity;
import com.pelnotra.free.ui.activity.LocalSortFolderItemActivity;
import com.pelnotra.free.ui.activity.SortFolderActivity;
import com.pelnotra.free.ui.activity.SortPlaylistActivity;
import com.pelnotra.free.ui.activity.YoutubeFolderActivity;
import com.pelnotra.free.ui.activity.YoutubeSortFolderItemActivity;
import com.pelnotra.free.ui.fragment.MainFavoriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Library tab, folders (J36-J41) and saved playlists (J42). */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    /**
     * The activity launch ends on, the main screen, whose started activities open gives back.
     */
    private Activity main;
    /**
     * Root view of the Library page's fragment, found by its class after the pager moves to page
     * 1.
     */
    private View lib;
    /**
     * Every song in the media library, in loader order; songTitles looks up into this list.
     */
    private List<LocalSongBean> songs;

    /** Opens the Library tab; seed: songs in the default local folder, videos in the online one. */
    private void start(boolean seed, String... extraLocalFolders) {
        // The media library is filled before songs are read, and folders are written before launch
        // so the Library tab reads them on its first load.
        AppHost.standIns();
        songs = PlayerSongLoader.getAllSongs(RuntimeEnvironment.getApplication());
        // The first two stored folders are the defaults: index 0 holds local songs and index 1
        // online videos, which the seeding below relies on.
        List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(RuntimeEnvironment.getApplication());
        if (seed) {
            folders.get(0).songList.addAll(songs);
            // Three videos with distinct ids go into the online default folder, so it counts 3.
            for (String id : new String[]{"aQ3vN8xLk2P", "bT7wM1zRq5Y", "cK9pD4hWs0E"}) {
                folders.get(1).videoList.add(new VideoBean(id, "Video " + id, "", "", "Nova Quill", "3:21", 1, 1));
            }
        }
        for (String name : extraLocalFolders) {
            // Extra folders are local and come after the two defaults, so the first extra is row 2
            // of the folder list.
            folders.add(new PlayerFolderBean(name, false));
        }
        // A single write stores the seeded and appended folders together.
        PlayerDBHelper.updateFolders(RuntimeEnvironment.getApplication(), folders);
        main = AppHost.launch();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        // Page 1 is the Library tab; idling lets its fragment create its view before it is looked
        // up.
        AppHost.idle(0);
        // The Library page is picked from the activity's fragments by its class.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFavoriteFragment) {
                lib = f.getView();
            }
        }
    }

    private static void click(View v) {
        // performClick runs the click listener even on a disabled view, so the enabled check keeps
        // a disabled control from passing unnoticed.
        assertTrue(v.isEnabled());
        // performClick returns false when no click listener is set, so a view with no handler
        // fails here.
        assertTrue(v.performClick());
        // 10 ms of looper time lets posted work, such as dialogs and toasts, run before the next
        // check.
        AppHost.idle(10);
    }

    private static RecyclerView laidOut(View root, int rvId) {
        RecyclerView rv = root.findViewById(rvId);
        // An exact 1080 by 1920 measure and layout makes the list bind rows, which a list that was
        // never laid out has not done.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(View root, int rvId, int pos) {
        // The position must be among the rows bound by that layout, or no holder is found.
        return laidOut(root, rvId).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View row(Activity a, int rvId, int pos) {
        return row(a.getWindow().getDecorView(), rvId, pos);
    }

    /**
     * Counts the adapter's items, not bound rows, so no layout is needed.
     */
    private static int count(View root, int rvId) {
        return ((RecyclerView) root.findViewById(rvId)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags a row as ItemTouchHelper does: start, move onto the target row, drop. */
    private static void drag(Activity a, int rvId, int from, int to) {
        // The list is laid out first so that both the source and the target positions have view
        // holders.
        RecyclerView rv = laidOut(a.getWindow().getDecorView(), rvId);
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) rv.getAdapter();
        RecyclerView.ViewHolder source = rv.findViewHolderForAdapterPosition(from);
        adapter.onItemDragStart(source);
        // One move from the source onto the target shifts the rows in between: moving row 0 onto
        // row 2 of 0,1,2,3 gives 1,2,0,3, as a test below expects.
        adapter.onItemDragMoving(source, rv.findViewHolderForAdapterPosition(to));
        // Tests read the stored order only after this end call and the short idle that follows.
        adapter.onItemDragEnd(source);
        AppHost.idle(10);
    }

    /**
     * The dialog shown last anywhere in the app; callers use it right after the click that opens
     * one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses the positive button of a material dialog, such as a delete confirmation.
     */
    private static void confirm() {
        click(((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE));
    }

    /** Types a name into the open folder-name dialog and presses OK. */
    private static void name(String name) {
        // Serves both the create and the rename dialog, which share the name field and OK button
        // ids.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_folder_name)).setText(name);
        click(d.findViewById(R.id.tv_ok));
    }

    /**
     * Compares with the string resource's text, so the check follows the app's resources.
     */
    private static void assertToast(int id) {
        assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the activity that the main screen started last and requires its exact class.
     */
    private Activity open(Class<?> type) {
        Activity next = AppHost.openNext(main);
        assertEquals(type, next.getClass());
        return next;
    }

    /**
     * Opens the activity that the given screen started last and requires its exact class.
     */
    private static Activity open(Activity from, Class<?> type) {
        Activity next = AppHost.openNext(from);
        assertEquals(type, next.getClass());
        return next;
    }

    /**
     * Reads a folder straight from the database by name and kind, because a local and an online
     * folder may share a name.
     */
    private static PlayerFolderBean folder(String name, boolean online) {
        return PlayerDBHelper.queryFolder(RuntimeEnvironment.getApplication(), name, online);
    }

    private static List<String> titles(List<LocalSongBean> list) {
        List<String> titles = new ArrayList<>();
        for (LocalSongBean s : list) {
            titles.add(s.title);
        }
        return titles;
    }

    private List<String> songTitles(int... indexes) {
        List<String> titles = new ArrayList<>();
        for (int i : indexes) {
            titles.add(songs.get(i).title);
        }
        return titles;
    }

    @Test
    public void libraryTabShowsCountsFoldersAndPromptsOnce() {
        start(true);
        // The first visit to the Library tab shows a popup; tapping its content closes it and
        // records that it was shown.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        prompt.getContentView().performClick();
        assertFalse(prompt.isShowing());
        assertFalse(PlayerSPHelper.isFirstPromptLocalSong());
        // The seed gives four local songs and no top tracks or channels, and the two default
        // folders count 4 songs and 3 videos.
        assertEquals("4", text(lib, R.id.tv_count_local_music));
        assertEquals("0", text(lib, R.id.tv_count_top_tracks));
        assertEquals("0", text(lib, R.id.tv_count_channels));
        assertEquals(2, count(lib, R.id.rv_folder));
        assertEquals("(4)", text(row(lib, R.id.rv_folder, 0), R.id.tv_count));
        assertEquals("(3)", text(row(lib, R.id.rv_folder, 1), R.id.tv_count));
        click(lib.findViewById(R.id.layout_local_music));
        // Only the started intent is checked; the local-music screen is not opened.
        assertEquals("com.pelnotra.free.ui.activity.LocalActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createRenamePlayAndDeleteFolder() {
        start(false);
        click(lib.findViewById(R.id.iv_create_folder));
        Dialog type = dialog();
        // A type dialog asks for local or online before the name dialog, and local is picked.
        click(type.findViewById(R.id.layout_local));
        click(type.findViewById(R.id.tv_continue));
        // A blank name is refused and the name dialog stays the latest one, so the next name is
        // typed into it.
        name("   ");
        assertToast(R.string.cannot_empty_folder_name);
        // Names are trimmed: "  Road " is stored as Road.
        name("  Road ");
        assertToast(R.string.create_folder_successfully);
        // The new folder is row 2, after the two defaults.
        assertEquals("Road", text(row(lib, R.id.rv_folder, 2), R.id.tv_name));
        assertFalse(folder("Road", false).isOnline);

        click(row(lib, R.id.rv_folder, 2).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_rename));
        name("Trip");
        assertToast(R.string.rename_successfully);
        assertEquals("Trip", text(row(lib, R.id.rv_folder, 2), R.id.tv_name));

        click(row(lib, R.id.rv_folder, 2).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_play_all));
        // An empty folder has nothing to play.
        assertToast(R.string.nothing_to_play);

        click(row(lib, R.id.rv_folder, 2).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_delete));
        // Delete asks first, and the folder stays until that confirmation.
        assertEquals(3, count(lib, R.id.rv_folder));
        confirm();
        assertToast(R.string.delete_successfully);
        assertEquals(2, count(lib, R.id.rv_folder));
        // The database is back to just the two defaults.
        assertEquals(2, PlayerDBHelper.queryFolders(main).size());
    }

    @Test
    public void openFolderShufflesAndGoesToEdit() {
        // One extra empty local folder becomes row 2.
        start(true, "Empty");
        click(row(lib, R.id.rv_folder, 0));
        Activity folder = open(LocalFolderActivity.class);
        View root = folder.getWindow().getDecorView();
        assertEquals("4", text(root, R.id.tv_count));
        assertEquals(4, count(root, R.id.rv_media));
        click(root.findViewById(R.id.tv_shuffle_all));
        // Shuffle only starts the music service; runServices makes it play.
        AppHost.runServices();
        assertTrue(AppHost.service(PlayerMusicService.class).isPlaying());
        // The queue holds all four folder songs, in any order.
        assertTrue(PlayerMusicDataHolder.getSongList().containsAll(songs));
        click(root.findViewById(R.id.iv_sort));
        open(folder, LocalSortFolderItemActivity.class);

        // With the folder screens still open, the online default folder opens the video folder
        // screen.
        click(row(lib, R.id.rv_folder, 1));
        Activity videos = open(YoutubeFolderActivity.class);
        assertEquals("3", text(videos.getWindow().getDecorView(), R.id.tv_count));
        click(videos.findViewById(R.id.tv_shuffle_all));
        // Video shuffle fills the video queue with the folder's three videos without any service
        // step.
        assertEquals(3, PlayerVideoDataHolder.getVideoList().size());
        click(videos.findViewById(R.id.iv_sort));
        open(videos, YoutubeSortFolderItemActivity.class);

        click(row(lib, R.id.rv_folder, 2));
        Activity empty = open(LocalFolderActivity.class);
        click(empty.findViewById(R.id.tv_shuffle_all));
        // The empty folder refuses both shuffle and sorting.
        assertToast(R.string.nothing_to_play);
        click(empty.findViewById(R.id.iv_sort));
        assertToast(R.string.nothing_to_sort);
    }

    /**
     * Opens the local default folder and then its edit screen, whose list has the id rv_video even
     * for songs.
     */
    private Activity editDefaultLocalFolder() {
        click(row(lib, R.id.rv_folder, 0));
        Activity folder = open(LocalFolderActivity.class);
        click(folder.findViewById(R.id.iv_sort));
        return open(folder, LocalSortFolderItemActivity.class);
    }

    @Test
    public void editFolderDragsSelectsRemovesAndPlaysNext() {
        start(true);
        // Playing the folder first gives a queue that play next can reorder.
        click(row(lib, R.id.rv_folder, 0).findViewById(R.id.iv_play_all));
        AppHost.runServices();
        assertTrue(AppHost.service(PlayerMusicService.class).isPlaying());
        Activity edit = editDefaultLocalFolder();
        // Remove stays disabled until a row is selected.
        assertFalse(edit.findViewById(R.id.tv_remove).isEnabled());

        drag(edit, R.id.rv_video, 0, 2);
        // The drag is stored at once: songs 1, 2, 0, 3.
        assertEquals(songTitles(1, 2, 0, 3), titles(folder("Favorites", false).songList));

        // Row 3 is still song 3 after the drag; selecting it enables play next.
        click(row(edit, R.id.rv_video, 3));
        assertTrue(edit.findViewById(R.id.tv_play_next).isEnabled());
        click(edit.findViewById(R.id.tv_play_next));
        assertToast(R.string.play_next);
        // Song 3 moves to second place in the queue, after song 0: 0,1,2,3 becomes 0,3,1,2.
        assertEquals(songTitles(0, 3, 1, 2), titles(PlayerMusicDataHolder.getSongList()));

        // Only song 1, now row 0, is removed, so the selection made before play next no longer
        // counts; 2, 0, 3 stay stored and three rows remain.
        click(row(edit, R.id.rv_video, 0));
        click(edit.findViewById(R.id.tv_remove));
        assertEquals(songTitles(2, 0, 3), titles(folder("Favorites", false).songList));
        assertEquals(3, count(edit.getWindow().getDecorView(), R.id.rv_video));

        // Select all and add to folder open the folder picker and clear the edit screen's
        // selection, which turns the add button off.
        click(edit.findViewById(R.id.tb_select_all));
        click(edit.findViewById(R.id.tv_add_to_folder));
        Activity add = open(edit, AddToFolderLocalActivity.class);
        assertFalse(add.isFinishing());
        assertFalse(edit.findViewById(R.id.tv_add_to_folder).isEnabled());
    }

    @Test
    public void addToAnotherOrNewFolder() {
        start(true, "Road");
        Activity edit = editDefaultLocalFolder();
        // Rows 0 and 1 are songs 0 and 1, in stored order.
        click(row(edit, R.id.rv_video, 0));
        click(row(edit, R.id.rv_video, 1));
        click(edit.findViewById(R.id.tv_add_to_folder));
        Activity add = open(edit, AddToFolderLocalActivity.class);
        View root = add.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.rv_folder));
        // The local picker lists only the two local folders, the default and Road, so row 1 is
        // Road.
        click(row(root, R.id.rv_folder, 1));
        assertToast(R.string.add_to_folder_successfully);
        assertTrue(add.isFinishing());
        // Road holds the two songs as 1, 0.
        assertEquals(songTitles(1, 0), titles(folder("Road", false).songList));

        click(edit.findViewById(R.id.tb_select_all));
        click(edit.findViewById(R.id.tv_add_to_folder));
        add = open(edit, AddToFolderLocalActivity.class);
        // Creating a folder from the picker puts all four selected songs in it and closes the
        // picker.
        click(add.findViewById(R.id.iv_create_folder));
        name("Mix");
        assertToast(R.string.add_to_folder_successfully);
        assertTrue(add.isFinishing());
        assertEquals(4, folder("Mix", false).songList.size());
        // The new folder is stored at index 2, ahead of Road.
        assertEquals("Mix", PlayerDBHelper.queryFolders(main).get(2).name);

        click(row(lib, R.id.rv_folder, 1));
        Activity videos = open(YoutubeFolderActivity.class);
        click(videos.findViewById(R.id.iv_sort));
        Activity editVideos = open(videos, YoutubeSortFolderItemActivity.class);
        click(row(editVideos, R.id.rv_video, 2));
        click(editVideos.findViewById(R.id.tv_add_to_folder));
        Activity addVideos = open(editVideos, AddToFolderOnlineActivity.class);
        // The online picker lists only online folders, which here is only the default.
        assertEquals(1, count(addVideos.getWindow().getDecorView(), R.id.rv_folder));
        click(addVideos.findViewById(R.id.iv_create_folder));
        name("Clips");
        assertTrue(addVideos.isFinishing());
        // Row 2 of the online folder is the third seeded video, the only one put in the new
        // folder.
        assertEquals("cK9pD4hWs0E", folder("Clips", true).videoList.get(0).id);
    }

    @Test
    public void sortFolderReordersAndDeletesButKeepsDefaults() {
        // The sort screen lists only the three extra folders, not the two defaults.
        start(false, "A", "B", "C");
        click(lib.findViewById(R.id.iv_sort_folder));
        Activity sort = open(SortFolderActivity.class);
        View root = sort.getWindow().getDecorView();
        assertEquals(3, count(root, R.id.rv_playlist));
        // Dragging A onto C gives B, C, A, and the Library list follows, so row 2, the first after
        // the defaults, is B.
        drag(sort, R.id.rv_playlist, 0, 2);
        assertEquals("B", text(row(lib, R.id.rv_folder, 2), R.id.tv_name));
        assertFalse(sort.findViewById(R.id.tv_delete).isEnabled());
        // Rows 0 and 1 are now B and C; both are deleted, which leaves A.
        click(row(sort, R.id.rv_playlist, 0));
        click(row(sort, R.id.rv_playlist, 1));
        click(sort.findViewById(R.id.tv_delete));
        // Deleting several folders uses its own confirmation message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_confirm_delete_multi_folder_msg),
                ((MaterialDialog) dialog()).getContentView().getText().toString());
        confirm();
        assertEquals(1, count(root, R.id.rv_playlist));
        List<PlayerFolderBean> stored = PlayerDBHelper.queryFolders(main);
        // The database keeps both defaults and A.
        assertEquals(Arrays.asList("Favorites", "Favorites", "A"),
                Arrays.asList(stored.get(0).name, stored.get(1).name, stored.get(2).name));
        assertEquals(3, stored.size());
        assertEquals(3, count(lib, R.id.rv_folder));
    }

    @Test
    public void savedPlaylistsPlayReorderAndDelete() {
        // Two playlists are stored before launch, so the Library lists them in this order.
        PlayerDBHelper.updatePlaylists(RuntimeEnvironment.getApplication(), Arrays.asList(
                new PlayerPlaylistBean("PLnq4Vt7Hw2Kx9Zr1Bm5Cs8Dd3Fe6Gg1Ii", "Nova Quill Live", "", "3"),
                new PlayerPlaylistBean("PLab3Tw9Uy1Io5Pp7As2Sd4Df6Fg8Gh0Jk", "Amber Tidewell - Acoustic Mornings", "", "5")));
        start(false);
        assertEquals(2, count(lib, R.id.rv_playlist));
        click(row(lib, R.id.rv_playlist, 0).findViewById(R.id.iv_options));
        assertEquals("Nova Quill Live", text(dialog().getWindow().getDecorView(), R.id.tv_name));
        click(dialog().findViewById(R.id.tv_play_all));
        // The playlist's videos do not arrive by looper time alone, so the loop waits in real time
        // up to 400 × 50 ms, 20 s, for three videos.
        for (int i = 0; i < 400 && PlayerVideoDataHolder.getVideoList().size() != 3; i++) {
            sleep();
        }
        assertEquals("dL2sF6jYt8U", PlayerVideoDataHolder.getVideoList().get(0).id);

        click(lib.findViewById(R.id.iv_sort_playlist));
        Activity sort = open(SortPlaylistActivity.class);
        // Dragging the first playlist onto the second swaps them in both the database and the
        // Library list.
        drag(sort, R.id.rv_playlist, 0, 1);
        assertEquals("Amber Tidewell - Acoustic Mornings", PlayerDBHelper.queryPlaylists(main).get(0).title);
        assertEquals("Amber Tidewell - Acoustic Mornings", text(row(lib, R.id.rv_playlist, 0), R.id.tv_name));

        click(row(lib, R.id.rv_playlist, 0).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_delete));
        confirm();
        assertToast(R.string.delete_successfully);
        // Deleting the new first playlist leaves the other one.
        assertEquals(1, count(lib, R.id.rv_playlist));
        assertEquals("Nova Quill Live", PlayerDBHelper.queryPlaylists(main).get(0).title);
    }

    /**
     * Real time passes for work on other threads, then the main looper runs whatever that work
     * posted.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // An interruption fails the test and is not swallowed.
            throw new AssertionError(e);
        }
        AppHost.idle(0);
    }

    @Test
    public void folderNameRulesAndDefaultFoldersCannotBeRenamedOrDeleted() {
        start(false, "Road");
        click(lib.findViewById(R.id.iv_create_folder));
        click(dialog().findViewById(R.id.layout_local));
        click(dialog().findViewById(R.id.tv_continue));
        // A new name may not match any existing local folder, the defaults included.
        name("Favorites");
        assertToast(R.string.exist_folder_name);
        name("Road");
        assertToast(R.string.exist_folder_name);
        // Neither attempt made a folder, so the two defaults and Road remain.
        assertEquals(3, PlayerDBHelper.queryFolders(main).size());

        click(lib.findViewById(R.id.iv_create_folder));
        // An online folder may share a local folder's name.
        click(dialog().findViewById(R.id.layout_online));
        click(dialog().findViewById(R.id.tv_continue));
        name("Road");
        assertToast(R.string.create_folder_successfully);
        assertTrue(folder("Road", true).isOnline);
        // Choosing online is stored as the default type for the next create.
        assertTrue(PlayerSPHelper.isCreateOnlineFolderAsDefaultType());

        // Rename refuses an empty name and a taken name, so the folder stored at index 2 is still
        // named Road.
        click(row(lib, R.id.rv_folder, 2).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_rename));
        name("");
        assertToast(R.string.cannot_empty_folder_name);
        name("Favorites");
        assertToast(R.string.exist_folder_name);
        assertEquals("Road", PlayerDBHelper.queryFolders(main).get(2).name);

        // The two default folders hide rename and delete in their options dialog.
        for (int i = 0; i < 2; i++) {
            click(row(lib, R.id.rv_folder, i).findViewById(R.id.iv_options));
            assertEquals(View.GONE, dialog().findViewById(R.id.tv_rename).getVisibility());
            assertEquals(View.GONE, dialog().findViewById(R.id.tv_delete).getVisibility());
            dialog().dismiss();
        }
    }

    @Test
    public void itemsAreNotAddedTwiceAndDraggedOrderStays() {
        start(true, "Road");
        // Song 1 is put in Road before the add below.
        PlayerDBHelper.toggleSongInFolder(main, new PlayerFolderBean("Road", false), songs.get(1));
        Activity edit = editDefaultLocalFolder();
        // Dragging row 3 to 0 gives 3, 0, 1, 2; finishing and reopening the edit screen shows that
        // this order was stored and not only held in the list.
        drag(edit, R.id.rv_video, 3, 0);
        edit.finish();
        edit = editDefaultLocalFolder();
        assertEquals(songTitles(3, 0, 1, 2), titles(folder("Favorites", false).songList));
        assertEquals(songs.get(3).title, text(row(edit, R.id.rv_video, 0), R.id.tv_title));
        // Reordering leaves the folder's count at 4.
        assertEquals("(4)", text(row(lib, R.id.rv_folder, 0), R.id.tv_count));
        // Rows 2 and 3 are songs 1 and 2, and both are added to Road.
        click(row(edit, R.id.rv_video, 2));
        click(row(edit, R.id.rv_video, 3));
        click(edit.findViewById(R.id.tv_add_to_folder));
        Activity add = open(edit, AddToFolderLocalActivity.class);
        click(row(add, R.id.rv_folder, 1));
        assertToast(R.string.add_to_folder_successfully);
        // Song 1 is not added twice and song 2 goes ahead of it, giving 2, 1, the same front-first
        // order as the 1, 0 seen when songs 0 and 1 were added.
        assertEquals(songTitles(2, 1), titles(folder("Road", false).songList));
    }
}
