// Stands in for OnSeekChangeListener of the IndicatorSeekBar library
// (com.github.warkiz.widget:indicatorseekbar, not served). A small replacement holding only the
// members this app implements.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** Called on every progress change, from the user or from code. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
