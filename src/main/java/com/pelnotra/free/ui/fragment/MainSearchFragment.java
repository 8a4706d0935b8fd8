/*
 * Builds the search landing screen from three parts: a horizontal row of themes, a set of
 * recommended search tags, and a history tag list read from the database. Tapping a tag opens
 * YoutubeSearchActivity. While its view exists, the fragment subscribes to EventBus and rebuilds
 * the history tags when an updateSearchHistory message arrives. Views are bound by ButterKnife in
 * onCreateView before any init method touches them. The EventBus registration made there is undone
 * in onDestroyView, before the unbind.
 */
package com.pelnotra.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerSearchRecommendAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.YoutubeSearchActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchFragment extends Fragment {
    private Unbinder mUnbinder;
    private View mRootView;

    @BindView(R.id.layout_history)
    ViewGroup mLayoutHistory;
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tag_layout_history)
    TagLayout mTagLayoutHistory;
    @BindView(R.id.tag_layout_recommend)
    TagLayout mTagLayoutRecommend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The fullscreen flag is set on the hosting activity's window, so it covers the whole
        // activity and stays after this fragment's view is gone.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRootView = inflater.inflate(R.layout.activity_search_youtube_recommend, container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initRecyclerTheme();
        initTagLayoutRecommend();
        initTagLayoutHistory();
        // Registered after the first history build, so only later changes arrive as events.
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps an updateSearchHistory event from reaching
        // initTagLayoutHistory after the bound views have been set to null.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    private void initRecyclerTheme() {
        mRvTheme.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvTheme.setAdapter(new PlayerRecyclerSearchRecommendAdapter(PlayerYoutubeDataHelper.getThemeList(getActivity())));
        // The spacing values are given in dp and converted to pixels against the activity before
        // the decoration is built.
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL, PlayerUIUtils.dp2px(getActivity(), 17.0F), 0, PlayerUIUtils.dp2px(getActivity(), 14.0F), 0, true);

        mRvTheme.addItemDecoration(itemDecoration);
    }

    private void initTagLayoutHistory() {
        List<String> history = PlayerDBHelper.querySearchHistory(getActivity());
        // With no history, the whole section is hidden and old tags are cleared, so a rebuild
        // after deletion shows nothing stale. Otherwise, for history ["a", "b"], two tags appear,
        // and tapping "b" opens the search screen with SEARCH set to "b".
        if (history.isEmpty()) {
            mLayoutHistory.setVisibility(View.GONE);
            mTagLayoutHistory.cleanTags();
        } else {
            mLayoutHistory.setVisibility(View.VISIBLE);
            mTagLayoutHistory.setTags(history);
            mTagLayoutHistory.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int checkedState) {
                    Intent intent = new Intent(getActivity(), YoutubeSearchActivity.class);
                    intent.putExtra("SEARCH", text);
                    startActivity(intent);
                }
            });
        }
    }

    private void initTagLayoutRecommend() {
        // The check marks set next go to positions 0, 1 and 2, the first three entries of this
        // list, so the list must be set first.
        mTagLayoutRecommend.setTags(PlayerYoutubeDataHelper.getSearchRecommendList(getActivity()));
        // 需要标记
        mTagLayoutRecommend.setCheckTag(0, 1, 2);
        // 按钮点击事件
        mTagLayoutRecommend.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int checkedState) {
                Intent intent = new Intent(getActivity(), YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", text);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_delete_history)
    public void deleteHistory() {
        PlayerCustomDialog.showConfirmDeleteAllSearchHistoryDialog(getActivity());
    }

    @OnClick(R.id.layout_search)
    public void goToSearch() {
        // Opens the search screen with no SEARCH extra, unlike a tag tap, which supplies the
        // query.
        startActivity(new Intent(getActivity(), YoutubeSearchActivity.class));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchHistory(PlayerMsgBean msgBean) {
        // Every PlayerMsgBean posted reaches this method on the main thread, where touching views
        // is allowed; only the updateSearchHistory message triggers a rebuild.
        if (msgBean.msg.equals("updateSearchHistory")) {
            initTagLayoutHistory();
        }
    }
}
