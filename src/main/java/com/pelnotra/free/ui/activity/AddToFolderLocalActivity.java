/*
 * Lets the user add a batch of local songs, passed in under the "LOCAL_SONG_LIST" key, to one
 * existing folder whose isOnline flag is false, or to a newly created one. init reads the list
 * from saved state or from the launching intent and closes the screen at once if the list is
 * missing or empty. Otherwise it fills a list with the matching folders from
 * PlayerDBHelper.queryFolders. Tapping a folder writes each song not already in it and posts two
 * PlayerMsgBean events per written song. The create button hands the same list to a dialog, and
 * each success path ends in finish.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerAddToFolderAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddToFolderLocalActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;

    private PlayerRecyclerAddToFolderAdapter mFolderAdapter;
    /**
     * Kept as an ArrayList because onSaveInstanceState stores it with putParcelableArrayList,
     * which takes that type; it stays null until init runs.
     */
    public ArrayList<LocalSongBean> mSongList;

    private void initRecyclerView() {
        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        mFolderAdapter = new PlayerRecyclerAddToFolderAdapter(getLocalFolderList());
        mRvFolder.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AddToFolderLocalActivity activity = AddToFolderLocalActivity.this;

                // The folder is looked up by position in the adapter's current data at click time,
                // because replaceData can swap that data after the listener is set.
                PlayerFolderBean folder = mFolderAdapter.getData().get(position);
                for (LocalSongBean song : mSongList) {
                    // Only songs not yet in the folder reach toggleSongInFolder, and skipped songs
                    // post no events; for example, three songs with one already present give two
                    // writes and four posts.
                    if (!PlayerDBHelper.isSongInFolder(activity, folder, song)) {
                        PlayerDBHelper.toggleSongInFolder(activity, folder, song);
                        // Notify the service of the change
                        PlayerMsgBean event = new PlayerMsgBean("updateFavoriteSongInService", song);
                        EventBus.getDefault().post(event);
                        // Notify open activities of the change
                        event = new PlayerMsgBean("updateFavoriteSongInActivity", song);
                        // If this activity is registered on the EventBus, its own
                        // updateFavoriteMedia reacts to this message by reloading the folder list
                        // just before finish closes the screen.
                        EventBus.getDefault().post(event);
                    }
                }

                // The success toast shows even when every song was already in the folder and
                // nothing was written.
                Toast.makeText(activity,
                        R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.iv_create_folder)
    public void createFolder() {
        // The dialog gets the whole song list; on a positive answer the folder list is reloaded
        // and scrolled to the top, then the screen closes.
        PlayerCustomDialog.showCreateAndAddToLocalFolderDialog(this, mSongList,
                new PlayerCustomDialog.SimpleDialogActionListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        mFolderAdapter.replaceData(getLocalFolderList());
                        mRvFolder.scrollToPosition(0);
                        finish();
                    }
                });
    }

    /**
     * Builds a fresh list on each call, keeping only folders whose isOnline is false, in the order
     * queryFolders returns them; no local folders gives an empty list.
     */
    public List<PlayerFolderBean> getLocalFolderList() {
        List<PlayerFolderBean> folderList = new ArrayList<>();
        List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(this);
        for (PlayerFolderBean folder : folders) {
            if (!folder.isOnline) {
                folderList.add(folder);
            }
        }

        return folderList;
    }

    @Override
    public int contentLayoutResId() {
        // The ad helper is called while the layout is being requested, before the layout id is
        // returned.
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_add_to_folder;
    }

    /**
     * Serves both as the back button's click handler and as the normal finish, so every close
     * path, including the early exit in init, plays the slide-out-bottom exit animation.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the intent uses, so init can read the list back from either
        // source after the activity is recreated.
        outState.putParcelableArrayList("LOCAL_SONG_LIST", mSongList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteMedia(PlayerMsgBean event) {
        // Only the activity-side song message triggers a reload; the service message and any other
        // PlayerMsgBean are ignored here.
        if (event.msg.equals("updateFavoriteSongInActivity")) {
            mFolderAdapter.replaceData(getLocalFolderList());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity keeps the list it
        // held before recreation.
        mSongList = savedInstanceState == null ? getIntent().getParcelableArrayListExtra("LOCAL_SONG_LIST")
                : savedInstanceState.getParcelableArrayList("LOCAL_SONG_LIST");
        // With no songs there is nothing to add, so the screen closes without building the folder
        // list.
        if (mSongList == null || mSongList.isEmpty()) {
            finish();
        } else {
            initRecyclerView();
        }
    }
}
