/*
 * Binds the search screen's views to the fields of a LocalSearchActivity and sends taps on the
 * clear and cancel views to its clearSearch and finish methods. The constructor runs once, after
 * the base binding, and fills every field from the given root view. It keeps the two clickable
 * views so that unbind can later detach their listeners, null every bound field on the target, and
 * then hand over to the base unbind. Calling unbind a second time throws.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class LocalSearchActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
	/**
	 * Held only for unbind. Setting it to null there marks the bindings as cleared, so a repeated
	 * unbind is detected.
	 */
	private LocalSearchActivity target;

	/**
	 * The clear view. It is stored apart from the target's mIvClear field so that unbind can still
	 * reach the view to remove its listener.
	 */
	private View view7f0900ad;

	/**
	 * The cancel view. It has no field on the target and is bound only for its click, so this
	 * reference is the only way unbind can reach it.
	 */
	private View view7f0901c0;

	@UiThread
	public LocalSearchActivity_ViewBinding(LocalSearchActivity target) {
		// Uses the window's decor view as the root, so every id is looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LocalSearchActivity_ViewBinding(LocalSearchActivity target, View source) {
		// The base binding runs first and binds its own views before the fields below are filled.
		super(target, source);

		this.target = target;

		View view;
		target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
		// One lookup serves both the field and the click method. The description string is what
		// ButterKnife puts in its exception if the id is missing or, in castView, if the view has
		// the wrong type.
		view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
		target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
		view7f0900ad = view;
		// The listener captures the target activity. It stays attached until unbind removes it,
		// and the debouncing base class folds rapid repeated taps into one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clearSearch();
			}
		});
		target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ToggleImageView.class);
		target.mLayoutAlbum = Utils.findRequiredViewAsType(source, R.id.layout_album, "field 'mLayoutAlbum'", ViewGroup.class);
		target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
		target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", ViewGroup.class);
		target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ViewGroup.class);
		target.mLayoutSong = Utils.findRequiredViewAsType(source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
		target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", FixedRecyclerView.class);
		target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
		target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", FixedRecyclerView.class);
		target.mTvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'mTvAlbumCount'", TextView.class);
		target.mTvArtistCount = Utils.findRequiredViewAsType(source, R.id.tv_artist_count, "field 'mTvArtistCount'", TextView.class);
		target.mTvSongCount = Utils.findRequiredViewAsType(source, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
		// tv_cancel has no field, so it is only looked up for its click handler.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'finish'");
		view7f0901c0 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.finish();
			}
		});
	}

	@Override
	public void unbind() {
		LocalSearchActivity target = this.target;
		// The check runs before anything is nulled, so a second call fails at once instead of
		// hitting the null view references below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtSearch = null;
		target.mIvClear = null;
		target.mIvSearch = null;
		target.mLayoutAlbum = null;
		target.mLayoutArtist = null;
		target.mLayoutEmpty = null;
		target.mLayoutResult = null;
		target.mLayoutSong = null;
		target.mRvAlbum = null;
		target.mRvArtist = null;
		target.mRvSong = null;
		target.mTvAlbumCount = null;
		target.mTvArtistCount = null;
		target.mTvSongCount = null;

		// Removing the listeners drops the last references that the views hold to the activity
		// through the captured target.
		view7f0900ad.setOnClickListener(null);
		view7f0900ad = null;
		view7f0901c0.setOnClickListener(null);
		view7f0901c0 = null;

		// The base unbind runs last, after this class has released its own views.
		super.unbind();
	}
}
