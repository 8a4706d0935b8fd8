/*
 * Shows a list of artist channels found for a search term, with the term and an artists label as
 * the toolbar title. The term and the list come from the launching intent under "SEARCH" and
 * "CHANNEL_LIST", or from the saved state after recreation. onSaveInstanceState writes them back
 * under the same keys. init must read the data before it builds the title and the list, since both
 * use it.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerArtistAdapter;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;

import java.util.ArrayList;

public class YoutubeSearchArtistResultActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private String mSearch;
    private ArrayList<PlayerChannelBean> mArtistList = new ArrayList<>();

    @Override
    public int contentLayoutResId() {
        // Sets the fullscreen window flag before the layout id is handed back; init sets the same
        // flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_artist_more;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    public void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the intent extras are used; otherwise the values
        // saved in onSaveInstanceState are restored.
        if (savedInstanceState == null) {
            mSearch = getIntent().getStringExtra("SEARCH");
            mArtistList = getIntent().getParcelableArrayListExtra("CHANNEL_LIST");
        } else {
            mSearch = savedInstanceState.getString("SEARCH");
            mArtistList = savedInstanceState.getParcelableArrayList("CHANNEL_LIST");
        }
    }

    private void initViews() {
        // For a search of "rock" the title becomes "rock  (" plus the artists string plus ")",
        // with two spaces before the bracket.
        String toolbarTitle = mSearch + "  (" + getString(R.string.artists) + ")";
        mTvToolbarTitle.setText(toolbarTitle);
    }

    private void initRecyclerView() {
        PlayerRecyclerArtistAdapter adapter;
        mRvArtist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mArtistList, the list that initData just restored.
        adapter = new PlayerRecyclerArtistAdapter(R.layout.recycler_item_artist_sticky, mArtistList);
        mRvArtist.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SEARCH", mSearch);
        outState.putParcelableArrayList("CHANNEL_LIST", mArtistList);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }
}
