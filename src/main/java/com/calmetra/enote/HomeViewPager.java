package com.calmetra.enote;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制滑动翻页
 */
public class HomeViewPager extends ViewPager {
    /**
     * Swipe paging is off until setPagingEnabled(true). While false, touches are neither
     * intercepted nor consumed, so children and parents still receive them.
     */
    private boolean pagingEnabled = false;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled)
            return super.onTouchEvent(ev);
        else
            return false;

    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }


    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
