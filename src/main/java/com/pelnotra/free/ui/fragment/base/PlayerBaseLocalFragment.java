package com.pelnotra.free.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerMsgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the local library tabs: inflates layoutResId(), binds the views, runs init(), and
 * hands each deleted song file to receiveDeleteSongEvent while the views exist.
 */
public abstract class PlayerBaseLocalFragment extends Fragment {
    private Unbinder mUnbinder;

    public abstract int layoutResId();

    /**
     * Runs once the views are bound.
     */
    public abstract void init();

    /**
     * A song file was deleted; the bean is the deleted song.
     */
    public abstract void receiveDeleteSongEvent(LocalSongBean bean);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        init();
        // Registered with the views and unregistered with them, so events never reach unbound
        // fields.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteSongFile(PlayerMsgBean msgBean) {
        if ("deleteSongFile".equals(msgBean.msg)) {
            receiveDeleteSongEvent((LocalSongBean) msgBean.obj);
        }
    }
}
