/*
 * Editor for one translated line of a note. It receives the note and the item as serialized intent
 * extras, fills two fields with the line and its translation, and shows live character counts
 * under each. The read buttons speak whatever text is in the matching field through AudioLoader.
 * Saving needs both fields non-empty; it writes them to the item and to the note's entry with the
 * same digest, stores both through NoteStore, reports the edit to MonitorDataMan and closes the
 * screen.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.monitor.MonitorDataMan;

public class EditNoteItemActivity extends EToolActivity {
	EditText engEdit;
	EditText chEdit;
	private Note note;
	private TranslateItem noteItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		note = (Note) getIntent().getSerializableExtra("note");
		noteItem = (TranslateItem) getIntent().getSerializableExtra("noteItem");
		setContentView(R.layout.edit_noteitem);

		engEdit = (EditText) findViewById(R.id.engText);
		chEdit = (EditText) findViewById(R.id.cnText);

		findViewById(R.id.finishBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						save();
					}
				});
		findViewById(R.id.readEnBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String text = engEdit.getText().toString();
						AudioLoader.playLine(text);
					}
				});
		findViewById(R.id.readChBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String ch = chEdit.getText().toString();
						AudioLoader.playLine(ch);
					}
				});

		// refreshData runs before bindCounter, so the loaded text does not trigger the watcher and
		// the first counts are computed from it at bind time.
		refreshData();
		TextView enTextCount = (TextView) findViewById(R.id.enTextCount);
		TextView chTextCount = (TextView) findViewById(R.id.chTextCount);
		bindCounter(engEdit, enTextCount);
		bindCounter(chEdit, chTextCount);
	}

	private void bindCounter(final EditText text, final TextView view) {
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				view.setText("您输入了"
						+ text.getText().toString().length() + "个字符");
				// Empty text hides the counter; otherwise it is shown with the length, so "hello"
				// gives 5个字符.
				if ((text.length()) == 0) {
					view.setVisibility(View.GONE);
					view.setText("0个字符");
				} else {
					view.setVisibility(View.VISIBLE);
					view.setText(text.length() + "个字符");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		view.setText("您输入了" + text.getText().toString().length() + "个字符");
		// Sets the first counter state the way the listener does, except that the non-empty case
		// leaves visibility as the layout set it.
		if ((text.length()) == 0) {
			view.setVisibility(View.GONE);
			view.setText("0个字符");
		} else {
			view.setText(text.length() + "个字符");
		}
	}

	final void save() {
		String eng = engEdit.getText().toString();
		String ch = chEdit.getText().toString();
		if (!TextUtils.isEmpty(eng) && !TextUtils.isEmpty(ch)) {
			noteItem.setLine(eng);
			noteItem.setTranslate(ch);

			// The item extra and the note's own entry are distinct objects, so the matching entry
			// is found by digest and updated as well.
			TranslateItem findItem = this.note.findItemByDigest(noteItem
					.getDigest());
			if (findItem != null) {
				findItem.setLine(eng);
				findItem.setTranslate(ch);
			}
			// The item is stored on its own first, then the note that holds the updated entry.
			NoteStore.getInstance().saveTranslation(noteItem);
			NoteStore.getInstance().saveNote(note);

			// Reports the two texts joined by "---", with the English length as the numeric value.
			MonitorDataMan.getDataMan().transfer(eng + "---" + ch,
					"enote-line-edit-save", eng.length());

			finish();
		} else {
			MessageUtil.show("输入不能为空");
		}
	}

	public void refreshData() {
		if (!TextUtils.isEmpty(noteItem.getLine())) {
			engEdit.setText(noteItem.getLine());
			Editable ea = engEdit.getText();
			// The cursor goes to the end of the loaded text; an empty value leaves its field
			// blank.
			Selection.setSelection(ea, noteItem.getLine().length());
		}
		if (!TextUtils.isEmpty(noteItem.getTranslate())) {
			chEdit.setText(noteItem.getTranslate());
			Editable ea = chEdit.getText();
			Selection.setSelection(ea, noteItem.getTranslate().length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
