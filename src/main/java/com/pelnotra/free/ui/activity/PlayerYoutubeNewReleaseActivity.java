/*
 * Playlist screen that fills `BaseYoutubePlaylistActivity` with new-release data from
 * `mYoutubeApi`, under the "new release" title.
 */
package com.pelnotra.free.ui.activity;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity;

public class PlayerYoutubeNewReleaseActivity extends BaseYoutubePlaylistActivity {
    @Override
    public void loadData(boolean loadMore) {
        // loadMore is passed through unchanged to the API.
        this.mYoutubeApi.loadNewReleaseData(loadMore);
    }

    @Override
    public void showPlaylistData() {
        // Only the title is set here; the list contents come from the API load.
        this.mTvTitle.setText(R.string.new_release);
    }
}
