/*
 * Stand-in for com.chad.library.adapter.base.listener.SimpleClickListener of
 * BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which is not served. A small replacement
 * holding only what this app uses: its TAG string, read as a log tag.
 */
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {

    public static String TAG = "SimpleClickListener";
}
