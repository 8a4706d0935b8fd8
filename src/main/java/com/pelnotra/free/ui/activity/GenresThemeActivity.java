/*
 * Feeds BaseGenresPlaylistActivity a theme entry instead of a genre: the bean comes from
 * PlayerYoutubeDataHelper.getThemeList at the inherited mGenresIndex, and its playlists and title
 * supply the list and the toolbar.
 */
package com.pelnotra.free.ui.activity;

import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.BaseGenresPlaylistActivity;

import java.util.List;

public class GenresThemeActivity extends BaseGenresPlaylistActivity {
    @Override
    public PlayerGenresBean getGenresBean() {
        return PlayerYoutubeDataHelper.getThemeList(this).get(mGenresIndex);
    }

    @Override
    public List<PlayerPlaylistBean> getGenresList() {
        return mGenresBean.genresList;
    }

    @Override
    public String getToolbarTitle() {
        return mGenresBean.title;
    }
}
