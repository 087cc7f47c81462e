/*
 * Shows the activity's list of fragments as pages of a ViewPager2. The list is held as passed, not
 * copied, so the page count and the fragment at each position always come from that same list.
 */
package com.example.timeapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Gives the ViewPager2 the listed fragments, one page each, in list order.
 */
public class MyViewPageAdapter extends FragmentStateAdapter {

    private final ArrayList<Fragment> mFragmentList;

    public MyViewPageAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> fragmentList) {
        super(fragmentActivity);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored fragment instance for this position instead of building a new one;
        // a position outside the list throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }
}
