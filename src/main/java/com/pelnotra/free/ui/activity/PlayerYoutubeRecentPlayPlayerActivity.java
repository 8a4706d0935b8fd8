/*
 * Recent-play screen that lists the videos stored in the local database, reusing the YouTube
 * playlist base screen.
 */
package com.pelnotra.free.ui.activity;

import com.pelnotra.R;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity;

public class PlayerYoutubeRecentPlayPlayerActivity extends BaseYoutubePlaylistActivity {
    /**
     * Ignores `loadMore`: each load clears the adapter and shows the whole recent list again
     * through `onVideoSuccessful`. Swipe refresh is then enabled so the list can be reloaded.
     */
    @Override
    public void loadData(boolean loadMore) {
        this.mVideoAdapter.clear();
        onVideoSuccessful(PlayerDBHelper.queryRecentVideos(this));
        this.mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void showPlaylistData() {
        this.mTvTitle.setText(R.string.recent_play);
    }
}
