/*
 * Connects `MainActivity` to its layout. The constructor looks up the nav button, tab layout,
 * pager and title text in the given root view, assigns them to the activity's fields and wires a
 * debounced click on the nav button to `gotodialog`. The superclass binds the inherited views, and
 * `unbind` releases everything, including the click listener.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private MainActivity target;

    /**
     * Kept only so `unbind` can remove the click listener it set.
     */
    private View ivNavView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing `iv_nav` view makes the lookup throw an exception, using the description
        // string in its message.
        view = Utils.findRequiredView(source, R.id.iv_nav, "field 'imgmenu' and method 'gotodialog'");
        target.imgmenu = Utils.castView(view, R.id.iv_nav, "field 'imgmenu'", ImageView.class);
        ivNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotodialog();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mTabLayout'", SmartTabLayout.class);
        target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.txt, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second `unbind` call fails fast here, because `target` is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgmenu = null;
        target.mTabLayout = null;
        target.mVpMain = null;
        target.textView = null;

        ivNavView.setOnClickListener(null);
        ivNavView = null;

        super.unbind();
    }
}
