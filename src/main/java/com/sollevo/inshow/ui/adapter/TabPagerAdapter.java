/*
 * Feeds a tabbed pager from two parallel lists, one fragment and one title per page, and takes the
 * page count from the fragment list. Both lists are kept by reference, and the pager's saved state
 * is turned off.
 */
package com.sollevo.inshow.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter<T extends String> extends FragmentStatePagerAdapter {

    private List<? extends Fragment> mFragments;

    private List<T> mTitles;

    public TabPagerAdapter(FragmentManager fm, List<T> titles, List<? extends Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every tab reads "inshow". With titles, the list must be at least as long
        // as the fragment list.
        return  mTitles == null ? "inshow" : mTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no fragment states for this adapter.
        return null;
    }
}
