package com.eltetor.finerain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter of the weather style pages. A state adapter removes the pages it replaces, so a
 * new adapter shows the new fragments instead of re-attaching old ones.
 */
public class WeatherAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> listFragments;

    public WeatherAdapter(FragmentManager fm, List<Fragment> listFragments) {
        super(fm);
        this.listFragments = listFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }
}
