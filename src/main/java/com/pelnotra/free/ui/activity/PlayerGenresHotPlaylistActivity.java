/*
 * Hot-playlist screen for one genre. It takes the genre at `mGenresIndex` from
 * `PlayerYoutubeDataHelper` and shows that genre's playlists except the first two.
 */
package com.pelnotra.free.ui.activity;

import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.BaseGenresPlaylistActivity;

import java.util.List;

public class PlayerGenresHotPlaylistActivity extends BaseGenresPlaylistActivity {

    @Override
    public PlayerGenresBean getGenresBean() {
        return PlayerYoutubeDataHelper.getGenresList(this).get(mGenresIndex);
    }

    @Override
    public List<PlayerPlaylistBean> getGenresList() {
        List<PlayerPlaylistBean> genresList = mGenresBean.genresList;
        // `subList` is a view over the genre's own list: with 10 playlists it shows indices 2 to
        // 9. With fewer than 2 it throws `IndexOutOfBoundsException`.
        return genresList.subList(2, genresList.size());
    }

    @Override
    public String getToolbarTitle() {
        // The title is the genre title followed by the localized "hot playlist" text.
        return mGenresBean.title + " " + getString(R.string.hot_playlist);
    }
}
