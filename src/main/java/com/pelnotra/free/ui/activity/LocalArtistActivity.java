/*
 * Shows one local artist: a header with the name, album and song counts and images, a horizontal
 * strip of albums, and a vertical song list. init loads mArtistBean first because every later step
 * reads it. The song list is built last and takes the header view into its adapter, so the header
 * scrolls with the songs. Collapsing the app bar fades the detail block out and the toolbar title
 * in. A "deleteSongFile" event reloads the artist, redraws the header and replaces the album
 * strip's data; the play-all button queues the listed songs from the first one.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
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
import com.pelnotra.free.adapter.PlayerRecyclerLocalAlbumAdapter;
import com.pelnotra.free.adapter.RecyclerLocalSongAdapter;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.model.loader.PlayerArtistLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.recyclerview.PlayerFixLinearLayoutManager;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalArtistActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.layout_detail)
    ViewGroup mLayoutDetail;
    @BindView(R.id.layout_header)
    ViewGroup mLayoutHeader;
    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    /**
     * Set by initData and replaced whenever a delete event reloads the artist; the album adapter
     * and save handler read it.
     */
    private LocalArtistBean mArtistBean;
    private RecyclerLocalSongAdapter mSongAdapter;
    /**
     * Kept as a field so the delete handler can swap in the reloaded album list.
     */
    private PlayerRecyclerLocalAlbumAdapter mAlbumAdapter;

    private void initAppbarLayout() {
        // Raises the collapsed height by 25dp in pixels, which shortens the scroll range used in
        // the offset formula below by the same amount.
        mCollapsingLayout.setMinimumHeight(mCollapsingLayout.getMinimumHeight() +
                PlayerUIUtils.dp2px(this, 25));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 when expanded to minus the scroll range when collapsed,
                // so alpha runs from 1 to 0. For example, height 500px, minimum 100px and offset
                // -200 give 1 - 200/400 = 0.5.
                float alpha = 1 + verticalOffset / (float) (mAppBarLayout.getHeight() - mCollapsingLayout.getMinimumHeight());
                mLayoutDetail.setAlpha(alpha);
                // The title appears only in the last fifth of the collapse. At offset -380 in the
                // example above, alpha is 0.05 and the title is drawn at 0.95.
                if (alpha > 0.2f) {
                    mTvToolbarTitle.setAlpha(0f);
                } else {
                    mTvToolbarTitle.setAlpha(1 - alpha);
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // The intent supplies the id on first launch, and the saved bundle supplies it after
        // recreation; both use the key written in onSaveInstanceState.
        String id = savedInstanceState == null ? getIntent().getStringExtra("LOCAL_ARTIST_ID") :
                savedInstanceState.getString("LOCAL_ARTIST_ID");
        // An absent or empty id is replaced by "-1" before it reaches the loader.
        if (TextUtils.isEmpty(id)) {
            id = "-1";
        }
        mArtistBean = PlayerArtistLoader.getArtistById(this, id);
    }

    private void initRecyclerAlbum() {
        // The album strip scrolls sideways and is not reversed.
        mRvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAlbumAdapter = new PlayerRecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album_in_artist,
                mArtistBean.albums);
        mRvAlbum.setAdapter(mAlbumAdapter);
        // Spacing is given in dp (16 and 12) and converted to pixels here, so the gaps stay the
        // same physical size across screen densities.
        PlayerGridDividerItemDecoration dividerItemDecoration = new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL,
                PlayerUIUtils.dp2px(this, 16), 0, PlayerUIUtils.dp2px(this, 12),
                0, true);
        mRvAlbum.addItemDecoration(dividerItemDecoration);
    }

    private void initRecyclerSong() {
        mRvSong.setLayoutManager(new PlayerFixLinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_artist,
                mArtistBean.getSongs());
        mRvSong.setAdapter(mSongAdapter);
        // A view can have only one parent, so the header is detached from its layout parent before
        // the adapter takes it as a header. Skipping the removal would make the add fail.
        ViewGroup parent = (ViewGroup) mLayoutHeader.getParent();
        parent.removeView(mLayoutHeader);
        mSongAdapter.addHeaderView(mLayoutHeader);
    }

    private void initViews() {
        mTvToolbarTitle.setText(mArtistBean.getName());
        mTvTitle.setText(mArtistBean.getName());
        // The format string receives two values, album count then song count, in that order.
        mTvCount.setText(getString(R.string.album_count_and_song_count, mArtistBean.getAlbumCount(), mArtistBean.getSongCount()));
        // The artist bean itself is passed as the image model. The thumbnail gets a placeholder,
        // and the backdrop gets the blur transform.
        Glide.with(this)
                .load(mArtistBean)
                .placeholder(R.drawable.ic_default_thumb_artist)
                .into(mIvThumb);
        Glide.with(this)
                .load(mArtistBean)
                .transform(new BlurTransformation(this))
                .into(mIvBlur);
    }

    @Override
    public int contentLayoutResId() {
        // Sets the window fullscreen and calls the ad helper each time the layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_local_artist;
    }

    /**
     * Delivered on the main thread. initData(null) takes the id from the intent, then the views
     * are refilled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            initData(null);
            initViews();
            // Only the album strip is handed the new data here.
            mAlbumAdapter.replaceData(mArtistBean.albums);
        }
    }

    /**
     * Wired to the back icon; it simply defers to the normal finish.
     */
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData must run first, and initRecyclerSong must run after the views are bound,
        // because it moves mLayoutHeader into the adapter.
        initData(savedInstanceState);
        initViews();
        initAppbarLayout();
        initRecyclerAlbum();
        initRecyclerSong();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the artist id under the key initData looks up on recreation.
        outState.putString("LOCAL_ARTIST_ID", mArtistBean.getId());
    }

    @OnClick(R.id.fab_play_all)
    public void playAll() {
        // Copies the song adapter's data and starts playback at index 0; an empty copy shows a
        // toast instead.
        final ArrayList data = new ArrayList<>(mSongAdapter.getData());
        if (!data.isEmpty()) {
            PlayerMusicService.showSongs(this, data, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
