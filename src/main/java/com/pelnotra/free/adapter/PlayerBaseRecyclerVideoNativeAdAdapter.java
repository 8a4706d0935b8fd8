/*
 * Lists video items with native ad rows mixed into the backing list mData. Every override that
 * changes data strips the old ad placeholders and reinserts them after the 4th, 10th and 18th
 * videos when the list is long enough, and getData hides them from callers. Ads are loaded into
 * mAdList when the adapter attaches and destroyed when it detaches, and mAdLock guards that list
 * against the asynchronous load callback. Ad rows pick their ad by adIndex and collapse to zero
 * height until ads exist.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.global.PlayerAdConfig;
import com.pelnotra.free.global.PlayerNativeAdSdk;
import com.pelnotra.free.global.PlayerOnNativeAdCallBack;
import com.pelnotra.free.view.NativeAdTemplateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView的适配器基类
 */

public abstract class PlayerBaseRecyclerVideoNativeAdAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * View type codes chosen by the delegate from VideoBean.isAd.
     */
    private static final int DATA = 100;
    private static final int AD = 200;
    /**
     * When false, no placeholders are inserted, no ads are loaded, and getData returns the plain
     * data.
     */
    private final boolean mDisplayAd;
    public final Object mAdLock = new Object();
    public List<UnifiedNativeAd> mAdList;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public PlayerBaseRecyclerVideoNativeAdAdapter(@LayoutRes int layoutResId, @NonNull List<VideoBean> data, boolean displayAd) {
        // No layout is passed to super because layouts come per view type from the delegate
        // registered below.
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<VideoBean>() {
            @Override
            public int getItemType(VideoBean entity) {
                return entity.isAd ? AD : DATA;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(DATA, layoutResId)
                .registerItemType(AD, R.layout.recycler_item_native_ad);

        mDisplayAd = displayAd;

        // The initial list gets its placeholders too, not only later updates.
        checkToInsertAds();
    }

    @Override
    public void setNewData(@Nullable List<VideoBean> data) {
        super.setNewData(data);

        checkToInsertAds();
    }

    @Override
    public void addData(@NonNull Collection<? extends VideoBean> newData) {
        super.addData(newData);

        checkToInsertAds();
    }

    @Override
    public void addData(@NonNull VideoBean data) {
        super.addData(data);

        checkToInsertAds();
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends VideoBean> newData) {
        super.addData(position, newData);

        checkToInsertAds();
    }

    @Override
    public void addData(int position, @NonNull VideoBean data) {
        super.addData(position, data);

        checkToInsertAds();
    }

    @Override
    public void replaceData(@NonNull Collection<? extends VideoBean> newData) {
        super.replaceData(newData);

        checkToInsertAds();
    }

    /**
     * Existing ad entries are removed first so repeated calls don't stack ads. Inserting at 18,
     * then 10, then 4 keeps each position counted in videos: with 25 videos the ads end up at
     * indexes 4, 11 and 20, after the 4th, 10th and 18th videos.
     */
    private void checkToInsertAds() {
        // Whether to display the native ad.
        if (mData != null && mDisplayAd) {
            for (Iterator<VideoBean> iterator = mData.iterator(); iterator.hasNext(); ) {
                VideoBean entity = iterator.next();
                if (entity.isAd) {
                    iterator.remove();
                }
            }
            checkToInsertAd(18, 2);
            checkToInsertAd(10, 1);
            checkToInsertAd(4, 0);
            // Ad rows come and go here without their own notifications, so the whole list is
            // refreshed.
            notifyDataSetChanged();
        }
    }

    private void checkToInsertAd(int position, int adIndex) {
        // Needs more than position entries, so an ad never ends the list: 11 videos get ads at 4
        // and 10, and 4 videos get none.
        if (mData != null && mDisplayAd && mData.size() > position) {
            if (!mData.get(position).isAd) {
                mData.add(position, new VideoBean(true, adIndex));
            }
        }
    }

    @NonNull
    @Override
    public List<VideoBean> getData() {
        // Returns a new list without placeholders, so its indexes differ from adapter positions
        // and changes to it don't reach the adapter.
        if (mDisplayAd && mData != null) {
            List<VideoBean> adapterEntities = new ArrayList<>();
            for (VideoBean entity : mData) {
                if (!entity.isAd) {
                    adapterEntities.add(entity);
                }
            }
            return adapterEntities;
        } else {
            return super.getData();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean entity) {
        if (entity.isAd) {
            NativeAdTemplateView templateView = helper.getView(R.id.native_ad_template_view);
            // With no ads loaded the row is hidden and given zero height so the placeholder takes
            // no space.
            if (mAdList == null || mAdList.isEmpty()) {
                templateView.setVisibility(View.GONE);
                helper.itemView.getLayoutParams().height = 0;
            } else {
                // The modulo reuses loaded ads: with 2 ads, adIndex 2 shows ad 0.
                templateView.setNativeAd(mAdList.get(entity.adIndex % mAdList.size()));
                templateView.setVisibility(View.VISIBLE);
                helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            convertRealData(helper, entity);
        }
    }

    /**
     * Like {@link BaseQuickAdapter#convert(BaseViewHolder, Object)}
     */
    public abstract void convertRealData(BaseViewHolder helper, VideoBean entity);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Loading starts once a RecyclerView is attached; loadAds skips the request if a list
        // already exists.
        loadAds();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        destroyAds();
    }

    private void destroyAds() {
        synchronized (mAdLock) {
            if (mAdList != null) {
                for (UnifiedNativeAd nativeAd : mAdList) {
                    nativeAd.destroy();
                }
            }

            // Clearing to null lets a later attach load fresh ads.
            mAdList = null;
        }
    }

    private void loadAds() {
        synchronized (mAdLock) {
            // Whether to display the native ad.
            if (mAdList == null && mDisplayAd) {
                mAdList = new ArrayList<>();

                PlayerNativeAdSdk.loadNativeAd(PlayerAdConfig.MUSIC_NATIVE_IN_LIST, 3,
                        new PlayerOnNativeAdCallBack() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                                super.onUnifiedNativeAdLoaded(nativeAd);

                                synchronized (mAdLock) {
                                    // A callback arriving after detach finds null and adds
                                    // nothing.
                                    if (mAdList != null) {
                                        mAdList.add(nativeAd);
                                        // Ad rows are rebound once at least three ads exist;
                                        // getHeaderLayoutCount is added because mData indexes
                                        // exclude header views.
                                        if (mAdList.size() >= 3) {
                                            for (int i = 0; i < mData.size(); i++) {
                                                VideoBean entity = mData.get(i);
                                                if (entity.isAd) {
                                                    notifyItemChanged(i + getHeaderLayoutCount());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }
}
