/*
 * Shows the user's most played videos from the local database, capped at the first 100 rows the
 * query returns.
 */
package com.pelnotra.free.ui.activity;

import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.List;

public class PlayerYoutubeTopTracksActivity extends BaseYoutubePlaylistActivity {



    @Override
    public void loadData(boolean loadMore) {
        mVideoAdapter.clear();
        // load
        List<VideoBean> videoPlayedTimes = PlayerDBHelper.queryVideoPlayedTimes(this);
        // For example, 250 returned rows are cut to rows 0 to 99; lists of 100 or fewer pass
        // unchanged.
        if (videoPlayedTimes.size() > 100) {
            videoPlayedTimes = videoPlayedTimes.subList(0, 100);
        }
        onVideoSuccessful(videoPlayedTimes);
        mSwipeRefresh.setEnabled(true);
    }


    @Override
    public void showPlaylistData() {
        mTvTitle.setText(R.string.my_top_tracks);
    }
}
