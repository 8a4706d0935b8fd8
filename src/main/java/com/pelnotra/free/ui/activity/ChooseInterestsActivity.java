/*
 * Runs a two-page interests picker. Page 0 shows genres in a two-row horizontal grid and page 1
 * shows themes in a three-row grid, each preselected from interests PlayerDBHelper stored earlier.
 * The bottom button and the two dot images move between pages, and both refuse to leave a page
 * while that page's adapter has an empty select list. Confirming on page 1 saves both selections,
 * queues playlist loads through PlayerRecommendLoader, adds the remaining playlists to a waiting
 * list and then finishes. On the first run the back arrow is hidden, the first banner playlist is
 * preloaded, and confirming opens MainActivity and clears the first-run flag.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerGenresInterestsAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerGenresThemeInterestsAdapter;
import com.pelnotra.free.adapter.PlayerViewPagerListAdapter;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.model.loader.PlayerRecommendLoader;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.NoScrollViewPager;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseInterestsActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.tv_operate)
    TextView mTvOperate;

    @BindView(R.id.vp_interests)
    NoScrollViewPager mVpInterests;

    @BindView(R.id.iv_dot_0)
    ImageView mIvDot0;

    @BindView(R.id.iv_dot_1)
    ImageView mIvDot1;

    /**
     * mGenresAdapter is assigned in initRecyclerGenres and mThemeAdapter in initRecyclerTheme,
     * both during init; onClick and operate dereference them without null checks.
     */
    public PlayerViewPagerListAdapter mPagerAdapter;
    public PlayerRecyclerGenresInterestsAdapter mGenresAdapter;
    public PlayerRecyclerGenresThemeInterestsAdapter mThemeAdapter;

    @Override
    public int contentLayoutResId() {
        // Making the window fullscreen and showing the ad are side effects of asking for the
        // layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(ChooseInterestsActivity.this);
        return R.layout.activity_choose_interests;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // First run only: preload the first banner playlist's details; an empty banner list skips
        // the preload rather than failing on get(0).
        if (PlayerSPHelper.isFirstChooseInterests()) {
            List<PlayerPlaylistBean> bannerList = PlayerYoutubeDataHelper.getBannerList(this);
            if (!bannerList.isEmpty()) {
                // load banner playlist details
                PlayerRecommendLoader.getInstance().loadPlaylistData(bannerList.get(0).id);
            }
        }

        initViews();
        initViewPager();
    }

    private void initViews() {
        mTvOperate.setOnTouchListener(new MusicOnTouchScaleListener());

        // On the first run the back arrow is hidden, so its click binding to finish() cannot fire.
        if (PlayerSPHelper.isFirstChooseInterests()) {
            // back arrow
            View ivBack = findViewById(R.id.iv_back);
            ivBack.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        List<View> pageViewList = new ArrayList<>();

        // Page order is fixed: index 0 is genres and index 1 is themes, and onPageSelected,
        // onBackPressed, onClick and operate all compare against these positions.
        pageViewList.add(initRecyclerGenres());
        pageViewList.add(initRecyclerTheme());

        mPagerAdapter = new PlayerViewPagerListAdapter(pageViewList);
        mVpInterests.setAdapter(mPagerAdapter);
        // The limit equals the page count (2), so neither page is destroyed and rebuilt when
        // switching.
        mVpInterests.setOffscreenPageLimit(pageViewList.size());
        mVpInterests.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Page 0 labels the button "next" and page 1 labels it OK, with the matching dot
                // highlighted; the listener only runs on a page change, so the state at page 0
                // comes from the layout.
                mTvOperate.setText(position == 0 ? R.string.next : android.R.string.ok);

                mIvDot0.setImageResource(position == 0 ? R.drawable.dot_selected : R.drawable.dot_unselected);
                mIvDot1.setImageResource(position == 1 ? R.drawable.dot_selected : R.drawable.dot_unselected);
            }
        });
    }

    private View initRecyclerGenres() {
        RecyclerView recycler = new RecyclerView(this);
        // Span count 2 with horizontal orientation gives two rows that scroll sideways.
        recycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));

        final List<PlayerGenresBean> genresList = PlayerYoutubeDataHelper.getGenresList(this);
        mGenresAdapter = new PlayerRecyclerGenresInterestsAdapter(genresList);
        // Starts with the genres the user chose before, so the screen shows saved picks when
        // reopened.
        mGenresAdapter.setSelectList(PlayerDBHelper.queryGenresInterests(this));
        recycler.setAdapter(mGenresAdapter);

        int left = PlayerUIUtils.dp2px(this, 16);
        int top = PlayerUIUtils.dp2px(this, 30);
        int space = PlayerUIUtils.dp2px(this, 15);
        // The span count and orientation given to the decoration match the layout manager above
        // (2, HORIZONTAL); the dp values are converted to pixels first.
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(2, RecyclerView.HORIZONTAL,
                left, space, top, space, true);
        recycler.addItemDecoration(itemDecoration);

        return addToContentLayout(recycler);
    }

    private View initRecyclerTheme() {
        RecyclerView recycler = new RecyclerView(this);
        // Three rows scrolling sideways, so the theme decoration below also uses span count 3.
        recycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false));

        final List<PlayerGenresBean> genresList = PlayerYoutubeDataHelper.getThemeList(this);
        mThemeAdapter = new PlayerRecyclerGenresThemeInterestsAdapter(genresList);
        mThemeAdapter.setSelectList(PlayerDBHelper.queryThemeInterests(this));
        recycler.setAdapter(mThemeAdapter);

        int left = PlayerUIUtils.dp2px(this, 61);
        int top = PlayerUIUtils.dp2px(this, 29);
        int space = PlayerUIUtils.dp2px(this, 10);
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(3, RecyclerView.HORIZONTAL,
                left, space, top, space, true);
        recycler.addItemDecoration(itemDecoration);

        return addToContentLayout(recycler);
    }

    /**
     * Centers the grid vertically on its page at wrap-content height. The cast is valid because
     * addView without params gives the child FrameLayout's default params, which are then edited
     * in place.
     */
    private View addToContentLayout(RecyclerView recycler) {
        FrameLayout content = new FrameLayout(this);
        content.addView(recycler);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recycler.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return content;
    }

    @Override
    public void onBackPressed() {
        // On the theme page, back returns to the genre page instead of leaving the screen.
        if (mVpInterests.getCurrentItem() == 1) {
            mVpInterests.setCurrentItem(0, true);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_dot_0, R.id.iv_dot_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dot_0:
                mVpInterests.setCurrentItem(0, true);
                break;
            case R.id.iv_dot_1:
                // Tapping the second dot follows the same rule as the button: at least one genre
                // must be selected before the theme page opens.
                boolean isSelectFirst = !mGenresAdapter.getSelectList().isEmpty();
                if (isSelectFirst) {
                    mVpInterests.setCurrentItem(1, true);
                    break;
                } else {
                    // choose at least 1
                    Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    @OnClick(R.id.tv_operate)
    public void operate() {
        // Page 0 only advances. Page 1 saves and exits, and needs at least one theme; the genre
        // check was already passed to reach it.
        if (mVpInterests.getCurrentItem() == 0) {
            if (mGenresAdapter.getSelectList().isEmpty()) {
                // choose at least 1
                Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
            } else {
                mVpInterests.setCurrentItem(1, true);
            }
        } else {
            if (mThemeAdapter.getSelectList().isEmpty()) {
                // choose at least 1
                Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
            } else {
                // update database
                PlayerDBHelper.updateGenresInterests(this, mGenresAdapter.getSelectList());
                // Both selections are saved before the loaders run and the screen finishes, so the
                // stored interests match what is queued.
                PlayerDBHelper.updateThemeInterests(this, mThemeAdapter.getSelectList());

                // obtain playlist data
                addNewVideosToWaiting();

                // add new playlists to waiting
                addNewPlaylistsToWaiting();

                // The flag is read before it is cleared. MainActivity opens only on the first
                // confirm, and later visits just finish back to the caller.
                if (PlayerSPHelper.isFirstChooseInterests()) {
                    // no need to show choose activity next time
                    startActivity(new Intent(this, MainActivity.class));
                    PlayerSPHelper.notFirstChooseInterests();
                }

                finish();
            }
        }
    }

    /**
     * For each selected genre, the first two playlists in its genresList (indices 0 and 1) are
     * handed to the loader. A genre with fewer than two entries would throw
     * IndexOutOfBoundsException.
     */
    private void addNewVideosToWaiting() {
        PlayerRecommendLoader loader = PlayerRecommendLoader.getInstance();
        for (PlayerGenresBean genres : mGenresAdapter.getSelectList()) {
            loader.loadPlaylistData(genres.genresList.get(0).id);
            loader.loadPlaylistData(genres.genresList.get(1).id);
        }
    }

    /**
     * Collects the playlists that are not loaded right away: each selected genre gives indices 2
     * to the end (a list of 5 gives 3), and each selected theme gives its whole list. They are
     * then stored together as waiting.
     */
    private void addNewPlaylistsToWaiting() {
        List<PlayerPlaylistBean> newPlaylistBeanList = new ArrayList<>();
        for (PlayerGenresBean genres : mGenresAdapter.getSelectList()) {
            newPlaylistBeanList.addAll(genres.genresList.subList(2, genres.genresList.size()));
        }
        for (PlayerGenresBean genres : mThemeAdapter.getSelectList()) {
            newPlaylistBeanList.addAll(genres.genresList);
        }
        PlayerDBHelper.addNewPlaylistsToWaiting(this, newPlaylistBeanList);
    }

    /**
     * Overridden only so the back arrow's click can be bound to finish().
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }
}
