// Stands in for SeekParams of the IndicatorSeekBar library (com.github.warkiz.widget:indicatorseekbar,
// not served). A small replacement holding only the fields this app reads.
package com.warkiz.widget;

public class SeekParams {

    /** The bar that changed. */
    public IndicatorSeekBar seekBar;
    /** The new progress. */
    public int progress;
    /** True when the change came from the user's touch, false when set from code. */
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
