/*
 * Adapter rendering notes as rows with a title, a summary and the formatted update time. It reads
 * from the list it was given rather than ArrayAdapter's storage, so the owning activity changes
 * that list and calls notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.calmetra.enote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tormevex.etool.util.TimeUtil;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

import java.util.List;

public class DocIndexAdapter extends ArrayAdapter<Note> {
	private List<Note> notes;

	public DocIndexAdapter(Context context, List<Note> notes) {
		super(context, 0);
		this.notes = notes;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Note getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < getCount() ? notes.get(position)	: null;
	}

	public View createView(int position, ViewGroup parent) {
		return LayoutInflater.from(getContext()).inflate(R.layout.doc_index_row,parent, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Note note = getItem(position);

		// Only newly inflated rows look up their child views; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = createView(position, parent);
			ViewHolder holder = new ViewHolder();
			if (convertView != null) {
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.subtitle);
				holder.categoryView = (TextView) convertView
						.findViewById(R.id.category);

				convertView.setTag(holder);
			}
		}

		if (convertView != null) {
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Each view is null-checked, so a layout lacking one of the three ids still renders
			// the others.
			if (holder.titleView != null) {
				holder.titleView.setText(note.getTitle());
			}
			if (holder.subtitleView != null) {
				holder.subtitleView.setText(getDesc(note));
			}
			if (holder.categoryView != null) {
				holder.categoryView.setText(TimeUtil.format(note
						.getUpdateTime()));
			}
		}

		return convertView;
	}

	/**
	 * The summary defaults to the note's source text. When the note has items, it becomes the
	 * first item's line and its translation on two lines.
	 */
	public String getDesc(Note note) {
		String str = note.getSourceText();

		List<TranslateItem> items = note.getItems();
		if (items != null && items.size() > 0) {
			str = items.get(0).getLine() + "\n" + items.get(0).getTranslate();
		}
		return str;
	}

	class ViewHolder {
		View row;
		TextView titleView;
		TextView subtitleView;
		TextView categoryView;
	}
}
