/*
 * bind() must be called first to supply the context, anchor, items and listener. showAt() then
 * builds fresh views on every call and places the popup in screen coordinates taken from the
 * anchor. An indicator view, if set, is moved under the new row each time.
 */
package com.tormevex.etool.database;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small popup over an anchor view that lists item texts side by side. A tap on an item calls
 * onPopupListClick(anchor, 0, index) and closes the popup.
 */
public class PopupList {
	private Context context;
	private View anchor;
	private List<String> items;
	private PopupListListener listener;
	private View indicatorView;
	private PopupWindow popupWindow;

	public interface PopupListListener {
		boolean showPopupList(View adapterView, View contextView, int contextPosition);

		void onPopupListClick(View contextView, int contextPosition, int position);
	}

	/**
	 * Only stores the references. Nothing is built until showAt, so a new bind takes effect on the
	 * next show.
	 */
	public void bind(Context context, View anchor, List<String> items, PopupListListener listener) {
		this.context = context;
		this.anchor = anchor;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * A small dark square, shown centred under the list.
	 */
	public View createIndicatorView() {
		View view = new View(context);
		int size = dp(8);
		view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		view.setBackgroundColor(0xcc000000);
		return view;
	}

	/**
	 * showAt detaches this view from any earlier parent before adding it, so the same view can be
	 * reused across shows.
	 */
	public void setIndicatorView(View indicatorView) {
		this.indicatorView = indicatorView;
	}

	/**
	 * Shows the list with its top at y and its middle at x, both in pixels from the anchor's
	 * top-left corner. A popup already showing is closed first.
	 */
	public void showAt(float x, float y) {
		// Only one popup per instance is kept. The old one is closed here because the field is
		// replaced below and would otherwise lose the only reference to it.
		if(popupWindow!=null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.HORIZONTAL);
		list.setBackgroundColor(0xcc000000);
		// An empty item list still shows a popup, holding only the indicator if one is set.
		for(int i=0;i<items.size();i++) {
			final int position = i;
			TextView itemView = new TextView(context);
			itemView.setText(items.get(i));
			itemView.setTextColor(Color.WHITE);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			itemView.setPadding(dp(12), dp(8), dp(12), dp(8));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPopupListClick(anchor, 0, position);
					// Reads the field at click time. It still holds this popup, because a newer
					// show dismisses this one first.
					popupWindow.dismiss();
				}
			});
			list.addView(itemView);
		}
		content.addView(list);

		if(indicatorView!=null) {
			// A View can have only one parent, and adding it again without removing it throws
			// IllegalStateException.
			if(indicatorView.getParent()!=null) {
				((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
			}
			content.addView(indicatorView);
		}

		// Measured before showing so the width is known for centring, with the row at its natural
		// width.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// For example, an anchor at screen x 100, x = 50 and content 200px wide give left = 100 +
		// 50 - 100 = 50.
		int left = location[0] + (int) x - content.getMeasuredWidth() / 2;
		// Nothing is subtracted, so the popup's top edge sits at y and the popup opens downward
		// from that point.
		int top = location[1] + (int) y;
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
	}

	private int dp(float value) {
		// Truncates, where DensityUtil rounds: 8dp at density 1.33 gives 10 here.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
