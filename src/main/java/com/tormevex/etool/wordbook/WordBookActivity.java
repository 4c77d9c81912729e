/*
 * Lists saved words with their meanings and opens the detail page for a tapped row. onCreate wires
 * the ListView to an inner adapter that reads the activity's wordBooks field on every call.
 * onResume replaces that field from WordBookSQLDataMan and tells the adapter to redraw. Because
 * the click listener also reads the field when tapped, a position always refers to the list loaded
 * last.
 */
package com.tormevex.etool.wordbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.enote.R;
import com.tormevex.etool.EToolActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The word book: the saved words, newest first, each with its meaning. The list is read again on
 * every resume, so a word removed on the detail page is gone when the user comes back.
 */
public class WordBookActivity extends EToolActivity {
    private ListView listView;
    private WordBookAdapter adapter;
    /**
     * Starts empty, so the adapter reports zero rows between onCreate and the first onResume.
     */
    private List<WordBook> wordBooks = new ArrayList<WordBook>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor();
        setContentView(R.layout.wordbook_list);

        listView = findViewById(R.id.wordbookList);
        adapter = new WordBookAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WordBookDetailActivity.open(wordBooks.get(position), WordBookActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list is assigned instead of refilling the old one. The adapter still sees it
        // because it reads the field, not a copy.
        wordBooks = WordBookSQLDataMan.getDbDataManager().listWordBooks();
        adapter.notifyDataSetChanged();
    }

    class WordBookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wordBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return wordBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not database ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their inflated layout, and only their two texts are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(WordBookActivity.this).inflate(R.layout.wordbook_list_row, parent, false);
            }
            WordBook wordBook = wordBooks.get(position);
            ((TextView) convertView.findViewById(R.id.rowWord)).setText(wordBook.getWord());
            ((TextView) convertView.findViewById(R.id.rowMeans)).setText(wordBook.getMeans());
            return convertView;
        }
    }
}
