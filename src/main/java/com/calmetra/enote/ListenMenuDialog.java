/*
 * Shows a full-screen popup listing a note's items, built entirely in the constructor, so the Note
 * and AudioLoader must be ready before it is created. The adapter reads the Note itself and marks
 * AudioLoader's current item. Tapping a row passes that item and its index to the
 * ListenItemClickListener and dismisses the popup; the backdrop and close button also dismiss it.
 */
package com.calmetra.enote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

import java.util.List;

/**
 *  听课列表
 *
 */
public class ListenMenuDialog {

    NewsPopupWindow popupWindow;
    private View view;

    private Activity activity;

    private ListenMenuDialogListAdapter adapter;
    private ListView listView;
    private ListenMenuDialog.ListenItemClickListener itemClickListener;
    private TextView descText;
    private TextView menuText;
    private View noListView;

    private Note note;
    private Handler handler = new Handler();
    AudioLoader audioLoader;

    public ListenMenuDialog(Activity activity,Note note,AudioLoader audioLoader) {

        this.activity = activity;
        this.note = note;
        this.audioLoader = audioLoader;

        initView();
    }


    public void showShare(View v, int x, int y, int offset) {
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void setItemClickListener(ListenItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.listen_menu_dialog,null);
        popupWindow = new NewsPopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.share_dialog_show);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        menuText = (TextView)view.findViewById(R.id.menuText);
        noListView = view.findViewById(R.id.noListViewBtn);
        descText = (TextView)view.findViewById(R.id.desc);
        listView = (ListView)view.findViewById(R.id.listView);

        // The adapter shares this Note, so changes to its item list show up after
        // notifyDataSetChanged.
        adapter = new ListenMenuDialogListAdapter(activity, note,audioLoader);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows: with one header, position 3 is item 2, and
                // a tap on the header gives -1, for which getItem returns null and nothing
                // happens.
                int headerOffset = 1;
                if (listView.getHeaderViewsCount() < 1) {
                    headerOffset = 0;
                }

                TranslateItem item = adapter.getItem(position - headerOffset);

                // Without a listener the tap does nothing and the popup stays open.
                if (item != null && itemClickListener != null) {
                    itemClickListener.onClick(item, position - headerOffset);
                    popupWindow.dismiss();
                }
            }
        });

        // showLoading runs refreshPullData first and then hides noListView again, so the empty
        // view stays hidden at first while the loading text shows, even for a note with no items.
        showLoading();

    }

    private void showLoading() {

        refreshPullData();
        descText.setText("正在加载...");
        noListView.setVisibility(View.GONE);
    }

    /**
     * Scrolls to the first index whose line equals the note item's line at that same index;
     * note.getItems() must have at least items.size() entries or get(i) throws.
     */
    private void selectItem(List<TranslateItem> items) {
        for (int i = 0; i < items.size(); i++) {
            TranslateItem item = items.get(i);
            String line = note.getItems().get(i).getLine();
            if (line == null || !line.equals(item.getLine())) {
                continue;
            }
            listView.setSelection(i);

            break;
        }
    }


    /**
     * Empties ArrayAdapter's own storage. The rows shown come from the note.
     */
    public void clearData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing for a null note or item list. noListView is shown only when there are no items.
     */
    public void refreshPullData() {
        if (note == null || note.getItems() == null) return;

        noListView.setVisibility(note.getItems().size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }


    /**
     * position is the item index after the header adjustment, not the raw ListView position.
     */
    public static interface ListenItemClickListener {
        public void onClick(TranslateItem v,  int position);
    }

}
