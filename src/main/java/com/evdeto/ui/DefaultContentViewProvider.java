/*
 * Singleton provider that returns an activity's android.R.id.content container through
 * ContentViewFinder. The private constructor keeps INSTANCE the only object, which is shared
 * through getInstance and ContentViewProvider.DEFAULT.
 */
package com.evdeto.ui;

import android.app.Activity;
import android.view.ViewGroup;

final class DefaultContentViewProvider implements ContentViewProvider {

	private static final DefaultContentViewProvider INSTANCE = new DefaultContentViewProvider();

	private DefaultContentViewProvider() {
	}

	public static ContentViewProvider getInstance() {
		return INSTANCE;
	}

	@Override
	public ViewGroup provideContentView(Activity activity) {
		return ContentViewFinder.findContentView(activity);
	}

}
