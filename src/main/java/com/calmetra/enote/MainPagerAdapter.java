/*
 * Pager adapter that serves fragments from a caller-supplied list by position, with the page count
 * equal to the list size. Positions past the end return null instead of throwing. The page-change
 * callbacks do nothing.
 */
package com.calmetra.enote;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener{
	private List<Fragment> fragments;

	public MainPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		// The list is kept by reference, so later changes to it change what the adapter returns.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		if( position >= fragments.size() ){
			return null;
		}
		else {
			return fragments.get(position);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}
}
