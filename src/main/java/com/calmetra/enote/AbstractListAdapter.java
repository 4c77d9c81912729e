/*
 * Base list adapter that serves items from a caller-supplied list instead of ArrayAdapter's own
 * storage. It also checks a response map: when its "code" entry is present and not 200, it shows
 * the "msg" text and returns false.
 */
package com.calmetra.enote;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tormevex.etool.util.MessageUtil;

import java.util.List;
import java.util.Map;

public abstract class AbstractListAdapter<T> extends ArrayAdapter<T> {
	List<T> items;

	public AbstractListAdapter(Context context, List<T> items) {
		super(context, 0);
		this.items = items;
	}
	
	public boolean check(Map<String, Object> map) {
		boolean valid = true;
		Object obj = map.get("code");
		if (obj != null) {
			int code = (Integer) obj;
			String msg = (String) map.get("msg");
			if (code != 200) {
				MessageUtil.show(getContext(), msg);
				valid = false;
			}
		}
		return valid;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions, negative ones included, give null instead of throwing.
		return position >= 0 && position < getCount() ? items.get(position)
				: null;
	}
}
