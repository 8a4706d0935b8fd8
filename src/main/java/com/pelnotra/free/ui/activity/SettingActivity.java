/*
 * Settings screen with a single switch for ignoring short songs; the choice is stored through
 * PlayerSPHelper and announced to the rest of the app over EventBus.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.network.AdsClassnewOne;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.switch_ignore)
    SwitchButton mSwitchIgnore;

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout, each call also makes the window fullscreen and calls
        // AdsClassnewOne.ShowADS.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(SettingActivity.this);
        return R.layout.activity_setting;
    }

    private void initViews() {
        // Sets the stored value without firing the change listener, so opening the screen neither
        // rewrites the preference nor posts an update event.
        mSwitchIgnore.setCheckedImmediatelyNoEvent(PlayerSPHelper.isSettingIgnoreSongsLessThan());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
    }

    @OnCheckedChanged(R.id.switch_ignore)
    public void onCheckedChanged(boolean isChecked) {
        PlayerSPHelper.setSettingIgnoreSongsLessThan(isChecked);
        // Listeners for updateSettingIgnore pick up the new preference; the message carries no
        // payload.
        EventBus.getDefault().post(new PlayerMsgBean("updateSettingIgnore", null));
    }

    @OnClick(R.id.layout_ignore)
    public void onClick(View view) {
        // Tapping anywhere on the row toggles the switch, which in turn runs onCheckedChanged.
        mSwitchIgnore.performClick();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }
}
