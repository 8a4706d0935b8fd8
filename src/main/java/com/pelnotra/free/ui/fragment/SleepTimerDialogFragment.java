/*
 * Shows a dialog for choosing a sleep-timer length in minutes, starting or stopping
 * PlayerSleepTimerService, and displaying the running countdown. The seek bar's value is saved to
 * preferences as it moves and restored when the dialog is built. Set sends the value to the
 * service as the COUNT_DOWN_MINUTE extra, and Cancel stops the service. While shown through
 * show(FragmentManager), the fragment is registered on the default EventBus and receives
 * PlayerMsgBean posts: the tick handler shows the countdown and the finish handler hides it.
 */
package com.pelnotra.free.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.service.PlayerSleepTimerService;
import com.pelnotra.free.util.PlayerTimeFormat;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.util.MusicOnTouchScaleListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SleepTimerDialogFragment extends DialogFragment {
    @BindView(R.id.layout_count_down)
    ViewGroup mLayoutCountDown;
    @BindView(R.id.sb_time)
    IndicatorSeekBar mSbTime;
    @BindView(R.id.tv_cancel_timer)
    TextView mTvCancel;
    @BindView(R.id.tv_count_down_time)
    TextView mTvCountDownTime;
    @BindView(R.id.tv_selected_time)
    TextView mTvSelectedTime;
    @BindView(R.id.tv_set)
    TextView mTvSet;
    private Unbinder unbinder;

    private void initSeekBar() {
        mSbTime.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each move is saved at once, so the chosen minute is kept for the next opening
                // even when the dialog is closed without pressing Set.
                int progress = seekParams.progress;
                mTvSelectedTime.setText(String.valueOf(progress));
                PlayerSPHelper.setSleepTimerMinute(progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Restores the last saved minute as the bar's starting position.
        mSbTime.setProgress(PlayerSPHelper.getSleepTimerMinute());
    }

    private void initViews() {
        MusicOnTouchScaleListener listener = new MusicOnTouchScaleListener();
        mTvSet.setOnTouchListener(listener);
        mTvCancel.setOnTouchListener(listener);

        // setFlags replaces all of the paint's flags with the underline flag alone, rather than
        // adding it to the existing ones.
        mTvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_cancel_timer)
    public void cancelSleepTimer() {
        // Stops the service whether or not a timer is running, then closes the dialog.
        getActivity().stopService(new Intent(getActivity(), PlayerSleepTimerService.class));
        Toast.makeText(getActivity(), R.string.cancel_sleep_timer, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Unbinds and unregisters on every dismiss, whether by Set, Cancel, back or an outside tap.
     * Registration happens only in show(FragmentManager), so showing the dialog another way and
     * then dismissing it would unregister a subscriber that was never registered.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sleep_timer, null);
        MaterialDialog materialDialog = new PlayerCustomDialog(getActivity()).customView(view, false).build();
        // Binding happens after inflating the custom view and before initViews and initSeekBar,
        // which both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initSeekBar();
        // Removes the window's own background, so only the custom layout's look is drawn.
        materialDialog.getWindow().setBackgroundDrawable(null);
        return materialDialog;
    }

    @OnClick(R.id.tv_set)
    public void setSleepTimer() {
        // The minute is read from the bar itself, not from preferences.
        int minute = mSbTime.getProgress();
        Intent intent = new Intent(getActivity(), PlayerSleepTimerService.class);
        intent.putExtra("COUNT_DOWN_MINUTE", minute);
        getActivity().startService(intent);
        Toast.makeText(getActivity(), getString(R.string.set_sleep_timer, minute), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void show(FragmentManager manager) {
        show(manager, "sleep timer");
        // Registered right after showing; onDismiss unregisters, which pairs with this call only
        // when the dialog was opened through this method.
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void sleepTimerFinish(PlayerMsgBean msgBean) {
        // Both subscriber methods receive every PlayerMsgBean, so each one acts only on its own
        // msg string.
        if (msgBean.msg.equals("sleepTimerFinish")) {
            mLayoutCountDown.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.expire_sleep_timer, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void sleepTimerTick(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("sleepTimerTick")) {
            // For a tick message, obj must be a Long: any other type throws ClassCastException,
            // and null throws NullPointerException on unboxing.
            long finishTime = (Long) msgBean.obj;
            mLayoutCountDown.setVisibility(View.VISIBLE);
            mTvCountDownTime.setText(PlayerTimeFormat.durationFormat(finishTime));
        }
    }
}
