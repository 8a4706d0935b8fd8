/*
 * Inflates the radio screen layout and wires its start button to open GenresThemeActivity; that
 * click is the fragment's only behavior.
 */
package com.pelnotra.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.GenresThemeActivity;

public class MainRadioFragment extends Fragment{
    Button btnstartfm;
    ImageView img;

    private Unbinder mUnbinder;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.activity_radio, container, false);
        // The button is looked up by hand, not through the ButterKnife bind on the next line, and
        // is assigned before the listener below uses it.
        btnstartfm=mRootView.findViewById(R.id.btnstartfm);
        mUnbinder = ButterKnife.bind(this, mRootView);

        btnstartfm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GenresThemeActivity.class);
                startActivity(intent);
            }
        });
        return mRootView;
    }
}
