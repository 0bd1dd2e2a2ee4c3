/*
 * Feeds a two-tab pager, with titles taken from tabTitles and fragments from the list passed to
 * setList. getCount is fixed at 2, so both the fragment list and the titles array need at least
 * two entries before the pager asks for pages.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutViewPagerAdaper extends FragmentPagerAdapter {

    private Context context;
    final int PAGE_COUNT = 2;
    // 设置标题
    private String tabTitles[] = new String[]{"未鉴定", "已鉴定"};
    //Fragment集合
    private List<Fragment> list;

    public TabLayoutViewPagerAdaper(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    /**
     * Replacing the list also calls notifyDataSetChanged, so the pager queries the adapter again.
     */
    public void setList(List<Fragment> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
