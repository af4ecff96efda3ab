/*
 * FragmentPagerAdapter over a fixed list of fragments given by the caller. Page i is the fragment
 * at index i, and the page count is the list size.
 */
package com.evdeto.ui.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public HomePagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {
		// The same fragment instance from the list is returned for its position each time it is
		// asked for.
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
