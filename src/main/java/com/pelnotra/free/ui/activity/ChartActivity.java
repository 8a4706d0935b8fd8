/*
 * Shows chart data: a horizontal row of top tracks and a two-column grid of chart playlists, both
 * filled from the PlayerChartBean returned by PlayerYoutubeDataHelper.getChart. init must load
 * mChartBean before the two list setups, which read its tracks and charts. A native ad container
 * is refreshed only when Constant.isOnline reports a connection. The back icon closes the activity
 * and the search icon opens YoutubeSearchRecommendActivity.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerPlaylistChartAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerPlaylistChartTopAdapter;
import com.pelnotra.free.bean.PlayerChartBean;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.network.Ads_Management_Java;
import com.pelnotra.network.Constant;

public class ChartActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.rv_chart)
    FixedRecyclerView mRvChart;

    @BindView(R.id.rv_top_tracks)
    FixedRecyclerView mRvTopTracks;

    /**
     * Set in init; it is null until then, and both list setups read it.
     */
    private PlayerChartBean mChartBean;

    private void initRecyclerCharts() {
        // GridLayoutManager extends LinearLayoutManager, so it fits setLinearLayoutManager; 2
        // gives two columns.
        mRvChart.setLinearLayoutManager(new GridLayoutManager(this, 2));
        mRvChart.setAdapter(new PlayerRecyclerPlaylistChartAdapter(mChartBean.charts));
        // 9.5 dp in pixels, used for two of the divider's spacing arguments.
        int margin = PlayerUIUtils.dp2px(this, 9.5f);
        PlayerGridDividerItemDecoration playerGridDividerItemDecoration = new PlayerGridDividerItemDecoration(
                2, LinearLayoutManager.VERTICAL, margin, 0,
                margin, PlayerUIUtils.dp2px(this, 20), true);
        mRvChart.addItemDecoration(playerGridDividerItemDecoration);
    }

    private void initRecyclerTopTracks() {
        mRvTopTracks.setLinearLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        mRvTopTracks.setAdapter(new PlayerRecyclerPlaylistChartTopAdapter(mChartBean.tracks));
        PlayerGridDividerItemDecoration playerGridDividerItemDecoration = new PlayerGridDividerItemDecoration(
                1, LinearLayoutManager.HORIZONTAL, PlayerUIUtils.dp2px(this, 16), 0,
                PlayerUIUtils.dp2px(this, 13), 0, true);
        mRvTopTracks.addItemDecoration(playerGridDividerItemDecoration);
    }

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout, this sets the window full screen and calls
        // AdsClassnewOne.ShowADS.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_chart;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mChartBean = PlayerYoutubeDataHelper.getChart(this);
        initRecyclerTopTracks();
        initRecyclerCharts();
        FrameLayout nativeAdContainer = findViewById(R.id.googleNativeAdsView);
        // Without a connection the ad container is left as it is.
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, nativeAdContainer,130);
        }
    }

    /**
     * Overridden only to bind finish to the back icon's click; the behavior is unchanged.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }
}
