/*
 * Gives a ViewPager one ImageFragment per URL, in list order. The state adapter builds pages on
 * demand and may destroy those far off screen.
 */
package com.raltanex.xinxinapp.DaTu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One ImageFragment page per image URL.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> urls;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(urls.get(position));
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
