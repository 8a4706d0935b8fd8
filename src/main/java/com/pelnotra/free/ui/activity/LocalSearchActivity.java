/*
 * Searches local songs, artists and albums as the user types. initData loads the full lists from
 * the three loaders into fields guarded by mLock. Every text change calls search, which cancels
 * the running SearchAsyncTask and starts a new one; that task filters the lists in the background
 * and then fills three result sections on the main thread. Touch and the keyboard's search action
 * switch the search field between editing and idle, and a "deleteSongFile" event reloads the data
 * and reruns the current query.
 */
package com.pelnotra.free.ui.activity;

import android.os.AsyncTask;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerLocalAlbumAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerLocalArtistAdapter;
import com.pelnotra.free.adapter.RecyclerLocalSongAdapter;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.loader.PlayerAlbumLoader;
import com.pelnotra.free.model.loader.PlayerArtistLoader;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地搜索界面
 */

public class LocalSearchActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    public PlayerRecyclerLocalAlbumAdapter mAlbumAdapter;
    public List<PlayerLocalAlbumBean> mAllAlbums;
    public List<LocalArtistBean> mAllArtists;
    public List<LocalSongBean> mAllSongs;
    public PlayerRecyclerLocalArtistAdapter mArtistAdapter;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_search)
    ToggleImageView mIvSearch;
    @BindView(R.id.layout_album)
    ViewGroup mLayoutAlbum;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.layout_empty)
    ViewGroup mLayoutEmpty;
    @BindView(R.id.layout_result)
    ViewGroup mLayoutResult;
    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;
    @BindView(R.id.rv_album)
    FixedRecyclerView mRvAlbum;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    @BindView(R.id.rv_song)
    FixedRecyclerView mRvSong;
    /**
     * Only the newest search; search cancels the previous one before replacing it, and onDestroy
     * cancels it too.
     */
    private AsyncTask mSearchTask;
    public RecyclerLocalSongAdapter mSongAdapter;
    @BindView(R.id.tv_album_count)
    TextView mTvAlbumCount;
    @BindView(R.id.tv_artist_count)
    TextView mTvArtistCount;
    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;
    /**
     * Guards the three mAll lists, which initData reassigns on the main thread while a search task
     * may be iterating them in the background.
     */
    public final Object mLock = new Object();

    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so results from an older
     * query never reach the adapters; passing true also interrupts its thread.
     */
    private void cancelSearchTask() {
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
    }

    /**
     * Besides hiding the keyboard and the clear button, this makes the field unfocusable and hands
     * focus to the result layout, so the field loses its cursor.
     */
    public void closeInput() {
        PlayerUIUtils.closeSoftInput(this);
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
        mIvSearch.setChecked(false);
        mIvClear.setVisibility(View.GONE);

        mLayoutResult.setFocusable(true);
        mLayoutResult.setFocusableInTouchMode(true);
    }

    private void initData() {
        // Holding the lock means no search method runs while the three lists are being reassigned.
        synchronized (mLock) {
            mAllSongs = PlayerSongLoader.getAllSongs(this);
            mAllArtists = PlayerArtistLoader.getAllArtists(this);
            mAllAlbums = PlayerAlbumLoader.getAllAlbums(this);
        }
    }

    private void initEditSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the search action is consumed and it just closes input; the text
                    // watcher has already run the query.
                    case EditorInfo.IME_ACTION_SEARCH:
                        closeInput();
                        return true;
                }
                return false;
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the field after closeInput makes it editable again and shows the
                // clear button when there is text; returning false lets the EditText handle the
                // touch as usual.
                if (!mEtSearch.isFocusable()) {
                    mEtSearch.setFocusable(true);
                    mEtSearch.setFocusableInTouchMode(true);
                    mIvSearch.setChecked(true);
                    mIvClear.setVisibility(TextUtils.isEmpty(mEtSearch.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only for non-empty text in an editable field. Each change
                // searches the trimmed text, so "  abc " and "abc" give the same results.
                mIvClear.setVisibility(TextUtils.isEmpty(s) || !mEtSearch.isFocusable() ? View.GONE : View.VISIBLE);
                search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Posted so it runs once the view is ready. The first search fills the sections, and an
        // empty query shows everything; the keyboard opens only when the field starts empty.
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                String content = mEtSearch.getText().toString().trim();
                search(content);
                if (TextUtils.isEmpty(content)) {
                    PlayerUIUtils.showSoftInput(LocalSearchActivity.this, mEtSearch);
                }
            }
        });
    }

    private void initRecyclerAlbum() {
        mRvAlbum.setLinearLayoutManager(new LinearLayoutManager(this));
        mAlbumAdapter = new PlayerRecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album_in_search);
        mRvAlbum.setAdapter(mAlbumAdapter);
    }

    private void initRecyclerArtist() {
        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        mArtistAdapter = new PlayerRecyclerLocalArtistAdapter(R.layout.recycler_item_local_artist_in_search);
        mRvArtist.setAdapter(mArtistAdapter);
    }

    private void initRecyclerSong() {
        mRvSong.setLinearLayoutManager(new LinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_search);
        mRvSong.setAdapter(mSongAdapter);
    }

    private void initViews() {
        mIvSearch.setChecked(true);
    }

    public void search(String content) {
        cancelSearchTask();
        // Because each call drops the previous task, fast typing leaves only the latest query's
        // results on screen.
        mSearchTask = new SearchAsyncTask().execute(content);
    }

    @OnClick(R.id.iv_clear)
    public void clearSearch() {
        // Setting empty text fires the watcher, which hides the clear button and searches with "",
        // listing all items.
        mEtSearch.setText("");
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_search_local;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            // Reloads all three lists and reruns the current query, so a deleted file drops out of
            // the results.
            initData();
            search(mEtSearch.getText().toString().trim());
        }
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData();
        initViews();
        initEditSearch();
        initRecyclerSong();
        initRecyclerArtist();
        initRecyclerAlbum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending task from updating the views of a destroyed activity.
        cancelSearchTask();
    }

    /**
     * Each task owns its three result lists, created in the initializer, so a cancelled task still
     * filling its lists never touches the next task's lists.
     */
    class SearchAsyncTask extends AsyncTask<String, Void, Void> {
        List<PlayerLocalAlbumBean> albumList;
        List<LocalArtistBean> artistList;
        List<LocalSongBean> songList;

        {
            songList = new ArrayList<>();
            artistList = new ArrayList<>();
            albumList = new ArrayList<>();
        }

        private SearchAsyncTask() {
        }

        //忽略大小写匹配，或按拼音匹配
        private boolean containsKey(String info, String key) {
            info = info.trim();
            key = key.trim();

            // For key "ell", the info "Hello" matches here through the lower-cased check.
            if (info.toLowerCase().contains(key.toLowerCase())) return true;

            // If that fails, the info is turned into pinyin units split on commas. The upper-cased
            // key must fall inside a single unit, so key "zh" matches a unit "ZHANG", but a key
            // that spans two units does not match.
            String results = Pinyin.toPinyin(info, ",");
            String split[] = results.split(",");
            for (String unit : split) {
                unit = unit.trim();
                if (unit.contains(key.toUpperCase())) return true;
            }

            return false;
        }

        private void searchAlbum(String content) {
            // The lock is held for the whole loop, so initData cannot swap mAllAlbums halfway
            // through; an empty query copies every album.
            synchronized (mLock) {
                albumList.clear();
                if (!TextUtils.isEmpty(content)) {
                    for (PlayerLocalAlbumBean album : mAllAlbums) {
                        if (containsKey(album.getTitle(), content)) {
                            albumList.add(album);
                        }
                    }
                } else {
                    albumList.addAll(mAllAlbums);
                }
            }
        }

        private void searchArtist(String content) {
            synchronized (mLock) {
                artistList.clear();
                // Artists match on their name only; an empty query copies them all.
                if (!TextUtils.isEmpty(content)) {
                    for (LocalArtistBean artist : mAllArtists) {
                        if (containsKey(artist.getName(), content)) {
                            artistList.add(artist);
                        }
                    }
                } else {
                    artistList.addAll(mAllArtists);
                }
            }
        }

        private void searchSong(String content) {
            synchronized (mLock) {
                songList.clear();
                if (!TextUtils.isEmpty(content)) {
                    for (LocalSongBean song : mAllSongs) {
                        // A song matches on its title or on its artist name, so searching an
                        // artist also lists that artist's songs.
                        if (containsKey(song.title, content) || containsKey(song.artistName, content)) {
                            songList.add(song);
                        }
                    }
                } else {
                    songList.addAll(mAllSongs);
                }
            }
        }

        @Override
        public Void doInBackground(String... params) {
            // Runs on a background thread and writes only to this task's own lists; the views are
            // updated later in onPostExecute.
            String content = params[0];
            searchSong(content);
            searchArtist(content);
            searchAlbum(content);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread. Each section shows its count and is hidden when it has no
            // matches.
            mSongAdapter.replaceData(songList);
            mTvSongCount.setText(getString(R.string.video_count, songList.size()));
            mLayoutSong.setVisibility(songList.isEmpty() ? View.GONE : View.VISIBLE);

            mArtistAdapter.replaceData(artistList);
            mTvArtistCount.setText(getString(R.string.artist_count, artistList.size()));
            mLayoutArtist.setVisibility(artistList.isEmpty() ? View.GONE : View.VISIBLE);

            mAlbumAdapter.replaceData(albumList);
            mTvAlbumCount.setText(getString(R.string.album_count, albumList.size()));
            mLayoutAlbum.setVisibility(albumList.isEmpty() ? View.GONE : View.VISIBLE);

            // The result layout gives way to the empty layout only when all three sections are
            // empty.
            boolean empty = songList.isEmpty() && artistList.isEmpty() && albumList.isEmpty();
            mLayoutResult.setVisibility(empty ? View.GONE : View.VISIBLE);
            mLayoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
