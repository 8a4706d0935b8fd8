/*
 * Shows one local album: it resolves an album id, loads the album bean, fills the header text and
 * cover images, and lists the album's songs. init runs initData first because every later step
 * reads mAlbumBean. The id is written to saved state so a recreated screen reloads the same album.
 * Collapsing the app bar fades the detail block out and the toolbar title in. A "deleteSongFile"
 * event reloads the album and redraws the header, and the play-all button queues the listed songs
 * from the first one.
 */
package com.pelnotra.free.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerLocalSongAdapter;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.model.loader.PlayerAlbumLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.recyclerview.PlayerFixLinearLayoutManager;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalAlbumActivity extends BaseSlidingPlayerActivity {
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
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    /**
     * Set by initData and read by every other init step, by the save handler and by the delete
     * handler; a delete event replaces it with a freshly loaded bean.
     */
    private PlayerLocalAlbumBean mAlbumBean;
    /**
     * Created once in initRecyclerView; playAll reads this adapter's current data, not
     * mAlbumBean.songs.
     */
    private RecyclerLocalSongAdapter mSongAdapter;

    private void initAppbarLayout() {
        // Adds 25dp, converted to pixels, to the collapsed height. The bar stops collapsing that
        // much earlier, and the scroll range used in the listener shrinks by the same amount.
        mCollapsingLayout.setMinimumHeight(mCollapsingLayout.getMinimumHeight() +
                PlayerUIUtils.dp2px(this, 25));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and turns negative as it
                // collapses. Dividing it by the scroll range (height minus minimum height) maps it
                // to an alpha from 1 down to 0. For example, with height 600px, minimum 200px and
                // offset -300, alpha = 1 - 300/400 = 0.25.
                float alpha = 1 + verticalOffset / (float) (mAppBarLayout.getHeight() - mCollapsingLayout.getMinimumHeight());
                mLayoutDetail.setAlpha(alpha);
                // The toolbar title stays hidden until the detail block is nearly gone. In the
                // example above, an offset of -360 gives alpha 0.1, so the title is drawn at 0.9.
                if (alpha > 0.2f) {
                    mTvToolbarTitle.setAlpha(0f);
                } else {
                    mTvToolbarTitle.setAlpha(1 - alpha);
                }
            }
        });
    }

    private void initData(final Bundle savedInstanceState) {
        // On first launch the id comes from the starting intent; after recreation it comes from
        // the bundle written in onSaveInstanceState under the same key.
        String id = savedInstanceState == null ? getIntent().getStringExtra("LOCAL_ALBUM_ID") :
                savedInstanceState.getString("LOCAL_ALBUM_ID");
        // A missing or empty id falls back to "-1", so the loader always receives a non-empty
        // string.
        if (TextUtils.isEmpty(id)) {
            id = "-1";
        }
        mAlbumBean = PlayerAlbumLoader.getAlbumById(this, id);
    }

    private void initRecyclerView() {
        mRvSong.setLayoutManager(new PlayerFixLinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_album,
                mAlbumBean.songs);
        mRvSong.setAdapter(mSongAdapter);
    }

    private void initViews() {
        mTvToolbarTitle.setText(mAlbumBean.getTitle());
        mTvTitle.setText(mAlbumBean.getTitle());
        mTvArtist.setText(mAlbumBean.getArtistName());
        mTvCount.setText(getString(R.string.song_count, mAlbumBean.getSongCount()));
        // Both images load from the first song's thumbnail URI. Only the sharp thumbnail gets a
        // placeholder, and only the backdrop is blurred.
        final Uri thumbUri = mAlbumBean.safeGetFirstSong().getThumbUri();
        Glide.with(this)
                .load(thumbUri)
                .placeholder(R.drawable.ic_default_thumb_album)
                .into(mIvThumb);
        Glide.with(this)
                .load(thumbUri)
                .transform(new BlurTransformation(this))
                .into(mIvBlur);
    }

    @Override
    public int contentLayoutResId() {
        // Its side effects, the fullscreen window flag and the ad helper call, run each time the
        // layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_local_album;
    }

    /**
     * Runs on the main thread, so touching views here is allowed. Passing null makes initData read
     * the id from the intent, not from a saved bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            initData(null);
            initViews();
        }
    }

    /**
     * Bound to the back icon; the body only hands over to the normal finish.
     */
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData must come first, since the other steps dereference mAlbumBean.
        initData(savedInstanceState);
        initViews();
        initAppbarLayout();
        initRecyclerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current album id under the key initData reads back.
        outState.putString("LOCAL_ALBUM_ID", mAlbumBean.getId());
    }

    @OnClick(R.id.fab_play_all)
    public void playAll() {
        // Copies the adapter's list so the service gets a list of its own. Playback starts at
        // index 0, and an empty list shows a toast instead.
        final ArrayList data = new ArrayList<>(mSongAdapter.getData());
        if (!data.isEmpty()) {
            PlayerMusicService.showSongs(this, data, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
