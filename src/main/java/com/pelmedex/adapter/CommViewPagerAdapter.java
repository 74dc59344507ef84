/*
 * Pager adapter that keeps parallel lists of titles and fragments. putFragment appends to both, so
 * index i gives page i's title and fragment, and the page count is the number of titles.
 */
package com.pelmedex.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> mStrings;
    private List<Fragment> mFragments;


    public CommViewPagerAdapter(@NonNull FragmentManager fm) {
        // Behavior 0 is FragmentPagerAdapter's set-user-visible-hint mode.
        super(fm, 0);
        mStrings = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    public CommViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        mStrings = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    /**
     * Nothing is notified here, so pages added after the pager has the adapter appear only once
     * the caller notifies the change.
     */
    public void putFragment(String title, Fragment fragment) {
        mStrings.add(title);
        mFragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mStrings.get(position);
    }

    @Override
    public int getCount() {
        return mStrings.size();
    }


}
