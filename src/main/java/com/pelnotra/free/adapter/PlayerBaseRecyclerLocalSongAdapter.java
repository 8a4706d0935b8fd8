/*
 * Drops a local song row when a "deleteSongFile" message arrives on the default EventBus. The
 * adapter subscribes only while attached to a RecyclerView: it registers on attach and unregisters
 * on detach.
 */
package com.pelnotra.free.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerMsgBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PlayerBaseRecyclerLocalSongAdapter extends BaseQuickAdapter<LocalSongBean, BaseViewHolder> {

    public PlayerBaseRecyclerLocalSongAdapter(@LayoutRes int layoutResId, @NonNull List<LocalSongBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration must be undone in onDetachedFromRecyclerView, or the bus keeps delivering
        // to an adapter that has left its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly; obj is cast to
     * LocalSongBean and looked up by equals, and -1 means the song isn't in this list, so nothing
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            LocalSongBean localSongBean = (LocalSongBean) msgBean.obj;
            int position = mData.indexOf(localSongBean);
            if (position != -1) {
                remove(position);
            }
        }
    }
}
