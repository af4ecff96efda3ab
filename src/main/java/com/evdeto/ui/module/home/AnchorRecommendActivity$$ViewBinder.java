/*
 * Connects AnchorRecommendActivity's two view fields for ButterKnife. bind lets the base activity
 * binder fill its fields first, then looks up the title text and the recycler by id. unbind clears
 * the base fields and then both of these fields.
 */
package com.evdeto.ui.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class AnchorRecommendActivity$$ViewBinder<T extends AnchorRecommendActivity>
		extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with a message naming the field if the id is missing from the
		// layout.
		view = finder.findRequiredView(source, R.id.txt_achor_recommend, "field 'txtAchorRecommend'");
		target.txtAchorRecommend = finder.castView(view, R.id.txt_achor_recommend, "field 'txtAchorRecommend'");
		view = finder.findRequiredView(source, R.id.rv_recommend, "field 'rvRecommend'");
		target.rvRecommend = finder.castView(view, R.id.rv_recommend, "field 'rvRecommend'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.txtAchorRecommend = null;
		target.rvRecommend = null;
	}
}
