/*
 * Lists a note's items for ListenMenuDialog and shows each item's line. The row whose digest
 * matches AudioLoader's current item is drawn in blue with its icon visible. Rows are inflated
 * once and keep their child views in a ViewHolder stored as the view's tag.
 */
package com.calmetra.enote;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.etool.AppGlobals;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

import java.util.List;

/**
 * Rows come from the note's item list, not ArrayAdapter's storage. The note and its items must be
 * non-null for getCount.
 */
public class ListenMenuDialogListAdapter extends ArrayAdapter<TranslateItem> {



    private Note note;
    private AudioLoader audioLoader;



    public ListenMenuDialogListAdapter(Context context,Note note, AudioLoader audioLoader) {
        // ArrayAdapter never inflates resource 0 because getView is overridden and builds the rows
        // itself.
        super(context, 0);
        this.note = note;
        this.audioLoader = audioLoader;
    }

    @Override
    public int getCount() {
        return note.getItems().size();
    }

    @Override
    public TranslateItem getItem(int position) {
        // Out-of-range positions, such as -1 from a header tap, return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return note.getItems().get(position);
        }
        return null;
    }

    /**
     * Replaces rather than appends, and changes the shared Note; items must not be the note's own
     * list, which clear() would empty first.
     */
    public void addAll(List<TranslateItem> items) {
        note.getItems().clear();
        note.getItems().addAll(items);
        notifyDataSetChanged();
    }

    public View createView(int position, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.listen_menu_dialog_list_row,parent,false);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TranslateItem item = this.getItem(position);
        if (convertView == null) {
            convertView = createView(position, parent);
            ViewHolder vh = new ViewHolder();

            if (convertView != null) {
                vh.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
                vh.titleView = (TextView) convertView.findViewById(R.id.title);

                // The typeface is set only when a row is first created, since recycled rows keep
                // it.
                Typeface typeface = AppGlobals.getSegoeTypeface();
                if (typeface != null) {
                    if (vh.subtitleView != null)
                        vh.subtitleView.setTypeface(typeface, Typeface.NORMAL);
                    vh.titleView.setTypeface(typeface,Typeface.NORMAL);
                }
                vh.mainImage = (ImageView) convertView.findViewById(R.id.mainimage);
                vh.icon = (ImageView)  convertView.findViewById(R.id.icon);
                convertView.setTag(vh);
            }
        }

        if (convertView != null) {
            ViewHolder vh = (ViewHolder) convertView.getTag();

            if (vh.titleView != null) {
                vh.titleView.setText(item.getLine());
                // Colour and icon are reset on every bind, so a recycled row does not keep the
                // highlight of the item it showed before.
                vh.titleView.setTextColor(0xFF6D6D6D);
                vh.icon.setVisibility(View.GONE);
            }

            if (audioLoader != null) {
                TranslateItem current = audioLoader.getCurrent();


                if (current != null) {
                    String digest = current.getDigest();

                    // A null digest on the current item never matches, so no row is highlighted.
                    if (digest != null && digest.equals(item.getDigest())) {
                        vh.titleView.setTextColor(0xFF4DA9EB);

                        vh.icon.setVisibility(View.VISIBLE);
                    }
                }
            }


        }

        return convertView;
    }


    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView  mainImage;
        ImageView icon;
    }

}
