/*
 * Wraps each subclass screen in a sliding-up panel that holds either a video player or a local
 * music player, and keeps that panel in step with two bound playback services. onCreate inflates
 * the panel shell around the subclass layout, binds views, picks which player to show and then
 * calls the subclass init. onResume binds both services with this activity as the one connection,
 * and onServiceConnected registers the activity and player layouts with each service.
 * collapsePanel and expandPanel record a target state in mAimState, which onPanelStateChanged uses
 * to re-issue a move. Fullscreen is the sensor-landscape orientation request, left by restoring
 * saved system UI flags.
 */
package com.pelnotra.free.ui.activity.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.util.PlayerComponentUtils;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.bottomsheet.BottomSheetOptionsLocal;
import com.pelnotra.free.view.bottomsheet.BottomSheetOptionsOnline;
import com.pelnotra.free.view.bottomsheet.BottomSheetQueueLocal;
import com.pelnotra.free.view.bottomsheet.BottomSheetQueueOnline;
import com.pelnotra.free.view.player.SlidingLocalPlayerLayout;
import com.pelnotra.free.view.player.SlidingYoutubePlayerLayout;
import com.pelnotra.util.MusicQMUIStatusBarHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ResourceType")
public abstract class BaseSlidingPlayerActivity extends PlayerBaseApiActivity
        implements ServiceConnection, ViewTreeObserver.OnGlobalLayoutListener,
        SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Service references stay null until onServiceConnected delivers the matching binder; every
     * use outside that method checks for null first.
     */
    YoutubeService mYoutubeService;
    PlayerMusicService mMusicService;
    /**
     * Bottom sheets are created on first show and reused afterwards; dismissBottomSheetDialogs
     * skips any that were never created.
     */
    BottomSheetQueueOnline mBottomSheetQueueOnline;
    BottomSheetOptionsOnline mBottomSheetOptionsOnline;
    BottomSheetQueueLocal mBottomSheetQueueLocal;
    BottomSheetOptionsLocal mBottomSheetOptionsLocal;
    /**
     * Overlay over the panel while a playlist loads; showPanel sets its visibility.
     */
    @BindView(R.id.layout_loading_playlist)
    View mLayoutLoadingPlaylist;
    @BindView(R.id.sliding_up_panel_layout)
    SlidingUpPanelLayout mSlidingUpPanel;
    @BindView(R.id.layout_sliding_local_player)
    SlidingLocalPlayerLayout mLayoutSlidingLocalPlayer;
    @BindView(R.id.layout_sliding_youtube_player)
    SlidingYoutubePlayerLayout mLayoutSlidingYoutubePlayer;
    @BindView(R.id.layout_small_local_player)
    View mLayoutSmallLocalPlayer;
    @BindView(R.id.layout_small_youtube_player)
    View mLayoutSmallYoutubePlayer;
    /**
     * Target state of the last collapsePanel or expandPanel call, only ever COLLAPSED or EXPANDED;
     * onPanelStateChanged clears it to null once the panel settles elsewhere without a re-issue.
     */
    private SlidingUpPanelLayout.PanelState mAimState;
    /**
     * Last status bar text mode applied, starting false, so setStatusBarBlackText calls the helper
     * only on a real change.
     */
    private boolean mIsStatusBarBlackText;
    /**
     * Set on each onResume after the bind calls; onDestroy unbinds only when it is set.
     */
    private boolean mIsServiceBound;

    /**
     * Layout that createContentView inflates into the content_container of the panel shell.
     */
    public abstract int contentLayoutResId();

    /**
     * Called from onCreate after views are bound and the player panel is chosen, but before
     * EventBus registration and before any service has connected.
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * When true, onBackPressed skips the default back action once the panel is collapsed or
     * hidden, leaving it to the subclass.
     */
    public boolean needHandleOthersBeforeBackPressed() {
        return false;
    }

    /**
     * When true, setStatusBarBlackText returns at once and never changes the status bar.
     */
    public boolean isDarkStatusBarTheme() {
        return false;
    }

    /**
     * When true, collapsePanel keeps the current status bar text instead of clearing black text.
     */
    public boolean mustStatusBarBlackText() {
        return false;
    }

    /**
     * System UI visibility flags captured after setup and after each collapse or expand;
     * exitFullscreen restores them.
     */
    private int mSystemUiOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the panel views
        // inside it.
        setContentView(createContentView());
        MusicQMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        // Captured after the translucent call, so leaving fullscreen returns to these flags.
        mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
        // Panel setup reads the bound views, so it must follow bind; subclass init then runs with
        // the player already chosen.
        initSlidingUpPanel();
        init(savedInstanceState);
        // Pairs with unregister in onDestroy; quitVideo and quitMusic then receive posted
        // PlayerMsgBean events.
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the shell with no parent, then inflates the subclass layout straight into the
     * shell's content_container and returns the shell as the root view.
     */
    public View createContentView() {
        final View view = getLayoutInflater().inflate(R.layout.layout_sliding_up_panel, null);
        getLayoutInflater().inflate(contentLayoutResId(), view.findViewById(R.id.content_container));
        return view;
    }

    /**
     * Light mode gives black text and dark mode the opposite; nothing is applied when the value
     * has not changed.
     */
    public void setStatusBarBlackText(boolean blackText) {
        if (isDarkStatusBarTheme()) {
            return;
        }
        if (mIsStatusBarBlackText != blackText) {
            mIsStatusBarBlackText = blackText;
            if (blackText) {
                MusicQMUIStatusBarHelper.setStatusBarLightMode(this);
            } else {
                MusicQMUIStatusBarHelper.setStatusBarDarkMode(this);
            }
        }
    }

    private void initSlidingUpPanel() {
        // Touch dragging is off, so the panel moves only through collapsePanel and expandPanel.
        mSlidingUpPanel.setTouchEnabled(false);
        mSlidingUpPanel.addPanelSlideListener(this);
        // A current playlist shows the video player together with the loading overlay.
        if (PlayerPlaylistLoader.getInstance().getCurrentPlaylist() != null) {
            mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
            mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
            showPanel(true);
        } else {
            // Otherwise the player of the last played media type is shown if it still has items,
            // and video also needs overlay permission; if neither holds, both layouts keep their
            // layout-file visibility.
            if (PlayerPermissionHelper.hasOverlayPermission(this)
                    && PlayerSPHelper.isLatestPlayingMediaTypeVideo()
                    && !PlayerVideoDataHolder.getVideoList().isEmpty()) {
                mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
                mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
            } else if (PlayerSPHelper.isLatestPlayingMediaTypeMusic()
                    && !PlayerMusicDataHolder.getSongList().isEmpty()) {
                mLayoutSlidingLocalPlayer.setVisibility(View.VISIBLE);
                mLayoutSlidingYoutubePlayer.setVisibility(View.GONE);
            }
            // Gives the panel its height if it is hidden and hides the loading overlay.
            showPanel(false);
        }
        mLayoutSlidingYoutubePlayer.bindSlidingPlayerActivity(this);
        mLayoutSlidingLocalPlayer.bindSlidingPlayerActivity(this);
        // A null listener still makes the overlay clickable, so taps on it are consumed rather
        // than reaching the views beneath.
        mLayoutLoadingPlaylist.setOnClickListener(null);
    }

    /**
     * Hides the status bar and requests sensor landscape; onConfigurationChanged then switches the
     * video service.
     */
    public void enterFullscreen() {
        if (!isFullscreen()) {
            PlayerUIUtils.hideStatusBar(this, true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void exitFullscreen() {
        if (isFullscreen()) {
            // Restores the flags saved in mSystemUiOption, bringing the status bar back.
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiOption);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Fullscreen state lives only in the requested orientation, so there is no separate flag to
     * keep in sync.
     */
    public boolean isFullscreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /**
     * A panel height of zero counts as hidden; showing sets the height from sliding_panel_height
     * and puts the video service in small mode. The overlay visibility is applied even when the
     * panel was already shown.
     */
    public void showPanel(boolean loadingPlaylist) {
        if (isSlidingUpPanelHidden()) {
            mSlidingUpPanel.setPanelHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.sliding_panel_height));
            if (mYoutubeService != null) {
                mYoutubeService.showSmall();
            }
        }
        mLayoutLoadingPlaylist.setVisibility(loadingPlaylist ? View.VISIBLE : View.GONE);
    }

    public void collapsePanel() {
        // Returns only when already collapsed with no pending aim; with a pending aim it runs
        // again, which is how onPanelStateChanged re-issues a move.
        if (isSlidingUpPanelCollapsed() && mAimState == null) {
            return;
        }
        mAimState = SlidingUpPanelLayout.PanelState.COLLAPSED;
        // Small players are made visible before the move so onPanelSlide can fade them in.
        mLayoutSmallYoutubePlayer.setVisibility(View.VISIBLE);
        mLayoutSmallLocalPlayer.setVisibility(View.VISIBLE);
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        if (!mustStatusBarBlackText()) {
            setStatusBarBlackText(false);
        }
        // Re-read after the status bar change so exitFullscreen restores this mode.
        mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
        if (mYoutubeService != null) {
            mYoutubeService.showSmall();
        }
    }

    public void expandPanel() {
        // Skipped when the panel is already not collapsed (expanded, anchored, hidden or dragging)
        // and no aim is pending.
        if (!isSlidingUpPanelCollapsed() && mAimState == null) {
            return;
        }
        mAimState = SlidingUpPanelLayout.PanelState.EXPANDED;
        mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        setStatusBarBlackText(true);
        mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
        if (mYoutubeService != null) {
            mYoutubeService.showLarge();
        }
    }

    public boolean isSlidingUpPanelCollapsed() {
        return mSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    /**
     * Hidden is judged by height, not panel state, because hidePanel only zeroes the height.
     */
    public boolean isSlidingUpPanelHidden() {
        return mSlidingUpPanel.getPanelHeight() <= 0;
    }

    /**
     * Zeroes the height, collapses so the panel comes back small when shown, and dismisses every
     * sheet that exists.
     */
    public void hidePanel() {
        if (!isSlidingUpPanelHidden()) {
            mSlidingUpPanel.setPanelHeight(0);
            collapsePanel();
            dismissBottomSheetDialogs();
        }
    }

    public void showVideoOptions(VideoBean videoBean, boolean isCached) {
        if (mBottomSheetOptionsOnline == null) {
            mBottomSheetOptionsOnline = new BottomSheetOptionsOnline(this);
        }
        mBottomSheetOptionsOnline.setVideo(videoBean, isCached);
        mBottomSheetOptionsOnline.showAsOverlay();
    }

    /**
     * The service is attached only when the sheet is created; a sheet made before the service
     * connected gets it from onServiceConnected. Each show resets the queue and scrolls to the
     * current item.
     */
    public void showPlayingQueueOnline() {
        if (mBottomSheetQueueOnline == null) {
            mBottomSheetQueueOnline = new BottomSheetQueueOnline(this);
            if (mYoutubeService != null) {
                mBottomSheetQueueOnline.bindVideoService(mYoutubeService);
            }
        }
        mBottomSheetQueueOnline.resetQueue();
        mBottomSheetQueueOnline.scrollToCurrentVideo();
        mBottomSheetQueueOnline.showAsOverlay();
    }

    public void showSongOptions(LocalSongBean songBean, boolean isCached) {
        if (mBottomSheetOptionsLocal == null) {
            mBottomSheetOptionsLocal = new BottomSheetOptionsLocal(this);
        }
        mBottomSheetOptionsLocal.setSong(songBean, isCached);
        mBottomSheetOptionsLocal.showAsOverlay();
    }

    /**
     * Same pattern as the online queue, but shown with show rather than showAsOverlay.
     */
    public void showPlayingQueueLocal() {
        if (mBottomSheetQueueLocal == null) {
            mBottomSheetQueueLocal = new BottomSheetQueueLocal(this);
            if (mMusicService != null) {
                mBottomSheetQueueLocal.bindMusicService(mMusicService);
            }
        }
        mBottomSheetQueueLocal.resetQueue();
        mBottomSheetQueueLocal.scrollToCurrentSong();
        mBottomSheetQueueLocal.show();
    }

    /**
     * Called on pause and when the panel is hidden.
     */
    private void dismissBottomSheetDialogs() {
        if (mBottomSheetQueueOnline != null) {
            mBottomSheetQueueOnline.dismiss();
        }
        if (mBottomSheetOptionsOnline != null) {
            mBottomSheetOptionsOnline.dismiss();
        }
        if (mBottomSheetQueueLocal != null) {
            mBottomSheetQueueLocal.dismiss();
        }
        if (mBottomSheetOptionsLocal != null) {
            mBottomSheetOptionsLocal.dismiss();
        }
    }

    /**
     * Back undoes one layer at a time: fullscreen first, then an open panel, and only then the
     * default action unless the subclass claims it.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen()) {
            exitFullscreen();
        } else if (!isSlidingUpPanelCollapsed() && !isSlidingUpPanelHidden()) {
            collapsePanel();
        } else {
            if (!needHandleOthersBeforeBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The requested orientation, not newConfig, decides which mode the video service takes.
        if (mYoutubeService != null) {
            if (isFullscreen()) {
                mYoutubeService.enterFullscreen();
            } else {
                mYoutubeService.exitFullscreen();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissBottomSheetDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding is requested only for services not yet connected; the flag is set whether or not
        // a bind call was made on this resume.
        if (mYoutubeService == null) {
            YoutubeService.bindService(this, this);
        }
        if (mMusicService == null) {
            PlayerMusicService.bindService(this, this);
        }
        mIsServiceBound = true;
        // Acts now for a video service already connected; a new connection calls it again from
        // onServiceConnected.
        checkToShowPlayerState();
    }

    /**
     * Does nothing until the video service is connected. Fullscreen wins, then a current playlist,
     * then small or large mode to match a visible panel.
     */
    private void checkToShowPlayerState() {
        if (mYoutubeService != null) {
            if (isFullscreen()) {
                PlayerUIUtils.hideStatusBar(this, true);
                mYoutubeService.enterFullscreen();
            } else if (PlayerPlaylistLoader.getInstance().getCurrentPlaylist() != null) {
                mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
                mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
                showPanel(true);
            } else if (!isSlidingUpPanelHidden()) {
                if (isSlidingUpPanelCollapsed()) {
                    mYoutubeService.showSmall();
                } else {
                    mYoutubeService.showLarge();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the app is no longer in the foreground, or another package's app is on top, the
        // video service moves to its outside mode.
        if (!PlayerComponentUtils.isAppRunningForeground(this)
                || !PlayerComponentUtils.getRunningAppPackageName(this).equals(getPackageName())) {
            if (mYoutubeService != null) {
                mYoutubeService.showOutside();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One ServiceConnection (this) serves both bindings, so a single unbindService covers
        // both, connected or not yet. It is skipped if the screen never resumed to bind them.
        if (mIsServiceBound) {
            unbindService(this);
        }
        // Listeners are unregistered only for services that connected.
        if (mYoutubeService != null) {
            mYoutubeService.unregisterSlidingPlayerActivity(this);
            mYoutubeService.unregisterYoutubeListener(mLayoutSlidingYoutubePlayer);
        }
        if (mMusicService != null) {
            mMusicService.unregisterSlidingPlayerActivity(this);
            mMusicService.unregisterLocalMusicListener(mLayoutSlidingLocalPlayer);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The single connection tells the two bindings apart by binder type.
        // checkToShowPlayerState runs once the activity is registered, and an online queue sheet
        // made earlier is given the service here.
        if (service instanceof YoutubeService.YoutubeBinder) {
            mYoutubeService = ((YoutubeService.YoutubeBinder) service).getService();
            mYoutubeService.registerSlidingPlayerActivity(this);
            mYoutubeService.registerYoutubeListener(mLayoutSlidingYoutubePlayer);
            checkToShowPlayerState();
            mLayoutSlidingYoutubePlayer.bindVideoService(mYoutubeService);
            if (mBottomSheetQueueOnline != null) {
                mBottomSheetQueueOnline.bindVideoService(mYoutubeService);
            }
        } else if (service instanceof PlayerMusicService.MusicBinder) {
            mMusicService = ((PlayerMusicService.MusicBinder) service).getService();
            mMusicService.registerSlidingPlayerActivity(this);
            mMusicService.registerLocalMusicListener(mLayoutSlidingLocalPlayer);
            mLayoutSlidingLocalPlayer.bindMusicService(mMusicService);
            if (mBottomSheetQueueLocal != null) {
                mBottomSheetQueueLocal.bindMusicService(mMusicService);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The name argument is not checked, so both referenced services are unregistered whichever
        // one disconnected; the references themselves are kept.
        if (mYoutubeService != null) {
            mYoutubeService.unregisterSlidingPlayerActivity(this);
            mYoutubeService.unregisterYoutubeListener(mLayoutSlidingYoutubePlayer);
        }
        if (mMusicService != null) {
            mMusicService.unregisterSlidingPlayerActivity(this);
            mMusicService.unregisterLocalMusicListener(mLayoutSlidingLocalPlayer);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Small players fade as the panel opens: offset 0 gives alpha 1, offset 0.5 gives 0.5 and
        // offset 1 gives 0.
        float checkedAlpha = 1 - slideOffset;
        mLayoutSmallYoutubePlayer.setAlpha(checkedAlpha);
        mLayoutSmallLocalPlayer.setAlpha(checkedAlpha);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Small players are hidden once fully expanded; collapsePanel makes them visible again.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mLayoutSmallYoutubePlayer.setVisibility(View.GONE);
            mLayoutSmallLocalPlayer.setVisibility(View.GONE);
        }
        // Because mAimState is only COLLAPSED or EXPANDED, the ordinal test can hold only when the
        // two ordinals sum to 1 (0 with 1), meaning the panel settled in the other of the two
        // states; then, or on ANCHORED, the aimed move is issued again.
        if (newState == SlidingUpPanelLayout.PanelState.ANCHORED
                || (mAimState != null && 1 - newState.ordinal() == mAimState.ordinal())) {
            if (mAimState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                collapsePanel();
            } else if (mAimState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                expandPanel();
            }
        } else if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
            // Any other settled state ends the pending move; DRAGGING keeps it.
            mAimState = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Keeps the video service in small mode on each layout pass while the panel is collapsed.
        if (mYoutubeService != null && isSlidingUpPanelCollapsed()) {
            mYoutubeService.showSmall();
        }
    }

    /**
     * Both handlers receive every PlayerMsgBean on the main thread and act only on their own
     * message text, swapping which player layout is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitVideo(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("quitVideo")) {
            mLayoutSlidingYoutubePlayer.setVisibility(View.GONE);
            mLayoutSlidingLocalPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitMusic(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("quitMusic")) {
            mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
            mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
        }
    }
}
