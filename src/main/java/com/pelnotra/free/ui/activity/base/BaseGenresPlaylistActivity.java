/*
 * Abstract screen that shows one genre's playlists in a two-column grid. init reads the genre
 * index from saved state or the launch intent, then asks the subclass for the genre bean. If that
 * fails or the bean's genresList is empty, the activity finishes. Otherwise init sets the toolbar
 * title from getToolbarTitle, fills the grid from getGenresList and loads a banner ad. The index
 * is written back in onSaveInstanceState, so a recreated screen reopens the same genre.
 */
package com.pelnotra.free.ui.activity.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.network.Ads_Management;

import java.util.List;

public abstract class BaseGenresPlaylistActivity extends PlayerPlayerBaseDarkStatusBarActivity {

	@BindView(R.id.rv_playlist) RecyclerView mRvPlaylist;
	@BindView(R.id.tv_toolbar_title) TextView mTvToolbarTitle;

	/**
	 * Holds the genre position read in initData, which subclasses can use to pick their genre. It
	 * is saved under "GENRES_INDEX".
	 */
	protected int mGenresIndex;
	protected PlayerGenresBean mGenresBean;

	/*-********************************-*/
	/*-             工具方法            -*/
	/*-********************************-*/
	private boolean initData(Bundle savedInstanceState) {
		// 获取流派index
		int genresIndex = 0;
		// Any failure reading the index or the genre at that index (e.g. an empty list) ends the
		// screen through init() instead of showing a wrong genre.
		try {
			if (savedInstanceState == null) {
				// A missing extra gives 0, the first genre.
				genresIndex = getIntent().getIntExtra("GENRES_INDEX", 0);
			} else {
				genresIndex = savedInstanceState.getInt("GENRES_INDEX");
			}
			// Assigned before getGenresBean is called, so the subclass lookup can read the new
			// index.
			mGenresIndex = genresIndex;
			mGenresBean = getGenresBean();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// An empty genresList counts as a failure, so init finishes the screen.
		if (mGenresBean.genresList.isEmpty()) {
			// 流派列表为空
			return false;
		}
		return true;
	}

	private void initRecyclerView() {
		// Two columns, matching the column count of 2 passed to the divider decoration below.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		mRvPlaylist.setLayoutManager(gridLayoutManager);

		RecyclerPlaylistAdapter playlistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_genres, getGenresList());
		mRvPlaylist.setAdapter(playlistAdapter);

		// Spacing is given in dp and converted to pixels for this screen's density: 8dp sides, 6dp
		// top and bottom, 25dp after items.
		int paddingLR = PlayerUIUtils.dp2px(this, 8);
		int paddingTopBottom = PlayerUIUtils.dp2px(this, 6);
		int itemPaddingBottom = PlayerUIUtils.dp2px(this, 25);
		PlayerGridDividerItemDecoration gridDividerItemDecoration =
				new PlayerGridDividerItemDecoration(2, RecyclerView.VERTICAL, paddingLR, paddingTopBottom, paddingLR, itemPaddingBottom, true);
		mRvPlaylist.addItemDecoration(gridDividerItemDecoration);
	}

	private void initViews() {
		mTvToolbarTitle.setText(getToolbarTitle());
	}

	/*-********************************-*/
	/*-            生命周期            -*/
	/*-********************************-*/
	@Override
	public int contentLayoutResId() {
		// Besides returning the layout, this makes the window fullscreen and calls
		// AdsClassnewOne.ShowADS each time the layout is requested.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AdsClassnewOne.ShowADS(this);
		return R.layout.activity_genres_playlist;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// Returns before any view setup, so a closing screen touches no views and loads no ad.
		if (!initData(savedInstanceState)) {
			finish();
			return;
		}
		initViews();
		initRecyclerView();
		// The banner goes into the view with id adsLayout.
		Ads_Management.loadBannerAd(BaseGenresPlaylistActivity.this, findViewById(R.id.adsLayout),AdSize.BANNER);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// initData reads this value back when the activity is recreated.
		outState.putInt("GENRES_INDEX", mGenresIndex);
	}
	/**
	 * Both the toolbar back icon and the system back key end here.
	 */
	@OnClick(R.id.iv_back)
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	/*-********************************-*/
	/*-           抽象方法代理          -*/
	/*-********************************-*/
	public abstract String getToolbarTitle();
	/**
	 * Supplies the items for the grid adapter.
	 */
	public abstract List<PlayerPlaylistBean> getGenresList();
	/**
	 * Called once from initData after mGenresIndex is set. Any exception it throws is caught there
	 * and ends the screen.
	 */
	public abstract PlayerGenresBean getGenresBean();
}
