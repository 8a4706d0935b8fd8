/*
 * Callback reporting a selection change and whether everything is selected.
 */
package com.pelnotra.free.listener;

/**
 * 选择状态改变监听器
 */
public interface PlayerOnSelectChangedListener {
    void onSelectChanged(boolean isSelect, boolean isAll);
}
