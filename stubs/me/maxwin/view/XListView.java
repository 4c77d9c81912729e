// Plain stand-in for XListView of the XListView-Android library (me.maxwin.view), which no
// registry serves. A ListView with no pull-to-refresh of its own; the app only implements its
// listener interface.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
