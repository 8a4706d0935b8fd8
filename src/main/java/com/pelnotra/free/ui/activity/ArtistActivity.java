/*
 * Shows an artist list with sticky section headers, a letter side bar and a banner ad. init starts
 * InitDataAsyncTask, whose background step reads artist data through PlayerYoutubeDataHelper and
 * flattens it into header and item entries. onPostExecute then builds the RecyclerView first and
 * the side bar second, because the side bar's letters come from the adapter's header names.
 * Scrolling moves the side bar highlight through the sticky container callback, and touching a
 * letter scrolls the list, so the two stay in step. onDestroy cancels the task if it is still
 * running.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerArtistStickyAdapter;
import com.pelnotra.free.bean.PlayerArtistBean;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.view.SideBar;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.network.Ads_Management;
import com.pelnotra.util.MusicStickyHeadEntity;
import com.pelnotra.util.MusicStickyItemDecoration;
import com.pelnotra.util.StickyHeadContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.shc)
    StickyHeadContainer mStickyContainer;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;

    public LinearLayoutManager mLayoutManager;
    public PlayerRecyclerArtistStickyAdapter mStickyAdapter;
    /**
     * Held so onDestroy can cancel a load that is still in progress.
     */
    private InitDataAsyncTask mInitDataTask;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initRecyclerView(List<MusicStickyHeadEntity<PlayerChannelBean>> res) {
        // When the sticky header changes, the header name at that adapter position is mapped to
        // its index among the headers, and that index is highlighted on the side bar.
        mStickyContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                String name = mStickyAdapter.getData().get(pos).getStickyHeadName();
                mSideBar.setChoosePos(mStickyAdapter.getHeadPositionInList(name));
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRvArtist.setLayoutManager(mLayoutManager);
        mStickyAdapter = new PlayerRecyclerArtistStickyAdapter(this, res);
        mRvArtist.setAdapter(mStickyAdapter);
        // The value 2 given here is the same value doInBackground gives to header entries; items
        // use 1.
        mRvArtist.addItemDecoration(new MusicStickyItemDecoration(mStickyContainer, 2));
    }

    /**
     * Must run after initRecyclerView, since it reads the header names from mStickyAdapter.
     */
    public void initViews() {
        // Set sticky name list
        mSideBar.setLetters(mStickyAdapter.getStickyNameList().toArray(new String[0]));
        // Set right dialog textview
        mSideBar.setTextView(mTvDialog);
        mSideBar.setTouchable(true);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Get the location of the first item that matches the letter to the first position
                int pos = mStickyAdapter.getHeadPositionInAdapter(letter);
                // A result of -1 means no header has that letter, so the list does not move.
                if (pos != -1) {
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                    // An ACTION_CANCEL event is sent to the list after the jump, so any touch
                    // gesture the list was tracking ends there.
                    mRvArtist.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        // The full-screen window flags are set while the layout is being requested, before the
        // layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_artist;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        // Adds nothing to the base finish; the override exists only so the back icon can be bound
        // to it.
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mInitDataTask = new InitDataAsyncTask();
        mInitDataTask.execute();
        final LinearLayout adContainer = findViewById(R.id.adsLayout);
        Ads_Management.loadBannerAd(ArtistActivity.this, adContainer, AdSize.BANNER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task that is still running gets cancelled; a task that completes after
        // destruction is instead stopped by the isDestroyed check in onPostExecute.
        if (mInitDataTask != null && mInitDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            mInitDataTask.cancel(true);
        }
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }

    class InitDataAsyncTask extends AsyncTask<Void, Void, List<MusicStickyHeadEntity<PlayerChannelBean>>> {
        @Override
        public List<MusicStickyHeadEntity<PlayerChannelBean>> doInBackground(Void... voids) {
            PlayerArtistBean artist = PlayerYoutubeDataHelper.getArtist(ArtistActivity.this);
            List<MusicStickyHeadEntity<PlayerChannelBean>> res = new ArrayList<>();
            // The list always opens with a "Hot" header followed by the hot channels in their
            // given order, before any lettered section.
            res.add(new MusicStickyHeadEntity<PlayerChannelBean>(
                    PlayerChannelBean.EMPTY_CHANNEL, 2, "Hot"));
            for (PlayerChannelBean hot : artist.hots) {
                res.add(new MusicStickyHeadEntity<PlayerChannelBean>(hot, 1, null));
            }
            // Sorts artist.artists in place; the loop below adds a header each time an item's
            // first letter differs from the previous one, so it relies on this order keeping equal
            // first letters together.
            Collections.sort(artist.artists);
            String lastLetter = "";
            for (PlayerChannelBean item : artist.artists) {
                // For example, sorted items whose first letters are A, A, B get a header before
                // the first A and another before B, which adds five entries.
                if (!item.getFirstLetter().equals(lastLetter)) {
                    res.add(new MusicStickyHeadEntity<PlayerChannelBean>(
                            PlayerChannelBean.EMPTY_CHANNEL, 2, item.getFirstLetter()));
                    lastLetter = item.getFirstLetter();
                }
                res.add(new MusicStickyHeadEntity<PlayerChannelBean>(item, 1, null));
            }
            return res;
        }

        @Override
        public void onPostExecute(List<MusicStickyHeadEntity<PlayerChannelBean>> res) {
            super.onPostExecute(res);
            // A result that arrives after cancellation or after the activity is destroyed is
            // dropped, so no views are touched.
            if (isCancelled() || isDestroyed()) {
                return;
            }
            initRecyclerView(res);
            initViews();
        }
    }
}
