/*
 * Lists the favorite channels stored in PlayerDBHelper under a toolbar titled with the
 * favorite-artists string. The list is loaded once in init. It is replaced with a fresh query each
 * time an "updateChannel" message arrives on the main thread.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerArtistAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.network.AdsClassnewOne;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeFavoriteArtistActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private PlayerRecyclerArtistAdapter mArtistAdapter;

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(YoutubeFavoriteArtistActivity.this);
        return R.layout.activity_artist_more;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        mTvToolbarTitle.setText(R.string.favorite_artists);
    }

    private void initRecyclerView() {
        mRvArtist.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses the sticky artist item layout, and the rows come straight from the
        // database query.
        mArtistAdapter = new PlayerRecyclerArtistAdapter(R.layout.recycler_item_artist_sticky, PlayerDBHelper.queryChannels(this));
        mRvArtist.setAdapter(mArtistAdapter);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChannel(PlayerMsgBean msg) {
        // Other message types delivered to this subscriber are ignored.
        if (msg.msg.equals("updateChannel")) {
            // Replaces the whole list with a new query instead of patching single rows, so
            // additions, removals and reorders are all picked up.
            mArtistAdapter.replaceData(PlayerDBHelper.queryChannels(this));
        }
    }
}
