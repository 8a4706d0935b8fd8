/*
 * Loads one folder of videos from PlayerDBHelper by its name and online flag. It shows the videos
 * in a list under a collapsing header that carries the title, the first video's thumbnail (sharp
 * and blurred) and the video count. The name and flag arrive in the intent or in saved state and
 * are saved again when the activity is recreated, so the folder is re-queried rather than restored
 * from the bundle. EventBus messages either reload the folder or change one video's favorite
 * state. Shuffle plays a shuffled copy of the videos, and sort opens the sort screen with the same
 * two extras.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerVideoAdapter;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the videos of a folder; they can be shuffled and played or sorted.
 */
public class YoutubeFolderActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;

    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;


    @BindView(R.id.iv_back)
    protected ImageView mIvBack;

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;

    @BindView(R.id.rv_media)
    protected RecyclerView mRvVideo;

    @BindView(R.id.tv_title)
    protected TextView mTvTitle;

    @BindView(R.id.tv_count)
    protected TextView mTvCount;

    /**
     * Set by initData and replaced when a matching update arrives; the other methods read it, so
     * it must be set before the views are filled.
     */
    private PlayerFolderBean mFolderBean;
    private RecyclerVideoAdapter mVideoAdapter;

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(YoutubeFolderActivity.this);
        return R.layout.activity_media_folder;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData must run first because the header, the list and the title all read mFolderBean.
        initData(savedInstanceState);
        initAppbarLayout();
        initRecyclerView();
        showPlaylistData();
    }

    private void initAppbarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the header is expanded down to minus the layout
                // height when it is collapsed, so collapseVal runs from 1 to 0. With a height of
                // 600, an offset of -300 gives 0.5 and an offset of -570 gives 0.05.
                float collapseVal = verticalOffset / (float) mCollapsingLayout.getHeight() + 1;
                // Black status bar text turns on only below 0.1, so it is on at 0.05 and off at
                // 0.5.
                setStatusBarBlackText(collapseVal < 0.1);
                // The back icon is white while at least a quarter of the header shows and black
                // below that, so 0.5 gives white and 0.05 gives black.
                mIvBack.setColorFilter(collapseVal >= 0.25 ? Color.WHITE : Color.BLACK);
            }
        });
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_media_folder_item, mFolderBean.videoList, false);
        mRvVideo.setAdapter(mVideoAdapter);
        // The adapter shows this empty layout while the folder has no videos.
        mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(PlayerMsgBean msg) {
        if (msg.msg.equals("updateFolder")) {
            PlayerFolderBean bean = (PlayerFolderBean) msg.obj;
            // Reloads only when the event refers to this folder. The adapter is handed the new
            // bean's own list, so both keep referring to the same items.
            if (mFolderBean.equals(bean)) {
                mFolderBean = PlayerDBHelper.queryFolder(this, mFolderBean.name, mFolderBean.isOnline);
                mVideoAdapter.setNewData(mFolderBean.videoList);
                showPlaylistData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(PlayerMsgBean msg) {
        if (msg.msg.equals("updateFavoriteVideoInFolder")) {
            // The message object is an array whose element at index 1 is the changed video; the
            // other element is not read here.
            VideoBean videoBean = (VideoBean) ((Object[]) msg.obj)[1];
            // In a folder for which isDefaultFolder reports true, a favorite change adds or
            // removes the row. In any other folder the row stays and only its favorite state is
            // redrawn.
            if (PlayerFolderBean.isDefaultFolder(this, mFolderBean)) {
                // indexOf matches by equals, so -1 means the video is not yet listed; it is then
                // added at the top, and otherwise its row is removed.
                int pos = mVideoAdapter.getData().indexOf(videoBean);
                if (pos == -1) {
                    mVideoAdapter.addData(0, videoBean);
                } else {
                    mVideoAdapter.remove(pos);
                }
                showPlaylistData();
            } else {
                mVideoAdapter.updateFavoriteState(videoBean);
            }
        }
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {
        // Copied so that shuffling does not reorder the folder's own list.
        ArrayList<VideoBean> medias = new ArrayList<>(mFolderBean.videoList);
        if (!medias.isEmpty()) {
            Collections.shuffle(medias);
            // Playback starts at index 0 of the shuffled copy.
            YoutubeService.showVideos(this, medias, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_sort)
    public void sort() {
        if (!mFolderBean.videoList.isEmpty()) {
            Intent intent = new Intent(YoutubeFolderActivity.this, YoutubeSortFolderItemActivity.class);
            intent.putExtra("FOLDER_NAME", mFolderBean.name);
            intent.putExtra("IS_FOLDER_ONLINE", mFolderBean.isOnline);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.nothing_to_sort, Toast.LENGTH_SHORT).show();
        }
    }

    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isFolderOnline;

        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            // The online flag defaults to true when the extra is absent.
            isFolderOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", true);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isFolderOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", true);
        }

        mFolderBean = PlayerDBHelper.queryFolder(this, folderName, isFolderOnline);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name and the flag are saved, and initData queries the folder again from them
        // after recreation.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    private void showPlaylistData() {
        mTvTitle.setText(mFolderBean.name);

        List<VideoBean> videos = mFolderBean.videoList;
        // The header follows the first video in the list. An empty folder clears both images,
        // hides the count and resets its text to "0".
        if (!videos.isEmpty()) {
            VideoBean bean = videos.get(0);
            // The same thumbnail URL is loaded twice: once as is, and once through
            // BlurTransformation into mIvBlur.
            Glide.with(this).load(bean.thumbUrl).into(mIvThumb);
            Glide.with(this).load(bean.thumbUrl).transform(new BlurTransformation(this)).into(mIvBlur);
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(videos.size()));
        } else {
            mIvThumb.setImageBitmap(null);
            mIvBlur.setImageBitmap(null);
            mTvCount.setVisibility(View.GONE);
            mTvCount.setText("0");
        }
    }
}
