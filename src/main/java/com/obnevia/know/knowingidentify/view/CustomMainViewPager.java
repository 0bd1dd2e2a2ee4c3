package com.obnevia.know.knowingidentify.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off; pages then change only through
 * setCurrentItem.
 */
public class CustomMainViewPager extends ViewPager {

    private boolean noScroll;

    public CustomMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With true, touches no longer page.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
