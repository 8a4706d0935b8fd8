/*
 * Shows local media in three tabs (songs, artists and albums) on a ViewPager, but only once
 * storage permission is granted. init requests the STORAGE group through PlayerPermissionHelper
 * and loads a banner ad. A grant builds the pager and posts a grantedStoragePermission event on
 * EventBus, and a denial finishes the activity. On return from the permission settings screen,
 * onActivityResult checks again and takes the same two paths.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.ui.fragment.LocalAlbumFragment;
import com.pelnotra.free.ui.fragment.LocalArtistFragment;
import com.pelnotra.free.ui.fragment.LocalSongFragment;
import com.pelnotra.network.Ads_Management;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

public class LocalActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.vp_local)
    ViewPager mVpLocal;
    @BindView(R.id.tabs)
    TabLayout tab;

    /**
     * The tab order follows the add order, and setupWithViewPager takes the tab titles from the
     * adapter's page titles.
     */
    private void initViewPager() {
        FragmentPagerItemAdapter myPagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.songs, LocalSongFragment.class)
                .add(R.string.artists, LocalArtistFragment.class)
                .add(R.string.albums, LocalAlbumFragment.class)
                .create());
        mVpLocal.setAdapter(myPagerAdapter);

        tab.setupWithViewPager(mVpLocal);
    }

    /**
     * Reached from both the grant callback and the settings-screen return. Each call builds a
     * fresh adapter before the event is posted.
     */
    public void initWhenPermissionGranted() {
        initViewPager();
        // notify subscribers that storage permission is now granted
        EventBus.getDefault().post(new PlayerMsgBean("grantedStoragePermission", null));
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_local;
    }

    /**
     * Overriding finish lets the back icon's click binding call it directly.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        PlayerPermissionHelper.checkPermissions(this, new PlayerPermissionHelper.RequestListener() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                initWhenPermissionGranted();
            }
        }, Permission.Group.STORAGE);
        // The banner loads whatever the permission outcome is.
        Ads_Management.loadBannerAd(this, findViewById(R.id.adsLayout), AdSize.BANNER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the settings-screen request code is handled here; every other code goes to the
        // superclass.
        switch (requestCode) {
            case PlayerPermissionHelper.REQUEST_CODE_SETTING:
                if (PlayerPermissionHelper.hasPermissions(this, Permission.Group.STORAGE)) {
                    initWhenPermissionGranted();
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, LocalSearchActivity.class));
    }
}
