/*
 * Fills a horizontal container with one equal-width TextView per adapter page and keeps it in step
 * with a ViewPager. setViewPager reads the page count once, so the adapter must be set first. It
 * also installs a page listener that forwards every event to the one given through
 * setOnPageChangeListener.
 */
package com.tormevex.etool.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of the pager's adapter. The selected tab's text takes the
 * selected colour and an indicator line is drawn under it; a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * The index of the tab the indicator is drawn under. It changes when a page is selected, not
	 * while a page is dragged.
	 */
	private int currentPosition = 0;

	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	private int indicatorColor = 0xFF666666;
	private int dividerColor = 0x1A000000;

	private Paint paint = new Paint();
	private int indicatorHeight;
	private int dividerWidth;
	private int dividerPadding;
	private int tabPadding;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(3);
		dividerWidth = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(24);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener set on the pager before. Other code gets page events through this
		// strip's setOnPageChangeListener.
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager with no adapter fails here, because getAdapter() returns null.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// A zero width with weight 1 splits the container's width equally among the tabs,
			// whatever their text lengths.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void updateTabStyles() {
		// Reads the pager rather than currentPosition. With no pager, tab 0 is marked.
		int selected = pager == null ? 0 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selected ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// Skipped in the layout editor and when there are no tabs, since getChildAt would then
		// return null.
		if (isInEditMode() || count == 0)
			return;
		int height = getHeight();

		// indicator under the current tab
		View current = tabsContainer.getChildAt(currentPosition);
		paint.setColor(indicatorColor);
		// For example, at a height of 48px and an indicatorHeight of 3px, the bar fills y 45 to 48
		// across the tab's full width.
		canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);

		// dividers between the tabs
		paint.setColor(dividerColor);
		// One divider after each tab except the last, placed at that tab's right edge.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Inset by dividerPadding at top and bottom, so a height of 48px with 12px padding
			// gives y 12 to 36.
			canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth,
					height - dividerPadding, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (delegatePageListener != null)
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			// Set before updateTabStyles so that the redraw it requests moves the indicator.
			currentPosition = position;
			updateTabStyles();
			if (delegatePageListener != null)
				delegatePageListener.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null)
				delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setSelectedTextColorResource(int resId) {
		selectedTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setIndicatorColorResource(int resId) {
		indicatorColor = getResources().getColor(resId);
		// Only onDraw uses this colour, so a redraw is enough and the tab texts are left alone.
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		dividerColor = getResources().getColor(resId);
		invalidate();
	}
}
