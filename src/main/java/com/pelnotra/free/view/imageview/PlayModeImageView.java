/*
 * Button of the players that shows and switches the play mode stored in PlayerSPHelper, which the
 * data holders read when they pick the next item: 0 = in order with wrap-around, 1 = repeat the
 * current item, 2 = random. The mode is shown as the image level, so the layout's drawable is a
 * level-list with one picture per mode (levels 0, 1 and 2).
 */
package com.pelnotra.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelnotra.free.model.helper.PlayerSPHelper;

public class PlayModeImageView extends AppCompatImageView implements View.OnClickListener {
    private static final int MODE_COUNT = 3;

    public PlayModeImageView(Context context) {
        this(context, null);
    }

    public PlayModeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Shows the stored mode.
     */
    public void initMode() {
        setImageLevel(PlayerSPHelper.getPlayMode());
    }

    @Override
    public void onClick(View v) {
        // Order -> repeat one -> random -> order; a value outside the range starts over at order.
        int mode = PlayerSPHelper.getPlayMode();
        mode = (mode < 0 || mode >= MODE_COUNT - 1) ? 0 : mode + 1;
        PlayerSPHelper.setPlayMode(mode);
        initMode();
    }
}
