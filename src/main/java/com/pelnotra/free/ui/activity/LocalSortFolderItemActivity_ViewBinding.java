/*
 * Binds the folder sorting screen's list, title and action views to a LocalSortFolderItemActivity
 * and routes taps on the select-all toggle, add-to-folder, play-next, remove and back views to its
 * matching methods. The constructor runs after the base binding and fills every field from one
 * root view. It keeps each clickable view in its own field so that unbind can detach every
 * listener, null the target's fields, and then call the base unbind. A second unbind throws.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class LocalSortFolderItemActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
	/**
	 * Set to null by unbind, which is how a repeated unbind call is detected.
	 */
	private LocalSortFolderItemActivity target;

	private View view7f0901a3;

	private View view7f0901bc;

	private View view7f0901d8;

	private View view7f0901dd;

	private View view7f0900aa;

	@UiThread
	public LocalSortFolderItemActivity_ViewBinding(LocalSortFolderItemActivity target) {
		// The window's decor view is the lookup root, so ids are found anywhere in the activity's
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LocalSortFolderItemActivity_ViewBinding(LocalSortFolderItemActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
		// A single lookup serves both the mTbSelectAll field and the toggleSelectAll handler. The
		// description text appears in ButterKnife's exception if the view is missing or of the
		// wrong type.
		view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
		target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
		view7f0901a3 = view;
		// Each debounced listener captures the target activity until unbind removes it, and it
		// folds rapid repeated taps into one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.toggleSelectAll();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "field 'mTvAddToFolder' and method 'addToFolder'");
		target.mTvAddToFolder = Utils.castView(view, R.id.tv_add_to_folder, "field 'mTvAddToFolder'", TextView.class);
		view7f0901bc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.addToFolder();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'playNext'");
		target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
		view7f0901d8 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.playNext();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'remove'");
		target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
		view7f0901dd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.remove();
			}
		});
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		// iv_back has no field on the target and is bound only so that its taps call finish.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
		view7f0900aa = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.finish();
			}
		});
	}

	@Override
	public void unbind() {
		LocalSortFolderItemActivity target = this.target;
		// The check comes first, so a second unbind fails before it can touch the view references,
		// which are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvVideo = null;
		target.mTbSelectAll = null;
		target.mTvAddToFolder = null;
		target.mTvPlayNext = null;
		target.mTvRemove = null;
		target.mTvTitle = null;

		// Detaching the listeners releases the activity that each one captured. Then the view
		// references are dropped.
		view7f0901a3.setOnClickListener(null);
		view7f0901a3 = null;
		view7f0901bc.setOnClickListener(null);
		view7f0901bc = null;
		view7f0901d8.setOnClickListener(null);
		view7f0901d8 = null;
		view7f0901dd.setOnClickListener(null);
		view7f0901dd = null;
		view7f0900aa.setOnClickListener(null);
		view7f0900aa = null;

		// The base binding is cleared last, after this class has released its own views.
		super.unbind();
	}
}
