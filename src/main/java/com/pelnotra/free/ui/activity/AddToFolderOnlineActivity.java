/*
 * Lets the user add a batch of videos, passed in under the "VIDEO_LIST" key, to one existing
 * folder whose isOnline flag is true, or to a newly created one. init takes the list from saved
 * state or from the launching intent and closes the screen if the list is missing or empty.
 * Otherwise it shows only the online folders returned by PlayerDBHelper.queryFolders. A folder tap
 * stores each video not already in it and posts two PlayerMsgBean events per stored video. The
 * create button passes the list to a dialog, and each success path ends in finish.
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
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddToFolderOnlineActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;

    public PlayerRecyclerAddToFolderAdapter mFolderAdapter;
    /**
     * An ArrayList because onSaveInstanceState writes it with putParcelableArrayList; it stays
     * null until init assigns it.
     */
    public ArrayList<VideoBean> mVideoList;

    private void initRecyclerView() {
        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        mFolderAdapter = new PlayerRecyclerAddToFolderAdapter(getOnlineFolderList());
        mRvFolder.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AddToFolderOnlineActivity activity = AddToFolderOnlineActivity.this;

                // The folder is read from the adapter's data at click time, since replaceData can
                // replace that data after the listener is attached.
                PlayerFolderBean folder = mFolderAdapter.getData().get(position);
                for (VideoBean video : mVideoList) {
                    // Videos already in the folder are skipped and post nothing; for example, four
                    // videos with two already present give two writes and four posts.
                    if (!PlayerDBHelper.isVideoInFolder(activity, folder, video)) {
                        PlayerDBHelper.toggleVideoInFolder(activity, folder, video);
                        // Notify the service of the change
                        PlayerMsgBean event = new PlayerMsgBean("updateFavoriteVideoInService", video);
                        EventBus.getDefault().post(event);
                        // Notify open activities of the change
                        event = new PlayerMsgBean("updateFavoriteVideoInActivity", video);
                        // When this activity is subscribed, its updateFavoriteMedia handles this
                        // message by reloading the online folder list just before the screen
                        // closes.
                        EventBus.getDefault().post(event);
                    }
                }

                // The toast appears even if no video needed adding.
                Toast.makeText(activity,
                        R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.iv_create_folder)
    public void createFolder() {
        // The dialog receives the full video list; after a positive answer the list is refreshed,
        // scrolled to the top, and the screen finishes.
        PlayerCustomDialog.showCreateAndAddToOnlineFolderDialog(this, mVideoList,
                new PlayerCustomDialog.SimpleDialogActionListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        mFolderAdapter.replaceData(getOnlineFolderList());
                        mRvFolder.scrollToPosition(0);
                        finish();
                    }
                });
    }

    /**
     * Returns a new list on each call holding only folders with isOnline set, in queryFolders
     * order; empty when no online folder exists.
     */
    public List<PlayerFolderBean> getOnlineFolderList() {
        List<PlayerFolderBean> folderList = new ArrayList<>();
        List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(this);
        for (PlayerFolderBean folder : folders) {
            if (folder.isOnline) {
                folderList.add(folder);
            }
        }

        return folderList;
    }

    @Override
    public int contentLayoutResId() {
        // The ad helper runs as the layout is requested, ahead of returning the layout id.
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_add_to_folder;
    }

    /**
     * Used both by the back icon and by every other close, including the early exit in init, so
     * all of them play the slide-out-bottom animation.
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
        // Uses the same key as the intent extra, so init reads the list the same way after
        // recreation.
        outState.putParcelableArrayList("VIDEO_LIST", mVideoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteMedia(PlayerMsgBean event) {
        // Reacts only to the activity-side video message; the service message and other
        // PlayerMsgBean values are ignored.
        if (event.msg.equals("updateFavoriteVideoInActivity")) {
            mFolderAdapter.replaceData(getOnlineFolderList());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated screen keeps the list it held before
        // recreation.
        mVideoList = savedInstanceState == null ? getIntent().getParcelableArrayListExtra("VIDEO_LIST")
                : savedInstanceState.getParcelableArrayList("VIDEO_LIST");
        // An absent or empty list leaves nothing to add, so the screen closes before any adapter
        // is created.
        if (mVideoList == null || mVideoList.isEmpty()) {
            finish();
        } else {
            initRecyclerView();
        }
    }
}
