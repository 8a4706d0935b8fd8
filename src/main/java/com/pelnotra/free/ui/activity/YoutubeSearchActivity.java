/*
 * Runs a YouTube search over three result kinds, channels shown as artists, videos and playlists,
 * and shows suggestion tips while the user types. search clears old results, cancels pending calls
 * and fires three requests through mYoutubeApi; each success callback fills its adapter and sets
 * its finish flag, and checkToShowResult reveals the results only once all three flags are set.
 * mIsSearching, shared by the text watcher and the tip callback, keeps tips from loading or
 * appearing while a search runs. The query survives recreation under the "SEARCH" key, and every
 * search is added to history through PlayerDBHelper.
 */
package com.pelnotra.free.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerArtistSearchAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerSearchTipAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerVideoSearchAdapter;
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.SearchStateLayout;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YoutubeSearchActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    /**
     * 搜索关键字
     */
    public String mSearch;

    /**
     * 是否正在搜索
     */
    public boolean mIsSearching;

    /**
     * 搜索是否完成
     */
    private boolean mFinishArtist;
    /**
     * Each flag is reset by search and set only by its own success callback; results stay hidden
     * until all three are true.
     */
    private boolean mFinishVideo;
    private boolean mFinishPlaylist;

    /**
     * 是否已经显示了 Rate Dialog
     */
    private boolean mHasShownRateDialog;

    @BindView(R.id.layout_search_state)
    SearchStateLayout mLayoutSearchState;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_search)
    ToggleImageView mIvSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_search_tip)
    RecyclerView mRvTip;

    @BindView(R.id.layout_result)
    ViewGroup mLayoutResult;

    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.tv_artist_count)
    TextView mTvArtistCount;
    @BindView(R.id.tv_more_artist)
    TextView mTvMoreArtist;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    private PlayerRecyclerArtistSearchAdapter mArtistAdapter;

    @BindView(R.id.layout_video)
    ViewGroup mLayoutVideo;
    @BindView(R.id.tv_video_count)
    TextView mTvVideoCount;
    @BindView(R.id.tv_more_video)
    TextView mTvMoreVideo;
    @BindView(R.id.rv_video)
    FixedRecyclerView mRvVideo;
    private PlayerRecyclerVideoSearchAdapter mVideoAdapter;

    @BindView(R.id.layout_playlist)
    ViewGroup mLayoutPlaylist;
    @BindView(R.id.tv_playlist_count)
    TextView mTvPlaylistCount;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    private RecyclerPlaylistAdapter mPlaylistAdapter;

    /**
     * Tips 的适配器
     */
    public PlayerRecyclerSearchTipAdapter mTipAdapter;

    /**
     * 检查是否完成所有搜索任务
     */
    private void checkToShowResult() {
        // Callback order does not matter: whichever of the three responses arrives last is the one
        // that reveals the results.
        if (mFinishArtist && mFinishVideo && mFinishPlaylist) {
            mIsSearching = false;
            // Pull-to-refresh is turned off again after a completed search; only onFailure turns
            // it on, so it works as a retry after a failure.
            mSwipeRefresh.setEnabled(false);
            mSwipeRefresh.setRefreshing(false);
            mLayoutResult.setVisibility(View.VISIBLE);
            // The empty state is shown only when all three lists are empty; for example, 0
            // channels, 2 videos and 0 playlists leaves the results layout showing only the video
            // section.
            if (mArtistAdapter.getData().isEmpty()
                    && mVideoAdapter.getData().isEmpty() && mPlaylistAdapter.getData().isEmpty()) {
                mLayoutSearchState.showEmpty();
            } else {
                mLayoutSearchState.hide();
                if (!mHasShownRateDialog) {
                    mHasShownRateDialog = true;
                }
            }
        }
    }

    @Override
    public int contentLayoutResId() {
        // The fullscreen flag is set while the layout id is being supplied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_search_youtube;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The order matters: initData sets mSearch before initEditSearch posts a runnable that
        // reads it, and that runnable runs only after init returns, by which time every adapter
        // used by search exists.
        initData(savedInstanceState);
        initViews();
        initSwipeRefresh();
        initEditSearch();
        initRecyclerSearchTip();
        initRecyclerArtist();
        initRecyclerVideo();
        initRecyclerPlaylist();
    }

    /**
     * @param savedInstanceState 保存在 onSaveInstanceState() 中返回的实例
     */
    private void initData(Bundle savedInstanceState) {
        mSearch = savedInstanceState == null
                ? getIntent().getStringExtra("SEARCH")
                : savedInstanceState.getString("SEARCH");
    }

    private void initViews() {
        // A checked search icon marks the field as being edited; search unchecks it.
        mIvSearch.setChecked(true);
    }

    private void initSwipeRefresh() {
        // Disabled until a failure, so a pull cannot start a refresh before a search has failed.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true keeps the loading overlay hidden, since the refresh spinner already
                // shows progress.
                search(mSearch, true);
            }
        });
    }

    private void initEditSearch() {

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString().trim(), false);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果 EditText 不可点击，那么就设置成可点击
                if (!mEtSearch.isFocusable()) {
                    // After a search makes the field non-focusable, a touch makes it editable
                    // again and restores the search icon and clear button.
                    mEtSearch.setFocusable(true);
                    mEtSearch.setFocusableInTouchMode(true);
                    mIvSearch.setChecked(true);
                    mIvClear.setVisibility(TextUtils.isEmpty(mEtSearch.getText()) ? View.GONE : View.VISIBLE);
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only when there is text and the field is editable.
                mIvClear.setVisibility(!TextUtils.isEmpty(s) && mEtSearch.isFocusable()
                        ? View.VISIBLE
                        : View.GONE);
                // Skipped during a search. setText in the posted runnable or a tip click does
                // request tips, but search cancels that tip call right after.
                if (!mIsSearching) {
                    mTipAdapter.clear();
                    mYoutubeApi.loadSearchTip(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Posting defers this until the view is attached and init has finished: with a query it
        // fills the field and searches, otherwise it opens the keyboard.
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mSearch)) {
                    mEtSearch.setText(mSearch);
                    search(mSearch, false);
                } else {
                    PlayerUIUtils.showSoftInput(YoutubeSearchActivity.this, mEtSearch);
                }
            }
        });
    }

    /**
     * 初始化 Search Tip RecyclerView
     */
    private void initRecyclerSearchTip() {
        mRvTip.setLayoutManager(new LinearLayoutManager(this));
        mTipAdapter = new PlayerRecyclerSearchTipAdapter();
        mRvTip.setAdapter(mTipAdapter);
        mTipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped tip fills the field and is searched directly, with the loading
                // overlay shown.
                String tip = mTipAdapter.getData().get(position);
                mEtSearch.setText(tip);
                search(tip, false);
            }
        });
    }

    /**
     * 初始化 Artist RecyclerView
     */
    private void initRecyclerArtist() {
        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        mArtistAdapter = new PlayerRecyclerArtistSearchAdapter();
        mRvArtist.setAdapter(mArtistAdapter);
    }

    /**
     * 初始化 Video RecyclerView
     */
    private void initRecyclerVideo() {
        mRvVideo.setLinearLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new PlayerRecyclerVideoSearchAdapter();
        mRvVideo.setAdapter(mVideoAdapter);
    }

    /**
     * 初始化 Playlist Recyclerview
     */
    private void initRecyclerPlaylist() {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_search);
        mRvPlaylist.setAdapter(mPlaylistAdapter);
    }

    /**
     * 执行搜索
     */
    public void search(String search, boolean swipeRefresh) {
        // Null or empty queries are ignored; text from the keyboard is trimmed first, so a query
        // of only spaces never searches.
        if (!TextUtils.isEmpty(search)) {
            mIsSearching = true;
            mSearch = search;
            PlayerUIUtils.closeSoftInput(this);

            // Making the field non-focusable ends editing; the touch listener is what restores it.
            mEtSearch.setFocusable(false);
            mEtSearch.setFocusableInTouchMode(false);
            mIvSearch.setChecked(false);
            mIvClear.setVisibility(View.GONE);

            // Pending list and tip calls are cancelled before new requests are issued for this
            // query.
            mYoutubeApi.cancelCallList();
            mYoutubeApi.cancelTipCall();

            mRvTip.setVisibility(View.GONE);
            mTipAdapter.clear();
            mArtistAdapter.clear();
            mVideoAdapter.clear();
            mPlaylistAdapter.clear();
            mYoutubeApi.loadSearchChannel(mSearch);
            mYoutubeApi.loadSearchVideo(mSearch);
            mYoutubeApi.loadSearchPlaylist(mSearch);

            // The flags are reset so checkToShowResult waits for all three responses to this
            // query.
            mFinishArtist = false;
            mFinishVideo = false;
            mFinishPlaylist = false;
            mLayoutResult.setVisibility(View.GONE);
            // A pull-to-refresh search skips the loading overlay because the spinner shows
            // progress.
            if (!swipeRefresh) {
                mLayoutSearchState.showLoading();
            }

            // 添加搜索记录
            PlayerDBHelper.addSearchHistory(this, search);
            EventBus.getDefault().post(new PlayerMsgBean("updateSearchHistory", null));
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // Any failure ends the search, enables pull-to-refresh as a retry and shows the no-network
        // state; the finish flags stay unset, so results remain hidden.
        mIsSearching = false;
        mSwipeRefresh.setEnabled(true);
        mSwipeRefresh.setRefreshing(false);
        mLayoutSearchState.showNoNetwork();
    }

    @Override
    public void onSearchTipSuccessful(List<String> tips) {
        super.onSearchTipSuccessful(tips);
        // Tips that arrive after a search has started are dropped.
        if (!mIsSearching) {
            mTipAdapter.addData(tips);
            mRvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChannelSuccessful(List<PlayerChannelBean> channels) {
        super.onChannelSuccessful(channels);
        mArtistAdapter.replaceData(channels);
        mTvArtistCount.setText(getString(R.string.artist_count, channels.size()));
        mLayoutArtist.setVisibility(channels.isEmpty() ? View.GONE : View.VISIBLE);
        // The more link appears only above 3 channels: 5 channels shows a count of 5 and the link,
        // while 3 hides it.
        mTvMoreArtist.setVisibility(channels.size() > 3 ? View.VISIBLE : View.GONE);
        mFinishArtist = true;
        checkToShowResult();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onVideoSuccessful(List<VideoBean> videos) {
        super.onVideoSuccessful(videos);
        mVideoAdapter.replaceData(videos);
        mTvVideoCount.setText(getString(R.string.video_count, videos.size()));
        mLayoutVideo.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
        // Same rule with a threshold of 5: 6 videos show the link, 5 do not.
        mTvMoreVideo.setVisibility(videos.size() > 5 ? View.VISIBLE : View.GONE);
        mFinishVideo = true;
        checkToShowResult();
    }

    @Override
    public void onPlaylistSuccessful(List<PlayerPlaylistBean> playlists) {
        super.onPlaylistSuccessful(playlists);
        mPlaylistAdapter.replaceData(playlists);
        mTvPlaylistCount.setText(getString(R.string.playlist_count, playlists.size()));
        // Playlists have no more link; the section hides only when the list is empty.
        mLayoutPlaylist.setVisibility(playlists.isEmpty() ? View.GONE : View.VISIBLE);
        mFinishPlaylist = true;
        checkToShowResult();
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void finish() {
        // Bound to the cancel button, so tapping it closes the screen.
        super.finish();
    }

    @OnClick(R.id.iv_clear)
    public void clearSearch() {
        // Clearing goes through the text watcher, which hides the clear button and, when no search
        // is running, requests tips for the empty text.
        mEtSearch.setText("");
    }

    @OnClick(R.id.tv_more_artist)
    public void moreArtist() {
        Intent i = new Intent(this, YoutubeSearchArtistResultActivity.class);
        i.putExtra("SEARCH", mSearch);
        // The adapter data is copied into an ArrayList because the Parcelable list extra needs
        // that type; the result screen receives the full channel list and the query.
        i.putParcelableArrayListExtra("CHANNEL_LIST", new ArrayList<>(mArtistAdapter.getData()));
        startActivity(i);
    }

    @OnClick(R.id.tv_more_video)
    public void moreVideo() {
        Intent i = new Intent(this, PlayerYoutubeSearchVideoResultActivity.class);
        i.putExtra("SEARCH", mSearch);
        i.putParcelableArrayListExtra("VIDEO_LIST", new ArrayList<>(mVideoAdapter.getData()));
        startActivity(i);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving mSearch lets the posted runnable in initEditSearch run the same search again
        // after recreation.
        outState.putString("SEARCH", mSearch);
    }

}
