/*
 * Screen for renaming a note. The note arrives as a serialized intent extra, and its title
 * prefills the field with the cursor at the end. The finish button shows a message for an empty
 * title, or else sets the title, saves the note through NoteStore and closes.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.util.MessageUtil;

public class EditTitleActivity extends EToolActivity {
	EditText titleEdit;
	Note note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		note = (Note) getIntent().getSerializableExtra("note");
		setContentView(R.layout.edit_title);

		titleEdit = (EditText) findViewById(R.id.titleText);
		findViewById(R.id.finishBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String str = titleEdit.getText().toString();
						if (TextUtils.isEmpty(str)) {
							MessageUtil.show("文档标题不能为空");
						} else {
							note.setTitle(str);
							NoteStore.getInstance()
									.saveNote(note);
							finish();
						}
					}
				});

		refreshData();
	}

	public void refreshData() {
		// An empty or missing title leaves the field blank with no cursor placement.
		if (!TextUtils.isEmpty(note.getTitle())) {
			titleEdit.setText(note.getTitle());
			Editable ea = titleEdit.getText();
			Selection.setSelection(ea, note.getTitle().length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
