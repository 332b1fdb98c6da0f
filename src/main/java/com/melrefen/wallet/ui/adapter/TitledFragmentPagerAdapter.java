/*
 * Pager adapter that pairs a fragment list with page titles; the title list decides the page
 * count.
 */
package com.melrefen.wallet.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

  private final List<Fragment> fragments;
  private final List<String> titles;

  public TitledFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
      List<String> titles) {
    super(fragmentManager);
    this.fragments = fragments;
    this.titles = titles;
  }

  @Override
  public int getCount() {
    // The count comes from titles, so fragments needs at least as many entries, or getItem fails
    // with an index error.
    return titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The modulo leaves valid positions unchanged: with 3 titles, position 2 gives 2 % 3 = 2.
    return titles.get(position % titles.size());
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }
}
