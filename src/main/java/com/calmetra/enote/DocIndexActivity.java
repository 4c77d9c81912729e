/*
 * Screen listing every saved note. Each reload fetches the notes from NoteStore, replaces the
 * shared notes list in place and notifies the adapter, which reads that same list. Reloads happen
 * on resume, on swipe-to-refresh and after a confirmed delete. A tap opens the note's detail
 * screen, and a long press asks for confirmation before deleting the note by its digest.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class DocIndexActivity extends EToolActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
	private SwipeRefreshLayout swipeRefresh;

	private ListView listView;

	private boolean enabled = true;

	/**
	 * Shared with the adapter by reference, so it has to be changed in place with clear and addAll
	 * rather than reassigned, or the adapter would keep showing the old list.
	 */
	List<Note> notes = new ArrayList<Note>();

	private DocIndexAdapter adapter;
	private View listViewButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		setContentView(R.layout.docindex);
		listViewButton = findViewById(R.id.listViewBtn);
		listView = (ListView) findViewById(R.id.xListView);
		adapter = new DocIndexAdapter(this, notes);

		listView.setAdapter(adapter);

		// 下拉刷新
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.main_color,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions index this list directly, which matches the rows because the adapter
				// reads the same list.
				Note note = notes.get(position);
				if (note != null) {
					DocDetailActivity.open(note, DocIndexActivity.this);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Note note = notes.get(position);
				if (note != null) {
					ConfirmDialog dialog = new ConfirmDialog(DocIndexActivity.this,
							"删除操作", "你确定要删除此收藏吗?");
					dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
						@Override
						public void handle() {
							NoteStore.getInstance().deleteNote(note.getDigest());
							reload();
						}
					});
					dialog.show();
					// Returning true consumes the long press so that a normal item click does not
					// fire as well.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		reload();
	}

	final void reload() {
		List<Note> fs = NoteStore.getInstance().listNotes();
		refreshPullData(fs);

		// Stops the refresh spinner whatever started the reload, so calls from onResume or a
		// delete do no harm.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onLoadMore() {

	}

	public void refreshPullData(List<Note> res) {
		listViewButton.setVisibility(View.VISIBLE);
		notes.clear();
		notes.addAll(res);
		adapter.notifyDataSetChanged();
	}
}
