/*
 * Keeps a public flag that subclasses set and that the status bar text color query returns.
 */
package com.pelnotra.free.ui.activity.base;

public abstract class PlayerBaseCoordinatorActivity extends BaseSlidingPlayerActivity {
    public boolean mMustStatusBarBlackText = false;

    @Override
    public boolean mustStatusBarBlackText() {
        return this.mMustStatusBarBlackText;
    }
}
