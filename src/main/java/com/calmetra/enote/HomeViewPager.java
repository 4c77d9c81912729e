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
     * Swipe paging is off until setResult(true). While false, touches are neither intercepted nor
     * consumed, so children and parents still receive them.
     */
    private boolean result = false;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (result)
            return super.onInterceptTouchEvent(ev);
        else
            return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (result)
            return super.onTouchEvent(ev);
        else
            return false;

    }

    public boolean isResult() {
        return result;
    }


    public void setResult(boolean result) {
        this.result = result;
    }

}
