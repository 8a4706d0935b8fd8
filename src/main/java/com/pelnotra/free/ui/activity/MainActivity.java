/*
 * Main screen with four swipeable pages (YouTube, favorites, radio, search), each shown by an icon
 * tab, and a title that follows the selected page. Both `init` and `onNewIntent` route any
 * ACTION_VIEW intent through `checkToPlayMusicFromSystemIntent`, which looks up the song and hands
 * the song list to `PlayerMusicService`. The menu button opens a dialog drawer whose entries
 * launch the equalizer, interest chooser, settings, sleep timer, sharing, store and rating
 * screens. `init` must build the pager adapter before the tab layout, and `onDestroy` cancels all
 * requests on the shared `PlayerOkHttp` instance.
 */
package com.pelnotra.free.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.http.PlayerOkHttp;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.ui.fragment.MainFavoriteFragment;
import com.pelnotra.free.ui.fragment.MainRadioFragment;
import com.pelnotra.free.ui.fragment.MainSearchFragment;
import com.pelnotra.free.ui.fragment.MainYoutubeFragment;
import com.pelnotra.free.ui.fragment.SleepTimerDialogFragment;
import com.pelnotra.network.Preferen;
import com.pelnotra.network.PrefrenceADS;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class MainActivity extends BaseSlidingPlayerActivity {
    private static final String TAG = "MainActivity";
    public static Boolean Locked;
    MainActivity mainActivity;
    PrefrenceADS preferenc;
    @BindView(R.id.smart_tab)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.iv_nav)
    ImageView imgmenu;
    @BindView(R.id.txt)
    public TextView textView;
    Handler handler;
    Intent intent;
    Preferen preferen;

    private void checkToPlayMusicFromSystemIntent() {
        try {
            Intent intent = getIntent();
            // Launches without ACTION_VIEW, such as a normal start from the launcher, are ignored
            // with no toast.
            if (!TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
                return;
            }
            String uri = intent.getDataString();
            if (TextUtils.isEmpty(uri)) {
                failedToPlayMusicFromSystemIntent();
                return;
            }
            String songId = uri.substring(uri.lastIndexOf("/") + 1);
            LocalSongBean localSongBean = PlayerSongLoader.getSongById(this, songId);
            if (localSongBean.equals(LocalSongBean.EMPTY_SONG)) {
                failedToPlayMusicFromSystemIntent();
                return;
            }
            List<LocalSongBean> songList = PlayerMusicDataHolder.getSongList();
            int index = songList.indexOf(localSongBean);
            // With current index 3 in a non-empty list, the song is inserted at 4. With an empty
            // list it goes in at the current index itself. `Math.max` keeps a negative current
            // index, for example -1 with an empty list, from becoming an invalid insert position
            // of -1.
            if (index == -1) {
                index = PlayerMusicDataHolder.getCurrentIndex() + (songList.isEmpty() ? 0 : 1);
                index = Math.max(index, 0);
                songList.add(index, localSongBean);
            }
            PlayerMusicService.showSongs(this, songList, index);
        } catch (Exception e) {
            e.printStackTrace();
            failedToPlayMusicFromSystemIntent();
        }
    }

    private void failedToPlayMusicFromSystemIntent() {
        Toast.makeText(this, R.string.cannot_play_song, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the default text tabs with inflated `ImageView`s whose drawable is picked by page
     * position. The pager must already have its adapter, because `setViewPager` builds one tab per
     * adapter page.
     */
    private void initTabLayout() {
        mTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.layout_custom_tab, container, false);
                int resId = 0;
                switch (position) {
                    case 0:
                        resId = R.drawable.toggle_main_tab_youtube;
                        break;
                    case 1:
                        resId = R.drawable.toggle_main_tab_favorite;
                        break;
                    case 2:
                        resId = R.drawable.toggle_main_tab_radio;
                        break;
                    case 3:
                        resId = R.drawable.toggle_main_tab_search;
                        break;
                    // Any position past the four known pages gets the inflated view with no image
                    // set.
                    default:
                        return imageView;
                }
                imageView.setImageResource(resId);
                return imageView;
            }
        });
        mTabLayout.setViewPager(mVpMain);
    }

    /**
     * Page order here must match the icon switch in `initTabLayout` and the title mapping in
     * `init`. Titles are empty because the tabs show only icons.
     */
    private void initViewPager() {
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add("", MainYoutubeFragment.class)
                .add("", MainFavoriteFragment.class)
                .add("", MainRadioFragment.class)
                .add("", MainSearchFragment.class)
                .create();
        mVpMain.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
    }

    /**
     * Besides returning the layout id, this sets the window to fullscreen and creates the
     * `Preferen` instance as side effects.
     */
    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferen = new Preferen(this);
        return R.layout.activity_main;
    }

    @OnClick(R.id.iv_nav)
    public void gotodialog() {
        showdrawer();

    }

    /**
     * `initViewPager` runs before `initTabLayout` because the tab layout reads the pager's
     * adapter. The initial "Browse" title matches page 0, since `onPageSelected` only fires on
     * later page changes.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initViewPager();
        initTabLayout();
        checkToPlayMusicFromSystemIntent();
        textView.setText("Browse");
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position from 3 upward gets "Search".
                String title = position == 0 ? "Browse" : position == 1 ? "Library" : position == 2 ? "FM Radio" : "Search";
                textView.setText(title);
            }
        });
    }

    /**
     * Sends the whole task to the background instead of finishing, so playback state and this
     * activity survive. It always reports the back press as handled.
     */
    @Override
    public boolean needHandleOthersBeforeBackPressed() {
        moveTaskToBack(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PlayerOkHttp.getInstance().cancelAll();
    }

    /**
     * `setIntent` must come first, because `checkToPlayMusicFromSystemIntent` reads `getIntent()`
     * and would otherwise see the intent that first started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkToPlayMusicFromSystemIntent();
    }

    /**
     * Builds a fresh dialog on each call. It is not cancelable, so back and outside taps do not
     * close it. The two `nilllay` areas act as the close targets, and each menu entry dismisses
     * the dialog after starting its action.
     */
    private void showdrawer() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.drawer_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout equalizer = dialog.findViewById(R.id.d_eqa);
        LinearLayout musicTaste = dialog.findViewById(R.id.d_musictaste);
        LinearLayout sleepTimer = dialog.findViewById(R.id.d_toff);
        LinearLayout setting = dialog.findViewById(R.id.d_setting);
        LinearLayout share = dialog.findViewById(R.id.d_share);
        LinearLayout moreApps = dialog.findViewById(R.id.d_moreapp);
        LinearLayout rateUs = dialog.findViewById(R.id.d_rateus);
        LinearLayout disView = dialog.findViewById(R.id.nilllay);
        LinearLayout disView1 = dialog.findViewById(R.id.nilllay1);
        disView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        disView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        equalizer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                try {
                    // Asks the system for an audio effect control panel for music content. If no
                    // app handles it, `startActivity` throws and the catch shows the "no
                    // equalizer" toast instead of crashing.
                    Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                    intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, R.string.no_equalizer, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        musicTaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChooseInterestsActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        sleepTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SleepTimerDialogFragment fragment = new SleepTimerDialogFragment();
                fragment.show(getSupportFragmentManager());
                dialog.dismiss();
            }
        });
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMoreApp("https://play.google.com/store/apps/details?id=com.pelnotra_online_music");
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers a plain-text share through the system chooser. The text includes a store
                // link built from this app's own package name.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = "Enjoy Free Music Player" + " https://play.google.com/store/apps/details?id=" + getPackageName();
                String shareSub = "Share App";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share via"));
                dialog.dismiss();
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toRateApp();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens this app's store page through a `market:` URI, but only if at least one activity
     * resolves it. With no store installed, nothing happens and no message is shown.
     */
    public void toRateApp() {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() >= 1)
            startActivity(i);
    }

    /**
     * Static form of `toRateApp` for any activity: it builds the URI from that activity's package
     * name and applies the same resolve check.
     */
    public static void toGooglePlay(Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() >= 1)
            activity.startActivity(i);
    }

    /**
     * Tries the given URL first. On `ActivityNotFoundException` it falls back to a store search
     * built from the app name resource.
     */
    public void toMoreApp(String url) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.app_name))));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
