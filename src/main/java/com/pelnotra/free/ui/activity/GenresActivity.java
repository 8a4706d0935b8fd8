/*
 * Builds a browse screen with two grids filled from PlayerYoutubeDataHelper. Themes sit in a
 * two-row horizontal grid and genres in a three-column vertical grid. A native ad is requested
 * into googleNativeAdsView only when Constant.isOnline reports a connection. The search icon opens
 * YoutubeSearchRecommendActivity and the back arrow finishes.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerGenresAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerGenresThemeAdapter;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.network.Ads_Management_Java;
import com.pelnotra.network.Constant;

public class GenresActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.rv_genres)
    FixedRecyclerView mRvGenres;

    @BindView(R.id.rv_theme)
    FixedRecyclerView mRvTheme;

    @Override
    public int contentLayoutResId() {

        // Going fullscreen and showing the ad happen as side effects of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(GenresActivity.this);


        return R.layout.activity_genres;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerThemes();
        initRecyclerGenres();
        FrameLayout nativeAd = findViewById(R.id.googleNativeAdsView);
        // Offline, no ad request is made and the ad container stays as the layout left it.
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, nativeAd, 130);
        }
    }

    private void initRecyclerThemes() {
        // A GridLayoutManager is accepted by setLinearLayoutManager because it extends
        // LinearLayoutManager; spans 2 with HORIZONTAL give two sideways-scrolling rows.
        mRvTheme.setLinearLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        mRvTheme.setAdapter(new PlayerRecyclerGenresThemeAdapter(PlayerYoutubeDataHelper.getThemeList(this)));

        // decoration
        int left = PlayerUIUtils.dp2px(this, 21);
        int right = PlayerUIUtils.dp2px(this, 14);
        // The span count and orientation (2, HORIZONTAL) match the layout manager; both zero
        // arguments sit in the same positions as the spacing values used on the interests screen.
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(2, RecyclerView.HORIZONTAL,
                left, 0, right, 0, true);
        mRvTheme.addItemDecoration(itemDecoration);
    }

    private void initRecyclerGenres() {
        // The two-argument constructor defaults to vertical orientation, giving three columns,
        // which matches the VERTICAL decoration below.
        mRvGenres.setLinearLayoutManager(new GridLayoutManager(this, 3));
        mRvGenres.setAdapter(new PlayerRecyclerGenresAdapter(PlayerYoutubeDataHelper.getGenresList(this)));

        // The fractional 4.5dp is passed as a float, so a half-dp gap is kept through the
        // conversion.
        int horizontal = PlayerUIUtils.dp2px(this, 4.5f);
        int vertical = PlayerUIUtils.dp2px(this, 44);
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(3, RecyclerView.VERTICAL,
                horizontal, 0, horizontal, vertical, false);
        mRvGenres.addItemDecoration(itemDecoration);
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }
}
