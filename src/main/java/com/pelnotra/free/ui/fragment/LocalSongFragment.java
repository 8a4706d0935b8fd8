/*
 * Lists all local songs, shows their count and can start playback of the whole list in random
 * order. init must build the adapter before initViews, because the count is read from the
 * adapter's data. A delete event re-reads that count from the adapter without reloading the list.
 */
package com.pelnotra.free.ui.fragment;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerLocalSongAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.fragment.base.PlayerBaseLocalFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LocalSongFragment extends PlayerBaseLocalFragment {

    @BindView(R.id.rv_song) RecyclerView mRvSong;
    @BindView(R.id.tv_count) TextView mTvCount;

    private RecyclerLocalSongAdapter mSongAdapter;

    // 初始化 RecyclerView
    private void initRecyclerView() {
        mRvSong.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song, PlayerSongLoader.getAllSongs(getActivity()));
        mRvSong.setAdapter(mSongAdapter);
    }



    // 更新视图的内容
    private void initViews() {
        // The count comes from the adapter's current data, not from a fresh query, so it always
        // matches the rows the list holds at that moment.
        mTvCount.setText(getString(R.string.song_count, mSongAdapter.getData().size()));  // 列表中歌曲的数量
    }

    @Override
    public void init() {
        initRecyclerView();
        initViews();
    }

    @Override
    public void receiveDeleteSongEvent(LocalSongBean bean) {
        initViews();
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_local_song;
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {
        // Shuffles a copy so the order shown in the adapter stays as it was; the service gets the
        // shuffled list and starts at index 0, which is its first shuffled song.
        ArrayList<LocalSongBean> localSongBeanList = new ArrayList<>(mSongAdapter.getData());
        if (!localSongBeanList.isEmpty()) {
            Collections.shuffle(localSongBeanList);
            PlayerMusicService.showSongs(getActivity(), localSongBeanList, 0);
        } else {
            Toast.makeText(getActivity(), R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
