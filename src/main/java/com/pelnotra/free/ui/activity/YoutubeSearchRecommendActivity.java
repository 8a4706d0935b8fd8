/*
 * A search start page that offers theme items in a horizontal list, recommended search tags, and
 * the user's past searches as tags. Tapping a recommended or history tag opens
 * YoutubeSearchActivity with the tag text as the "SEARCH" extra, while the search bar opens it
 * with no term. The history section is built from the database at init. It is rebuilt whenever an
 * updateSearchHistory message is delivered on the main thread. The delete icon only shows a
 * confirm dialog.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerSearchRecommendAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeSearchRecommendActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.layout_history)
    ViewGroup mLayoutHistory;
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tag_layout_history)
    TagLayout mTagLayoutHistory;
    @BindView(R.id.tag_layout_recommend)
    TagLayout mTagLayoutRecommend;

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_search_youtube_recommend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerTheme();
        initTagLayoutRecommend();
        initTagLayoutHistory();
    }

    private void initRecyclerTheme() {
        PlayerGridDividerItemDecoration itemDecoration;
        // Horizontal and not reversed, so theme items scroll sideways from the start edge.
        mRvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTheme.setAdapter(new PlayerRecyclerSearchRecommendAdapter(PlayerYoutubeDataHelper.getThemeList(this)));
        // Spacing values are given in dp and converted with dp2px, so the gaps keep the same
        // physical size on any screen density.
        itemDecoration = new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL,
                PlayerUIUtils.dp2px(this, 17.0F), 0, PlayerUIUtils.dp2px(this, 14.0F), 0, true);
        mRvTheme.addItemDecoration(itemDecoration);
    }

    private void initTagLayoutRecommend() {
        mTagLayoutRecommend.setTags(PlayerYoutubeDataHelper.getSearchRecommendList(this));
        mTagLayoutRecommend.setCheckTag(0, 1, 2);
        mTagLayoutRecommend.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int modeTag) {
                // Both tag layouts open the same search screen, and the text of the tapped tag
                // becomes the query.
                Intent intent = new Intent(YoutubeSearchRecommendActivity.this, YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", text);
                startActivity(intent);
            }
        });
    }

    private void initTagLayoutHistory() {
        List<String> searchList = PlayerDBHelper.querySearchHistory(this);
        // With no history the whole section is hidden and the old tags are removed, so a cleared
        // history leaves no stale tags on screen.
        if (searchList.isEmpty()) {
            mLayoutHistory.setVisibility(View.GONE);
            mTagLayoutHistory.cleanTags();
        } else {
            mLayoutHistory.setVisibility(View.VISIBLE);
            mTagLayoutHistory.setTags(searchList);
            // Set on every rebuild that finds history, not only at init.
            mTagLayoutHistory.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int modeTag) {
                    Intent intent = new Intent(YoutubeSearchRecommendActivity.this, YoutubeSearchActivity.class);
                    intent.putExtra("SEARCH", text);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN requires, so it can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchHistory(PlayerMsgBean bean) {
        // Only messages whose msg equals "updateSearchHistory" rebuild the history; other
        // PlayerMsgBean events are ignored.
        if (bean.msg.equals("updateSearchHistory")) {
            initTagLayoutHistory();
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.layout_search)
    public void goToSearch() {
        // No "SEARCH" extra is set, so the search screen opens without a query.
        Intent intent = new Intent(this, YoutubeSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_delete_history)
    public void deleteHistory() {
        // Nothing is deleted here; the history tags on this screen change only when
        // updateSearchHistory rebuilds them.
        PlayerCustomDialog.showConfirmDeleteAllSearchHistoryDialog(this);
    }

}
