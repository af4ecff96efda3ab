package com.evdeto.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Static helper; other packages reach it through ContentViewProvider.
 */
public class ContentViewFinder {

	// Looks up the activity's root content container
	static ViewGroup findContentView(Activity activity) {
		return ButterKnife.findById(activity, android.R.id.content);
	}
}
