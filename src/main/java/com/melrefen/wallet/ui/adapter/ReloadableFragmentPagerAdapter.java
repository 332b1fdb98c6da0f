/*
 * Pager adapter over a fragment list whose pages are rebuilt on every data change.
 */
package com.melrefen.wallet.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ReloadableFragmentPagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> fragments ;

    public ReloadableFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount(){
        // A null list shows no pages.
        return fragments != null? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so pages are recreated from the current list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
