/*
 * Strategy for finding an activity's content container; DEFAULT supplies the shared singleton
 * implementation.
 */
package com.evdeto.ui;

import android.app.Activity;
import android.view.ViewGroup;

public interface ContentViewProvider {

	public static final ContentViewProvider DEFAULT = DefaultContentViewProvider.getInstance();

	public ViewGroup provideContentView(Activity mActivity);
}
