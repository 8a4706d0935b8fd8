/*
 * Lists the videos of a search result handed over in the launching intent, restoring them from
 * saved state after recreation instead of fetching them again.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;

import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.ArrayList;

public class PlayerYoutubeSearchVideoResultActivity extends BaseYoutubePlaylistActivity {

    /**
     * data
     */
    private String mSearch;
    private ArrayList<VideoBean> mVideoList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null bundle means a fresh launch, so the SEARCH and VIDEO_LIST extras are the source;
        // otherwise the copies written in onSaveInstanceState are used.
        if (savedInstanceState == null) {
            mSearch = getIntent().getStringExtra("SEARCH");
            mVideoList = getIntent().getParcelableArrayListExtra("VIDEO_LIST");
        } else {
            mSearch = savedInstanceState.getString("SEARCH");
            mVideoList = savedInstanceState.getParcelableArrayList("VIDEO_LIST");
        }
    }

    @Override
    public void loadData(boolean loadMore) {
        // The loadMore flag is ignored; the same stored list is shown every time.
        onVideoSuccessful(mVideoList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SEARCH", mSearch);
        outState.putParcelableArrayList("VIDEO_LIST", mVideoList);
    }

    @Override
    public void showPlaylistData() {
        mTvTitle.setText(mSearch + "  (" + getString(R.string.songs) + ")");
        // Turns on the adapter's similar-videos option for these results.
        mVideoAdapter.enableLoadSimilarVideos(true);
    }
}
